/*
 * Binds the fragment's list, top progress bar and empty-state container from its layout, all three
 * as required views, and nulls them on unbind. The target is dropped on the first unbind, so the
 * binding can be cleared only once.
 */
package com.zalvalin.chat.conversationslist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvalin.chat.R;

public class ConversationsListFragment_ViewBinding implements Unbinder {
  private ConversationsListFragment target;

  public ConversationsListFragment_ViewBinding(ConversationsListFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws during onCreateView, before setupRecycler reads
    // recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.conversations_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.topProgressBar = Utils.findRequiredViewAsType(source, R.id.top_progress_bar, "field 'topProgressBar'", ProgressBar.class);
    target.emptyStateContainer = Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'emptyStateContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ConversationsListFragment target = this.target;
    // onDestroyView calls this once per binding, and a second call on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.topProgressBar = null;
    target.emptyStateContainer = null;
  }
}
