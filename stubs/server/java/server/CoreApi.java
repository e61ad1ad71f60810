/* Stand-in backend (see StubServer): the endpoints of registration, base addresses, OTP, profile. */
package server;

final class CoreApi {
    private CoreApi() {
    }

    static void register(StubServer s) {
    }
}
