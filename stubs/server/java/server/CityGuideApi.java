/* Stand-in backend (see StubServer): the endpoints of city guide: city profile, city pride, politics, heritage, ferries, trains. */
package server;

final class CityGuideApi {
    private CityGuideApi() {
    }

    static void register(StubServer s) {
    }
}
