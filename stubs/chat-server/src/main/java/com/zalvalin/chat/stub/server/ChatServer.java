/*
 * Stand-in for the chat server: start and stop. It serves the chat REST API (chat/v7/...), the
 * websocket (/socket), the attachment uploads and downloads and a plain sign-in stand-in for the
 * launchpad (/launchpad/login, /launchpad/v1/token.json) over HTTPS on 127.0.0.1 only, from one
 * in-memory state that starts from the seed file (chat-server-seed.json); messages' links are
 * unfurled into cards (LinkCards). HTTPS because the app
 * adds its credentials to HTTPS requests only; clients trust the stand-in's own certificate
 * through trustManager() / sslSocketFactory().
 *
 * In-process: ChatServer server = ChatServer.start(0); ... server.close();
 * Own process: java ... com.zalvalin.chat.stub.server.ChatServer [port] [seed.json]
 */
package com.zalvalin.chat.stub.server;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class ChatServer implements Closeable {
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer web = new MockWebServer();
    private final X509TrustManager trustManager;
    private final SSLSocketFactory clientSocketFactory;
    private volatile ChatState state;
    private volatile ChatRoutes routes;
    private volatile SocketHub hub;
    private String base;

    private ChatServer() throws IOException {
        try (InputStream in = resource("chat-server-tls.pem")) {
            String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
            PrivateKey key = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(pemBlock(pem, "PRIVATE KEY")));
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pemBlock(pem, "CERTIFICATE")));
            char[] password = "stand-in".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(null, null);
            keys.setKeyEntry("server", key, password, new Certificate[]{certificate});
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext serverTls = SSLContext.getInstance("TLS");
            serverTls.init(keyManagers.getKeyManagers(), null, null);
            web.useHttps(serverTls.getSocketFactory(), false);

            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("chat-server", certificate);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(trusted);
            trustManager = (X509TrustManager) trustManagers.getTrustManagers()[0];
            SSLContext clientTls = SSLContext.getInstance("TLS");
            clientTls.init(null, new TrustManager[]{trustManager}, null);
            clientSocketFactory = clientTls.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot set up the stand-in's TLS", e);
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = ChatServer.class.getResourceAsStream("/" + name);
        if (in == null) throw new IOException(name + " is not on the class path");
        return in;
    }

    private static byte[] pemBlock(String pem, String label) throws IOException {
        Matcher m = Pattern.compile("-----BEGIN " + label + "-----([^-]+)-----END " + label + "-----").matcher(pem);
        if (!m.find()) throw new IOException("no " + label + " in chat-server-tls.pem");
        return Base64.getMimeDecoder().decode(m.group(1));
    }

    /** Starts on 127.0.0.1 at this port (0: any free port) with the seed on the class path. */
    public static ChatServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts on 127.0.0.1 at this port (0: any free port) with this seed file (null: the bundled one). */
    public static ChatServer start(int port, Path seed) throws IOException {
        ChatServer server = new ChatServer();
        server.open(port, seed);
        return server;
    }

    private void open(int port, Path seed) throws IOException {
        SERVER_LOG.setLevel(Level.WARNING);
        web.setProtocols(List.of(Protocol.HTTP_1_1));
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // MockWebServer keeps every request for takeRequest(); take it back so a long run
                // does not hold them all.
                web.takeRequest(0, TimeUnit.MILLISECONDS);
                if (routes == null) return new MockResponse().setResponseCode(503);
                if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return "/socket".equals(request.getRequestUrl().encodedPath())
                            ? new MockResponse().withWebSocketUpgrade(hub.listener()) : new MockResponse().setResponseCode(404);
                }
                return routes.handle(request);
            }
        });
        web.start(InetAddress.getByName("127.0.0.1"), port);
        base = "https://127.0.0.1:" + web.getPort() + "/";
        try (Reader reader = seed != null ? Files.newBufferedReader(seed, StandardCharsets.UTF_8)
                : new InputStreamReader(resource("chat-server-seed.json"), StandardCharsets.UTF_8)) {
            ChatState loaded = new ChatState(reader, base);
            hub = new SocketHub(loaded);
            loaded.hub = hub;
            state = loaded;
            routes = new ChatRoutes(loaded, new LinkCards(clientSocketFactory, trustManager));
        } catch (IOException | RuntimeException e) {
            web.shutdown();
            throw e;
        }
    }

    /** The chat API base URL, https://127.0.0.1:port/ (the installation's apiEndPoint). */
    public String url() {
        return base;
    }

    /** The base URL of the sign-in stand-in (login page and token exchange). */
    public String launchpadUrl() {
        return base + "launchpad/";
    }

    public String socketUrl() {
        return base.replaceFirst("^https", "wss") + "socket";
    }

    public int port() {
        return web.getPort();
    }

    /** Trusts the stand-in's certificate only; for OkHttpClient.Builder.sslSocketFactory(f, tm). */
    public X509TrustManager trustManager() {
        return trustManager;
    }

    public SSLSocketFactory sslSocketFactory() {
        return clientSocketFactory;
    }

    /** Signs the person with this email in directly and returns an access token (for tests). */
    public String accessToken(String email) {
        return state.accessToken(email);
    }

    /** Revokes an access token: its calls answer 401 and its websockets are closed. */
    public void revoke(String token) {
        state.revoke(token);
    }

    /** Someone joins the company: pushed as user.added (and room.updated for default channels). */
    public long addPerson(String firstName, String lastName, String email, String handle) {
        return state.addPerson(firstName, lastName, email, handle);
    }

    /** Someone leaves the company: marked deleted, tokens revoked, pushed as user.deleted. */
    public void removePerson(long id) {
        state.removePerson(id);
    }

    /** Someone sets (or, with a null body, resets) a custom status: pushed as user.status.updated. */
    public void setStatus(long userId, String body, String emoji) {
        state.setStatus(userId, body, emoji);
    }

    @Override
    public void close() throws IOException {
        web.shutdown();
    }

    public void stop() throws IOException {
        close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        ChatServer server = start(port, args.length > 1 ? Paths.get(args[1]) : null);
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                server.close();
            } catch (IOException ignored) {
                // shutting down anyway
            }
            stopped.countDown();
        }));
        System.out.println("Chat server stand-in at " + server.url() + " (websocket " + server.socketUrl()
                + ", sign-in " + server.launchpadUrl() + "login); certificate: chat-server-tls.pem");
        stopped.await();
    }
}
