/*
 * Part of the backend stand-in: cameras, the video service purchase, school bus, chat and friends.
 */
package backend;

final class ServicesApi {

    static void register(final StubServer s) {
    }
}
