/* Stand-in backend (see StubServer): the endpoints of events, contests, the MTWA wall, voting. */
package server;

final class EventsApi {
    private EventsApi() {
    }

    static void register(StubServer s) {
    }
}
