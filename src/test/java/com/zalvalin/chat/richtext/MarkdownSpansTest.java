/*
 * Checks message rendering in two ways. markdownRendersSpans configures a renderer by hand with a
 * Session and an asset data source, turns one markdown string into HTML and then into a Spanned,
 * and checks each expected span. The other test opens the conversation screen as the mentioned
 * person and compares mention colours. textColour reads a mention's colour by drawing the span
 * with a Paint, and Session supplies the handle that mentions are matched against.
 */
package com.zalvalin.chat.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import app.chat.ui2.DecoratedListView;
import app.chat.ui2.DecoratedListViewFactory;
import app.credentials.SessionInfo;
import app.interactor.BaseDataInteractor;
import app.search.render2.UnfilteredListOptions;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.actions.ActionsSheetTest;
import com.zalvalin.chat.conversation.SignedInAccountGraph;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;

import data.asset.AssetDataSourceFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import text.spans.QuoteBlockSpan;
import text.spans.RoundedBackgroundSpan;

/** Message markdown as the conversation screen's configured renderer draws it, and the signed-in person's mentions on that screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class MarkdownSpansTest {
    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void markdownRendersSpans() {
        Context context = RuntimeEnvironment.getApplication();
        // Theme attributes are resolved through this context, so it gets the app theme before the
        // renderer is configured with it.
        context.setTheme(com.zalvalin.chat.R.style.AppTheme);
        UnfilteredListOptions renderer = new UnfilteredListOptions(true, true);
        // The configurator joins the renderer to a session for handle ada and to a data source
        // over the app's assets; configure runs before any rendering.
        DecoratedListView configurator = DecoratedListViewFactory.newInstance(renderer, session("ada"),
                AssetDataSourceFactory.instance.createDataSource(context.getAssets()));
        configurator.configure(context);

        // Rendering takes two steps: renderText turns markdown into HTML, then renderToSpanned
        // turns that into styled text. The nulls leave the other arguments unset.
        String html = renderer.renderText(null, "**bold** [docs](https://example.com/d) :smile:\n\n> quoted\n\n`x = 1`");
        Spanned text = renderer.renderToSpanned(null, html, null, null);

        // Markup is stripped and the :smile: shortcode is replaced by the character pair in the
        // expected prefix. The full text is the failure message.
        assertTrue(text.toString(), text.toString().startsWith("bold docs \uD83D\uDE04"));
        // Index 0 takes the first StyleSpan as the bold one, and it must cover exactly the word.
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("bold", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
        assertEquals("https://example.com/d", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
        // The quote span's range can include surrounding whitespace, hence trim().
        QuoteBlockSpan quote = text.getSpans(0, text.length(), QuoteBlockSpan.class)[0];
        assertEquals("quoted", text.subSequence(text.getSpanStart(quote), text.getSpanEnd(quote)).toString().trim());
        boolean monospace = false;
        // Several typeface spans can exist, so the loop accepts any monospace span that covers
        // exactly the inline code.
        for (TypefaceSpan span : text.getSpans(0, text.length(), TypefaceSpan.class)) {
            monospace |= "monospace".equals(span.getFamily())
                    && "x = 1".equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        assertTrue(monospace);
    }

    @Test
    public void ownMentionTakesTheSpecialStyleOnTheConversationScreen() throws Exception {
        SignedInApp.signIn("ada@example.test");
        // The message mentions the signed-in handle and @all, so two RoundedBackgroundSpans are
        // expected, one per mention.
        long message = StandIn.post(StandIn.accessToken("ben@example.test"), 11L, "@ada and @all, see this");
        ActivityController<ViewConversationActivity> screen = Robolectric.buildActivity(ViewConversationActivity.class,
                ViewConversationActivity.createConversationIntent(RuntimeEnvironment.getApplication(), 11L)).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        // Rows load asynchronously, so the row is awaited before its body text is read.
        assertTrue(SignedInAccountGraph.await(() -> ActionsSheetTest.rowView(list, message) != null));
        Spanned body = (Spanned) ((TextView) ActionsSheetTest.rowView(list, message).findViewById(R.id.text_message_body)).getText();

        // Ada's own handle is drawn as @all is, in the special mention colours.
        RoundedBackgroundSpan[] mentions = body.getSpans(0, body.length(), RoundedBackgroundSpan.class);
        assertEquals(2, mentions.length);
        // Equal colours for the two spans show the own handle gets the same special style as @all;
        // the spans are compared in text order.
        assertEquals(textColour(body, mentions[1]), textColour(body, mentions[0]));
        screen.pause().stop().destroy();
    }

    /** The colour the mention span draws its text in. */
    private static int textColour(Spanned body, RoundedBackgroundSpan mention) {
        // draw paints through the given Paint, so its colour after the call is the one the span
        // used. The canvas and coordinates only need to be valid.
        Paint paint = new Paint();
        mention.draw(new Canvas(), body, body.getSpanStart(mention), body.getSpanEnd(mention), 0, 0, 20, 30, paint);
        return paint.getColor();
    }

    private static SessionInfo session(String handle) {
        return new Session(handle);
    }

    /** The signed-in person's session: its handle is what mentions are matched against. */
    private static final class Session extends BaseDataInteractor implements SessionInfo {
        /**
         * The handle is what getRefreshToken returns. The other members report one active account,
         * no account switching and no auth token.
         */
        private final String handle;

        Session(String handle) {
            this.handle = handle;
        }

        @Override public boolean canSwitchAccount() { return false; }
        @Override public boolean hasActiveAccount() { return true; }
        @Override public String getAuthToken() { return null; }
        @Override public String getRefreshToken() { return handle; }
    }
}
