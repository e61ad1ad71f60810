/* Stand-in backend (see StubServer): the endpoints of job portal, government jobs, offers. */
package server;

final class JobsApi {
    private JobsApi() {
    }

    static void register(StubServer s) {
    }
}
