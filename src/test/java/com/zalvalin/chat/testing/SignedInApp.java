package com.zalvalin.chat.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.zalvalin.chat.login.LoginActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app signed in as Android runs it: LoginActivity's launchpad page, the browser's part done
 * here (the seed person with the given e-mail signs in), then the app's redirect handling.
 */
public final class SignedInApp {
    private static final Map<String, String> TOKENS = new HashMap<>();

    private SignedInApp() {
    }

    /** Signs in through LoginActivity; the activity the app starts next (MainActivity). */
    public static Intent signIn(String email) throws Exception {
        return signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), email);
    }

    /** The browser's part on a showing LoginActivity's launchpad page, then the app's redirect handling. */
    public static Intent signIn(LoginActivity login, String email) throws Exception {
        WebView web = login.getWebView();
        HttpUrl page = HttpUrl.get(shadowOf(web).getLastLoadedUrl()).newBuilder().addQueryParameter("email", email).build();
        String redirect;
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(page).build()).execute()) {
            redirect = response.header("Location");
        }
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        return nextStartedActivity();
    }

    /** The next activity the app starts, running the main looper while it works (at most ~15 s). */
    public static Intent nextStartedActivity() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 15_000;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next;
    }

    /** GET of a chat-server path as the seed person with this e-mail: the response body. */
    public static String get(String email, String path) throws IOException {
        String token = TOKENS.get(email);
        if (token == null) {
            TOKENS.put(email, token = StandIn.accessToken(email));
        }
        Request request = new Request.Builder().url(HttpUrl.get(StandIn.url()).resolve(path))
                .header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
