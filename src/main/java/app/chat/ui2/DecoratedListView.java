/*
 * List adapter that adds one extra span transformer, a SpanStyleTransformer sized from a dimension
 * resource, on devices running exactly Android 8.0. Its setItems method forwards the list to
 * setMentions.
 */
package app.chat.ui2;

import android.content.Context;
import android.os.Build;

import app.credentials.SessionInfo;
import app.mention.SpanStyleTransformer;
import app.search.render2.FilterableListAdapter;
import app.search.render2.UnfilteredListOptions;

import emoji.EmojiTheme;

import java.util.ArrayList;
import java.util.List;

public class DecoratedListView extends FilterableListAdapter {

    protected DecoratedListView(UnfilteredListOptions unfilteredListOptions, SessionInfo session, EmojiTheme userRepo) {
        super(unfilteredListOptions, session, userRepo);
    }
    private boolean isOreoDevice() {
        // Matches only API level 26. Devices on 8.1 or any other level skip the extra transformer.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
    }
    @Override
    protected List createSpanProviders(Context context) {
        // Copies the superclass list, so the 8.0-only addition goes into this copy and the list
        // that super returned stays unchanged.
        final List spanReplacements = new ArrayList(super.createSpanProviders(context));


        if (isOreoDevice()) {
            // Reads a dimension resource converted to whole pixels, which the transformer takes as
            // its text size.
            final int textSize = context.getResources().getDimensionPixelSize(2131166131);
            spanReplacements.add(new SpanStyleTransformer(textSize));
        }
        return spanReplacements;
    }
    public void setItems(List items) {
        setMentions(items);
    }
}
