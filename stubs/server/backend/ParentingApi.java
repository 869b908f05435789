/*
 * Part of the backend stand-in: the Parenting tab (articles, songs, stories, encyclopedia, the community's activities).
 */
package backend;

final class ParentingApi {

    static void register(final StubServer s) {
    }
}
