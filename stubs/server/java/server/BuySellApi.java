/* Stand-in backend (see StubServer): the endpoints of buy & sell and the chat forum. */
package server;

final class BuySellApi {
    private BuySellApi() {
    }

    static void register(StubServer s) {
    }
}
