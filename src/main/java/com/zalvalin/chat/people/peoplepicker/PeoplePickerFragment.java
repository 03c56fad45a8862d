/*
 * Shows the person list of a people picker and lets rows be toggled on and off, with the selection
 * state held by an injected PeoplePickerPresenter. newInstance stores the PeoplePickerArgs under
 * "people_picker_args" in the arguments bundle for the presenter to read. A row adapter registered
 * for ChatUserModel items sends image taps, transitions and row binds to the presenter. The host's
 * selection listener is kept here and forwarded to the presenter whenever a presenter exists.
 * Selection survives recreation through the presenter's saveState and restoreState.
 */
package com.zalvalin.chat.people.peoplepicker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvalin.chat.R;

import app.di4.ApplicationComponent;
import app.widget.filter.FilterableRecyclerAdapter;
import chat.ChatUserModel;
import model.PersonItem;
import chat.personlist.BaseConversationFragment;
import chat.personlist.PersonListView;
import chat.personlist.ProfileAdapterDelegate;
import chat.personlist.ProfileViewHolder;

import java.util.Set;

public class PeoplePickerFragment extends BaseConversationFragment implements PersonListView {

    /**
     * Kept here so that createPresenter can forward a listener that was set before the presenter
     * was handed to the base class.
     */
    private OnSelectionChangedListener selectionListener;

    interface OnSelectionChangedListener {
        void onSelectionCountChanged(int count);
    }

    /**
     * Package-private so that PeoplePickerFragmentInjector can assign it.
     */
    PeoplePickerPresenter presenter;

    @Override public String getScreenName() {
        return "PeoplePickerScreen";
    }

    public PeoplePickerFragment() {
        // Runs on every construction, including when the system recreates the fragment through
        // this no-argument constructor.
        ApplicationComponent.instance.get().injectPeoplePicker(this);
    }

    public static PeoplePickerFragment newInstance(PeoplePickerArgs args) {
        PeoplePickerFragment fragment = new PeoplePickerFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("people_picker_args", args);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Drops the host reference along with the view, both here and in the presenter.
        setSelectionListener(null);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Selected ids are written into the same bundle that restoreState later reads, before the
        // superclass saves its own state.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    private class PeoplePickerAdapter extends ProfileAdapterDelegate {
        @Override public int getLayoutId() {
            return R.layout.fragment_people_picker_row;
        }

        private PeoplePickerAdapter(Context context, ProfileActionListener actionListener) {
            super(context, actionListener);
        }

        @Override public void onImageClicked(PersonItem person, ImageView imageView) {
            presenter.onPersonImageClick(person, imageView);
        }

        @Override public void onTransitionClicked(PersonItem person, transition.SharedElement... pairs) {
            presenter.onPersonTransition(person, pairs);
        }

        /**
         * Both binding paths end in presenter.toggleItem, which flips the person's selected flag
         * and animates the row.
         */
        @Override public void onBindItem(RecyclerView.ViewHolder holder, int index, Object item) {
            bindItemActions((ProfileViewHolder) holder, index, (PersonItem) item);
        }

        @Override public ProfileViewHolder createViewHolder(View root) {
            // Each holder gets the presenter so that bindPerson can read the person's selected
            // state.
            return new PeoplePickerViewHolder(presenter, root, this);
        }

        @Override public void bindItemActions(ProfileViewHolder holder, int index, PersonItem item) {
            presenter.toggleItem(holder, item);
        }
    }

    @Override protected void configureAdapter(FilterableRecyclerAdapter adapter) {
        super.configureAdapter(adapter);
        // Rows for ChatUserModel items use this adapter, with the presenter as their action
        // listener.
        adapter.registerDelegate(ChatUserModel.class, new PeoplePickerAdapter(requireContext(), presenter));
    }

    public Set getSelectedIds() {
        return presenter.getSelectedIds();
    }

    @Override protected PeoplePickerPresenter createPresenter() {
        // Forwards a listener that was set before the presenter was handed over.
        presenter.setSelectionListener(selectionListener);
        return presenter;
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;

        if (presenter != null) {
            presenter.setSelectionListener(selectionListener);
        }
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restoreState ignores the null bundle passed on first creation.
        presenter.restoreState(savedInstanceState);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
