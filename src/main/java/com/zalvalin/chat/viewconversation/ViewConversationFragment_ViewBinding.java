/*
 * Binds the fragment's nine view fields to views in an inflated layout and clears them again;
 * ButterKnife.bind in onCreateView finds this class by name and returns it as the Unbinder. The
 * constructor looks up each view by id in source and casts it, and keeps the fragment reference
 * for unbind. unbind nulls that reference first and then every view field, so the fragment sees
 * null views after onDestroyView, and a second call throws.
 */
package com.zalvalin.chat.viewconversation;

import com.zalvalin.chat.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;
import com.zalvalin.chat.ui.ChatAttachmentButton;
import com.zalvalin.chat.ui.SendMessageLayout;

public class ViewConversationFragment_ViewBinding implements Unbinder {

    private ViewConversationFragment fragment;

    public ViewConversationFragment_ViewBinding(ViewConversationFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType throws IllegalStateException when an id is absent or the view has
        // another type; the quoted field name goes into that message.
        fragment.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        fragment.topProgressBar = Utils.findRequiredViewAsType(source, R.id.topProgressBar, "field 'topProgressBar'", ProgressBar.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        fragment.scrollBottomFab = Utils.findRequiredViewAsType(source, R.id.scrollDownFab, "field 'scrollBottomFab'", FloatingActionButton.class);
        fragment.replyContainer = Utils.findRequiredViewAsType(source, R.id.reply_container, "field 'replyContainer'", LinearLayout.class);
        fragment.attachmentButton = Utils.findRequiredViewAsType(source, R.id.attachmentButton, "field 'attachmentButton'", ChatAttachmentButton.class);
        fragment.sendLayout = Utils.findRequiredViewAsType(source, R.id.sendLayout, "field 'sendLayout'", SendMessageLayout.class);
        fragment.messageBodyField = Utils.findRequiredViewAsType(source, R.id.messageBody, "field 'messageBodyField'", MultiAutoCompleteEditText.class);
        fragment.emptyStateContainer = Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'emptyStateContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ViewConversationFragment target = this.fragment;
        // Guards against a second unbind: the first call nulls the reference, so a repeat call
        // finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.container = null;
        target.topProgressBar = null;
        target.recyclerView = null;
        target.scrollBottomFab = null;
        target.replyContainer = null;
        target.attachmentButton = null;
        target.sendLayout = null;
        target.messageBodyField = null;
        target.emptyStateContainer = null;
    }
}
