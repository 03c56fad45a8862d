/*
 * People tab of the main screen, which shows a person list through its injected PeoplePresenter
 * and switches between that list and an empty-state container. Injection in onCreate hands the
 * fragment's own PersonEmptyScreenHelper to a PersonEmptyScreenModule. Lifecycle and visibility
 * callbacks feed a DeferredNotifier, whose onTriggered reports the screen name. The tab offers no
 * floating button.
 */
package com.zalvalin.chat.people.all;

import com.zalvalin.chat.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import analytics.ConversationsNavigator;
import app.dialog.DeferredNotifier;
import app.di4.ApplicationComponent;
import chat.personlist.BaseConversationFragment;
import chat.personlist.PersonEmptyScreenHelper;
import chat.personlist.PersonEmptyScreenModule;
import com.zalvalin.chat.main.MainActivityView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PeopleFragment
		extends BaseConversationFragment<PeoplePresenter>
		implements MainActivityView.TabFragment, DeferredNotifier.Listener {
	/**
	 * Calls onTriggered, which reports getScreenName, based on visibility hints and pause and
	 * resume callbacks.
	 */
	private final DeferredNotifier pagerHelper = new DeferredNotifier();
	private final PersonEmptyScreenHelper emptyStateHelper = new PersonEmptyScreenHelper();
	/**
	 * Set through PeopleFragmentInjector, and null until injection has run.
	 */
	ConversationsNavigator adapterHelper;
	PeoplePresenter presenter;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.emptyStateContainer)
	ViewGroup emptyStateContainer;
	private Unbinder unbinder;

	public static PeopleFragment newInstance() {
		return new PeopleFragment();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View root = inflater.inflate(2131558582, container, false);
		unbinder = ButterKnife.bind(this, root);
		setRecyclerView(recyclerView);
		emptyStateHelper.setContainer(emptyStateContainer);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		emptyStateHelper.release();
		// The null check covers a fragment whose view was never created; unbinding a second time
		// would throw.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override
	public void onReady() {

	}

	@Override
	public void scrollToTop() {
		// Tapping the tab that is already shown delegates to onSubmit.
		onSubmit();
	}

	@Override
	public String getScreenName() {
		// Passed to trackScreen from onTriggered; changing it changes what is reported.
		return "PeopleScreen";
	}

	@Override
	public void onPause() {
		super.onPause();
		pagerHelper.markPending();
	}

	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		pagerHelper.setReady(isVisibleToUser);
	}

	@Override
	public boolean isFloatingButtonEnabled() {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		pagerHelper.consumePending();
	}

	@Override
	public void onTriggered() {
		adapterHelper.trackScreen(getActivity(), getScreenName());
	}

	@Override
	public void showEmptyState() {
		// showEmptyState and onRefresh are opposites that leave exactly one of the list and the
		// empty container visible. PeoplePresenter chooses between them by whether the loaded list
		// is empty.
		recyclerView.setVisibility(View.GONE);
		emptyStateContainer.setVisibility(View.VISIBLE);
	}

	@Override
	protected PeoplePresenter createPresenter() {
		return presenter;
	}

	@Override
	public void onRefresh() {
		emptyStateContainer.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFabClicked(final FloatingActionButton fab) {

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The module receives this fragment's own emptyStateHelper. Injection runs before
		// super.onCreate, so presenter and adapterHelper are set when the base class starts.
		ApplicationComponent.instance.get()
			.getComponentAccessor()
			.module(new PersonEmptyScreenModule(emptyStateHelper))
			.inject(this);
		super.onCreate(savedInstanceState);
		// The listener is registered first, so anything markResumed triggers reaches onTriggered.
		pagerHelper.setListener(this);
		pagerHelper.markResumed();
	}
}
