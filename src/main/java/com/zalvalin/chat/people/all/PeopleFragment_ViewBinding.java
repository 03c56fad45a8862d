/*
 * Binds PeopleFragment's recyclerView and emptyStateContainer by view id and clears both in
 * unbind, matching the @BindView fields that ButterKnife.bind fills in onCreateView.
 */
package com.zalvalin.chat.people.all;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalvalin.chat.R;

public class PeopleFragment_ViewBinding implements Unbinder {
    private PeopleFragment target;

    public PeopleFragment_ViewBinding(PeopleFragment peopleFragment, View view) {
        this.target = peopleFragment;
        peopleFragment.recyclerView = (RecyclerView) V0.c_2.d(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        peopleFragment.emptyStateContainer = (ViewGroup) V0.c_2.d(view, R.id.emptyStateContainer, "field 'emptyStateContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        PeopleFragment peopleFragment = this.target;
        if (peopleFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind fail the check above with
        // IllegalStateException.
        this.target = null;
        peopleFragment.recyclerView = null;
        peopleFragment.emptyStateContainer = null;
    }
}
