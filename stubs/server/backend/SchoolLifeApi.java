/*
 * Part of the backend stand-in: card attendance, recipes, class showcase and activity videos.
 */
package backend;

final class SchoolLifeApi {

    static void register(final StubServer s) {
    }
}
