/*
 * Fills CreateConversationActivity's nine package-private view fields from the inflated layout and
 * sets a click handler on conversations_screen that calls onFrameLayoutClicked. unbind reverses
 * both: it nulls the fields and removes the click listener, and it throws if called a second time.
 */
package com.zalvalin.chat.createconversation;

import V0.b_2;
import V0.c_2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalvalin.chat.R;
import com.zalvalin.chat.ui.ChatAttachmentButton;
import com.zalvalin.chat.ui.SendMessageLayout;
import com.zalvalin.ui.components.view.ImeMultiAutoCompleteEditText;

public class CreateConversationActivity_ViewBinding implements Unbinder
{
    private CreateConversationActivity activityTarget;

    /**
     * Kept only so unbind can remove the click listener it set; it is the one view here not stored
     * on the activity.
     */
    private View frameClickView;


    /**
     * target is final because the anonymous click listener below captures it and calls
     * onFrameLayoutClicked on it.
     */
    public CreateConversationActivity_ViewBinding(final CreateConversationActivity target,
            View source)
    {
        activityTarget = target;

        target.container = c_2.d(source,
                R.id.conversation_create_container,
                "field 'container'",
                LinearLayout.class);
        target.mentionListContainer = c_2.d(source,
                R.id.mention_list_container,
                "field 'mentionListContainer'",
                ViewGroup.class);
        target.mentionAvatarList = c_2.d(source,
                R.id.mention_avatar_list,
                "field 'mentionAvatarList'",
                RecyclerView.class);
        target.emptyMentionInfoBox = c_2.d(source,
                R.id.empty_message_info_box,
                "field 'emptyMentionInfoBox'",
                ViewGroup.class);
        target.mentionNames = c_2.d(source,
                R.id.mention_names,
                "field 'mentionNames'",
                TextView.class);
        target.replyContainer = c_2.d(source,
                R.id.conversation_reply,
                "field 'replyContainer'",
                ViewGroup.class);
        target.attachmentButton = c_2.d(source,
                R.id.conversation_reply_attachment,
                "field 'attachmentButton'",
                ChatAttachmentButton.class);
        target.messageView = c_2.d(source,
                R.id.conversation_reply_edittext,
                "field 'messageView'",
                ImeMultiAutoCompleteEditText.class);
        target.sendLayout = c_2.d(source,
                R.id.conversation_reply_send_layout,
                "field 'sendLayout'",
                SendMessageLayout.class);
        View view;
        // The text names the method rather than a field, since this view is bound only for its
        // click.
        view = c_2.c(source,
                R.id.conversations_screen,
                "method 'onFrameLayoutClicked'");
        frameClickView = view;
        view.setOnClickListener(new b_2()
        {
            @Override
            public void b(View clicked)
            {
                target.onFrameLayoutClicked(clicked);
            }
        });
    }


    @Override
    public void unbind()
    {
        // Reading and then clearing activityTarget first makes a second unbind throw
        // IllegalStateException before any field is touched.
        CreateConversationActivity target = activityTarget;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        activityTarget = null;

        target.container = null;
        target.mentionListContainer = null;
        target.mentionAvatarList = null;
        target.emptyMentionInfoBox = null;
        target.mentionNames = null;
        target.replyContainer = null;
        target.attachmentButton = null;
        target.messageView = null;
        target.sendLayout = null;

        // The listener holds target, so it is removed along with the field reference.
        frameClickView.setOnClickListener(null);
        frameClickView = null;
    }
}
