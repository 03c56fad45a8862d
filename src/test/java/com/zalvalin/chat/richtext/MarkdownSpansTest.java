package com.zalvalin.chat.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;

import org.robolectric.RuntimeEnvironment;

import app.chat.ui2.DecoratedListView;
import app.chat.ui2.DecoratedListViewFactory;
import app.credentials.SessionInfo;
import app.interactor.BaseDataInteractor;
import app.search.render2.UnfilteredListOptions;

import data.asset.AssetDataSourceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import text.spans.QuoteBlockSpan;

/** Message markdown as the conversation screen's configured renderer draws it. */
@RunWith(RobolectricTestRunner.class)
public class MarkdownSpansTest {
    @Test
    public void markdownRendersSpans() {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(com.zalvalin.chat.R.style.AppTheme);
        UnfilteredListOptions renderer = new UnfilteredListOptions(true, true);
        DecoratedListView configurator = DecoratedListViewFactory.newInstance(renderer, session("ada"),
                AssetDataSourceFactory.instance.createDataSource(context.getAssets()));
        configurator.configure(context);

        String html = renderer.renderText(null, "**bold** [docs](https://example.com/d) :smile:\n\n> quoted\n\n`x = 1`");
        Spanned text = renderer.renderToSpanned(null, html, null, null);

        assertTrue(text.toString(), text.toString().startsWith("bold docs \uD83D\uDE04"));
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("bold", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
        assertEquals("https://example.com/d", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
        QuoteBlockSpan quote = text.getSpans(0, text.length(), QuoteBlockSpan.class)[0];
        assertEquals("quoted", text.subSequence(text.getSpanStart(quote), text.getSpanEnd(quote)).toString().trim());
        boolean monospace = false;
        for (TypefaceSpan span : text.getSpans(0, text.length(), TypefaceSpan.class)) {
            monospace |= "monospace".equals(span.getFamily())
                    && "x = 1".equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        assertTrue(monospace);
    }

    private static SessionInfo session(String handle) {
        return new Session(handle);
    }

    /** The signed-in person's session: its handle is what mentions are matched against. */
    private static final class Session extends BaseDataInteractor implements SessionInfo {
        private final String handle;

        Session(String handle) {
            this.handle = handle;
        }

        @Override public boolean canSwitchAccount() { return false; }
        @Override public boolean hasActiveAccount() { return true; }
        @Override public String getAuthToken() { return handle; }
        @Override public String getRefreshToken() { return null; }
    }
}
