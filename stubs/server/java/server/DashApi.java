/* Stand-in backend (see StubServer): the endpoints of the dashboard's ticker, banners, adverts, menu, alerts, notifications, search, offline cities, vendor. */
package server;

final class DashApi {
    private DashApi() {
    }

    static void register(StubServer s) {
    }
}
