/* Stand-in backend (see StubServer): the endpoints of sub-menus, business listings, the D-indicator screens. */
package server;

final class DirectoryApi {
    private DirectoryApi() {
    }

    static void register(StubServer s) {
    }
}
