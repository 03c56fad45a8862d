package com.zalvalin.chat.testing;

import com.zalvalin.chat.stub.server.ChatServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The chat-server stand-in for the tests: one per test JVM, started by the first test that asks for
 * it. It sets what the program is started with: the system property chat.server.url (the app's
 * one setting) and the JVM's default trust store (javax.net.ssl.trustStore) holding the stand-in's
 * certificate. Robolectric loads this class once per sandbox; the system properties tell every
 * sandbox which server is running, and tokens come from its sign-in stand-in over HTTP.
 */
public final class StandIn {
    private static final MediaType JSON = MediaType.get("application/json");

    private StandIn() {
    }

    /** The stand-in's base URL (https://127.0.0.1:PORT/), starting it if no test has yet. */
    public static synchronized String url() {
        String url = System.getProperty("chat.server.url");
        if (url != null) {
            return url;
        }
        try {
            trustCertificate();
            ChatServer server = ChatServer.start(0);
            System.setProperty("chat.server.url", server.url());
            return server.url();
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot start the chat-server stand-in", e);
        }
    }

    /** Signs the seed person with this e-mail in through the sign-in stand-in: its access token. */
    public static String accessToken(String email) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
        String redirect = "chatapp://login";
        HttpUrl login = HttpUrl.get(url()).newBuilder().addPathSegments("launchpad/login")
                .addQueryParameter("state", "test").addQueryParameter("redirect_uri", redirect)
                .addQueryParameter("email", email).build();
        String location;
        try (Response response = client.newCall(new Request.Builder().url(login).build()).execute()) {
            location = response.header("Location");
        }
        Matcher code = Pattern.compile("[?&]code=([^&]+)").matcher(location);
        if (!code.find()) {
            throw new IOException("no sign-in code in " + location);
        }
        String body = "{\"code\":\"" + code.group(1) + "\",\"client_id\":\"test\",\"client_secret\":\"test\",\"redirect_uri\":\"" + redirect + "\"}";
        Request exchange = new Request.Builder().url(HttpUrl.get(url()).resolve("launchpad/v1/token.json"))
                .post(RequestBody.create(JSON, body)).build();
        try (Response response = client.newCall(exchange).execute()) {
            Matcher token = Pattern.compile("\"access_token\"\\s*:\\s*\"([^\"]+)\"").matcher(response.body().string());
            if (!token.find()) {
                throw new IOException("no access token for " + email);
            }
            return token.group(1);
        }
    }

    /** Signs this access token out on the stand-in: its calls answer 401 from then on. */
    public static void revoke(String token) throws IOException {
        send(new Request.Builder().url(HttpUrl.get(url()).resolve("launchpad/v1/token.json"))
                .header("Authorization", "Bearer " + token).delete().build());
    }

    /** The seed admin (ada) gives this person another role (admin, user or guest). */
    public static void setRole(long personId, String role) throws IOException {
        send(new Request.Builder().url(HttpUrl.get(url()).resolve("chat/v7/people/" + personId + ".json"))
                .header("Authorization", "Bearer " + accessToken("ada@example.test"))
                .put(RequestBody.create(JSON, "{\"person\":{\"role\":\"" + role + "\"}}")).build());
    }

    private static void send(Request request) throws IOException {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(request.method() + " " + request.url() + ": " + response.code());
            }
        }
    }

    /** A chat API call to the stand-in as the person with this token (another person's doing); the answer's body. */
    public static String call(String token, String method, String path, String json) throws IOException {
        Request request = new Request.Builder().url(HttpUrl.get(url()).resolve(path)).header("Authorization", "Bearer " + token)
                .method(method, json == null ? null : RequestBody.create(JSON, json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(method + " " + path + ": " + response.code());
            }
            return response.body().string();
        }
    }

    /** The number under this name in a stand-in answer (e.g. "id", "roomId"); fails the test when there is none. */
    public static long id(String name, String json) {
        Matcher id = Pattern.compile("\"" + name + "\"\\s*:\\s*(\\d+)").matcher(json);
        if (!id.find()) {
            throw new AssertionError(name + " not in " + json);
        }
        return Long.parseLong(id.group(1));
    }

    /** Posts a message to the conversation as the person with this token; the message's id. */
    public static long post(String token, long conversation, String text) throws IOException {
        return id("id", call(token, "POST", "chat/v7/conversations/" + conversation + "/messages.json", "{\"message\":{\"body\":\"" + text + "\"}}"));
    }

    /** Opens the chat websocket as the person with this token (another person's client); once the stand-in has confirmed it. */
    public static WebSocket socket(String token) throws InterruptedException {
        CountDownLatch confirmed = new CountDownLatch(1);
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(url().replaceFirst("^https", "wss") + "socket").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        if (text.contains("\"authentication.request\"")) {
                            webSocket.send("{\"name\":\"authentication.response\",\"contents\":{\"authKey\":\"" + token + "\"}}");
                        } else if (text.contains("\"authentication.confirmation\"")) {
                            confirmed.countDown();
                        }
                    }
                });
        if (!confirmed.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the stand-in did not confirm the websocket");
        }
        return socket;
    }

    private static void trustCertificate() throws IOException, GeneralSecurityException {
        String pem;
        try (InputStream in = StandIn.class.getResourceAsStream("/chat-server-tls.pem")) {
            pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
        }
        Matcher block = Pattern.compile("-----BEGIN CERTIFICATE-----([^-]+)-----END CERTIFICATE-----").matcher(pem);
        if (!block.find()) {
            throw new IOException("no certificate in chat-server-tls.pem");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("chat-server", CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getMimeDecoder().decode(block.group(1)))));
        File file = File.createTempFile("chat-server-trust", ".p12");
        file.deleteOnExit();
        char[] password = "stand-in".toCharArray();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, password);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
    }
}
