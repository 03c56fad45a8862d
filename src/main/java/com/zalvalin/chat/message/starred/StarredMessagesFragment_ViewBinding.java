/*
 * Binds the starred messages fragment's recycleView and emptyStateContainer from an inflated view
 * by id, and clears both in unbind.
 */
package com.zalvalin.chat.message.starred;

import V0.c_2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalvalin.chat.R;

public final class StarredMessagesFragment_ViewBinding implements Unbinder {
    private StarredMessagesFragment target;

    public StarredMessagesFragment_ViewBinding(StarredMessagesFragment starredMessagesFragment, View view) {
        this.target = starredMessagesFragment;
        // The helper's result is cast to the field's type, and the quoted field name is passed
        // alongside the id.
        starredMessagesFragment.recycleView = (RecyclerView) c_2.d(view, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
        starredMessagesFragment.emptyStateContainer = (ViewGroup) c_2.d(view, R.id.emptyStateContainer, "field 'emptyStateContainer'", ViewGroup.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        StarredMessagesFragment starredMessagesFragment = this.target;
        if (starredMessagesFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind call hits the check above and throws instead
        // of repeating the work.
        this.target = null;
        starredMessagesFragment.recycleView = null;
        starredMessagesFragment.emptyStateContainer = null;
    }
}
