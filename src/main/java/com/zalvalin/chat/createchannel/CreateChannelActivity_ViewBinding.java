/*
 * Copies thirteen views from the inflated layout into CreateChannelActivity's package-private
 * fields and later clears them. The constructor fills each field from a call given source and its
 * view id, and unbind nulls the same fields after dropping its own reference to the activity, so a
 * second unbind fails fast.
 */
package com.zalvalin.chat.createchannel;

import V0.c_2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.zalvalin.chat.R;

public class CreateChannelActivity_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until the first unbind; unbind uses the null value to detect a
     * repeat call.
     */
    private CreateChannelActivity target;


    public CreateChannelActivity_ViewBinding(CreateChannelActivity target,
            View source)
    {
        this.target = target;

        // Each call passes source, a view id and a text naming the target field; typed fields also
        // pass their expected class, while fields declared as plain View go through the form
        // without one.
        target.channelTitle = c_2.d(source,
                R.id.create_channel_title,
                "field 'channelTitle'",
                EditText.class);
        target.channelDescription = c_2.d(source,
                R.id.create_channel_description,
                "field 'channelDescription'",
                EditText.class);
        target.pickPeopleTrigger = c_2.c(source,
                R.id.pick_people_trigger,
                "field 'pickPeopleTrigger'");
        target.handlesRecyclerView = c_2.d(source,
                R.id.create_channel_handles,
                "field 'handlesRecyclerView'",
                RecyclerView.class);
        target.automaticallyAddNewUsers = c_2.d(source,
                R.id.create_channel_auto_add,
                "field 'automaticallyAddNewUsers'",
                CheckBox.class);
        target.buttonClearPeople = c_2.c(source,
                R.id.create_channel_clear,
                "field 'buttonClearPeople'");
        target.channelVisibilityDescription = c_2.d(source,
                R.id.channel_javaList_visible_description,
                "field 'channelVisibilityDescription'",
                TextView.class);
        target.isPrivate = c_2.d(source,
                R.id.create_channel_private,
                "field 'isPrivate'",
                RadioButton.class);
        target.isPublic = c_2.d(source,
                R.id.create_channel_public,
                "field 'isPublic'",
                RadioButton.class);
        target.loadingIndicator = c_2.c(source,
                R.id.create_channel_loading_indicator,
                "field 'loadingIndicator'");
        target.touchBlocker = c_2.c(source, R.id.touch_blocker, "field 'touchBlocker'");
        target.userCountLabel = c_2.d(source,
                R.id.pick_people_label,
                "field 'userCountLabel'",
                TextView.class);
        target.appBarLayout = c_2.d(source,
                R.id.appbar_layout,
                "field 'appBarLayout'",
                AppBarLayout.class);
    }


    /**
     * Clears the stored target before nulling the fields, so a second call sees null and throws
     * IllegalStateException instead of touching the activity again.
     */
    @Override
    public void unbind()
    {
        CreateChannelActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the thirteen fields the constructor set, so the activity no longer points
        // at those views.
        target.channelTitle = null;
        target.channelDescription = null;
        target.pickPeopleTrigger = null;
        target.handlesRecyclerView = null;
        target.automaticallyAddNewUsers = null;
        target.buttonClearPeople = null;
        target.channelVisibilityDescription = null;
        target.isPrivate = null;
        target.isPublic = null;
        target.loadingIndicator = null;
        target.touchBlocker = null;
        target.userCountLabel = null;
        target.appBarLayout = null;
    }
}
