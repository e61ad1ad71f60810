/*
 * Stand-in for the app's backend, which can't be had: an in-process HTTP server that the JVM's
 * proxy settings point all of the app's HTTP and HTTPS at. It answers by host and path, keeps
 * what the app sends in a Store seeded from stubs/server/data, and each module's endpoints live in
 * a class of their own (CoreApi, DashApi, ...), registered below.
 */
package server;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class StubServer {
    /** What the base service hands out as base1..base6: every app call then goes to this host. */
    public static final String BASE = "http://backend.allarix.test/";
    /** Outside https hosts that the app calls, answered here through the https proxy. */
    static final String[] TLS_HOSTS = {"api.ipify.org", "newsapi.org", "api.railwayapi.com",
            "img.youtube.com", "lh3.googleusercontent.com", "upload.wikimedia.org"};

    private static StubServer instance;

    public final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();

    /** Starts the server once per JVM, points the proxy settings at it and seeds its data. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
                instance.open();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private StubServer() {
        CoreApi.register(this);
        DashApi.register(this);
        DirectoryApi.register(this);
        InfoApi.register(this);
        JobsApi.register(this);
        PropertyApi.register(this);
        BuySellApi.register(this);
        EventsApi.register(this);
        CityGuideApi.register(this);
        FilesApi.register(this);
        store.reset();
    }

    private void open() throws IOException {
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        };
        http.setDispatcher(dispatcher);
        https.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }

            /** The tunnel ends where this says so: each CONNECT turns into TLS. */
            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(0).build();
        HeldCertificate.Builder leaf = new HeldCertificate.Builder().signedBy(root);
        for (String host : TLS_HOSTS) {
            leaf.addSubjectAlternativeName(host);
        }
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder()
                .heldCertificate(leaf.build()).build();
        https.useHttps(serverCerts.sslSocketFactory(), true);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http.start(loopback, 0);
        https.start(loopback, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(https.getPort()));
        HandshakeCertificates clientCerts = new HandshakeCertificates.Builder()
                .addTrustedCertificate(root.certificate()).addPlatformTrustedCertificates().build();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientCerts.sslSocketFactory());
    }

    /** Drops what earlier runs stored and loads the seed again. */
    public void reset() {
        store.reset();
    }

    /**
     * Adds an endpoint: a request whose path starts with prefix goes to handler; a prefix that
     * does not start with "/" names the host too ("api.ipify.org/"). The longest prefix wins.
     */
    public void route(String prefix, Handler handler) {
        routes.add(new Route(prefix, handler));
        routes.sort((a, b) -> b.prefix.length() - a.prefix.length());
    }

    MockResponse handle(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        Call call;
        try {
            call = new Call(request);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e));
        }
        for (Route route : routes) {
            String target = route.prefix.startsWith("/") ? call.path : call.host + call.path;
            if (target.startsWith(route.prefix)) {
                call.args = Call.segments(target.substring(route.prefix.length()));
                try {
                    return route.handler.handle(call).toResponse();
                } catch (Exception e) {
                    e.printStackTrace();
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        }
        return new MockResponse().setResponseCode(404).setBody("no endpoint for " + call.path);
    }

    /** An endpoint. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String prefix;
        final Handler handler;

        Route(String prefix, Handler handler) {
            this.prefix = prefix;
            this.handler = handler;
        }
    }
}
