package com.zalvalin.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.login.LoginActivity;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn -B test -Dtest=Start -Dstart=true; skipped otherwise): the chat-server stand-in,
 * then the app as Android starts it: the Application from the manifest, then the launcher activity
 * and each activity it starts. Prints the activity showing and saves a screenshot of each under
 * target/screenshots/. On the sign-in page it plays the browser's part: the seed person with the
 * e-mail -Demail (default ada@example.test) signs in on the stand-in's launchpad.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @BeforeClass
    public static void startServer() {
        Assume.assumeTrue(Boolean.getBoolean("start"));
        // Before the Application is created: the app reads the server's address at its start.
        System.out.println("chat-server stand-in: " + StandIn.url());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null && intent.getComponent() != null && screen <= 5; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            System.out.println("showing: " + activity.getClass().getName());
            screenshot(activity, screen);
            if (activity instanceof LoginActivity) {
                String email = System.getProperty("email", "ada@example.test");
                System.out.println("signing in as " + email);
                intent = SignedInApp.signIn((LoginActivity) activity, email);
                continue;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (intent != null) {
            System.out.println("started outside the app: " + intent);
        }
    }

    private static void screenshot(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshotDir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
