/*
 * Part of the backend stand-in: the My tab and the account screens (avatar, feedback, password, about us, school pages).
 */
package backend;

final class AccountApi {

    static void register(final StubServer s) {
    }
}
