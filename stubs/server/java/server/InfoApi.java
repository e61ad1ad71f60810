/* Stand-in backend (see StubServer): the endpoints of news, useful links, social & fun, horoscope, banks, movies, games and radio. */
package server;

final class InfoApi {
    private InfoApi() {
    }

    static void register(StubServer s) {
    }
}
