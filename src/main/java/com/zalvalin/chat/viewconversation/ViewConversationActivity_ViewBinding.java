/*
 * Binds the ten view fields of a ViewConversationActivity from a source view and clears them again
 * on unbind. The constructor looks up each id as a required view of the expected type. unbind
 * drops the target before nulling the fields, so any later unbind call throws.
 */
package com.zalvalin.chat.viewconversation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.zalvalin.chat.R;
import com.zalvalin.chat.ui.ChatSearchView;
import com.zalvalin.chat.ui.StatusIndicatorView;

public class ViewConversationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; null marks them as cleared.
     */
    private ViewConversationActivity target;

    public ViewConversationActivity_ViewBinding(ViewConversationActivity target, View source) {
        this.target = target;
        // Each quoted label names the field being bound, and the class argument gives the type the
        // view is returned as.
        target.onlineStatusIndicator = ViewFinder.findRequiredViewAsType(source, R.id.online_status_indicator, "field 'onlineStatusIndicator'", StatusIndicatorView.class);
        target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.subtitleView = ViewFinder.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleView'", TextView.class);
        target.searchView = ViewFinder.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", ChatSearchView.class);
        target.statusSubtitleSwitcher = ViewFinder.findRequiredViewAsType(source, R.id.status_subtitle_switcher, "field 'statusSubtitleSwitcher'", ViewSwitcher.class);
        target.statusEmoji = ViewFinder.findRequiredViewAsType(source, R.id.status_emoji, "field 'statusEmoji'", TextView.class);
        target.statusText = ViewFinder.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
        target.statusDate = ViewFinder.findRequiredViewAsType(source, R.id.status_date, "field 'statusDate'", TextView.class);
        target.mainContent = ViewFinder.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
        target.appBarLayout = ViewFinder.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        ViewConversationActivity target = this.target;
        // A second unbind finds the target already null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared first so that the cleared state is recorded before the
            // activity's ten view fields are nulled.
            this.target = null;
            target.onlineStatusIndicator = null;
            target.titleView = null;
            target.subtitleView = null;
            target.searchView = null;
            target.statusSubtitleSwitcher = null;
            target.statusEmoji = null;
            target.statusText = null;
            target.statusDate = null;
            target.mainContent = null;
            target.appBarLayout = null;
        }
    }
}
