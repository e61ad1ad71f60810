/* Stand-in backend (see StubServer): the endpoints of property listings, posting, favourites, the module's sign-in. */
package server;

final class PropertyApi {
    private PropertyApi() {
    }

    static void register(StubServer s) {
    }
}
