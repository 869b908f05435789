/*
 * Part of the backend stand-in: the Garden tab's dashboard, notices, principal's mailbox, pick-up by proxy, baby school and baby growth.
 */
package backend;

final class GardenApi {

    static void register(final StubServer s) {
    }
}
