/*
 * Hosts the conversation list screen. It inflates a layout holding a RecyclerView, a top progress
 * bar and an empty-state container, then builds a grouped adapter that renders conversations, list
 * items and starred channels, each with its own delegate, text converter and shared diff callback.
 * A subclass supplies the presenter and the empty-state helper, and the presenter is linked to
 * this fragment as a ConversationsListView in onCreate. From then on, view callbacks update items,
 * loading and empty states, while row taps, pull-to-refresh and paging go back to the presenter.
 * Pause, resume and pager visibility are fed into a DeferredNotifier whose listener is this
 * fragment.
 */
package com.zalvalin.chat.conversationslist;

import conversationslist.presentation.ConversationsListItem;
import conversationslist.presentation.ConversationsListView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.view.LayoutInflaterCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvalin.chat.main.MainActivityView;
import com.zalvalin.chat.ui.ChatItemLayout;
import com.zalvalin.chat.ui.CustomViewFactory;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;

import labels.AlwaysEnabledFormatter;
import labels.EnabledByDefaultFormatter;
import formatter.ItemTextFormatter;
import host.CancelListener;
import app.dialog.DeferredNotifier;
import app.search.render2.UnfilteredListOptions;
import analytics.ConversationsNavigator;
import app.util.RecyclerViewUtil;
import screen.BaseScreenFragment;
import scrolling.ActivityScrollListener;
import sections.GroupedListAdapter;
import app.starred.StarredChannelDelegate;
import app.starred.StarredChannelListUiModel;
import app.spans.ChatTextFormatterFactory;
import app.ui.util.RecyclerScrollHelper;

import java.util.List;

public abstract class ConversationsListFragment extends BaseScreenFragment implements
		ConversationsListView,
		MainActivityView.TabFragment,
		MainActivityView.ResultCallback,
		DeferredNotifier.Listener {
	/**
	 * Created together with the fragment. Its listener is set in onCreate, and the lifecycle
	 * callbacks below keep it updated.
	 */
	private final DeferredNotifier lifecycleHelper = new DeferredNotifier();

	@BindView(2131362420)
	RecyclerView recyclerView;

	@BindView(2131362578)
	ProgressBar topProgressBar;

	@BindView(2131362080)
	ViewGroup emptyStateContainer;

	/**
	 * Must be set through setEmptyStateHelper before onViewCreated, because both onViewCreated and
	 * onDestroyView call it without a null check.
	 */
	private ConversationsEmptyState emptyStateHelper;

	protected UnfilteredListOptions messageFormatter;

	protected ChatTextFormatterFactory avatarProvider;

	protected ConversationsNavigator userProvider;

	/**
	 * Installed as the view factory of the cloned inflater that the adapter inflates rows with.
	 */
	CustomViewFactory factory;

	private LinearLayoutManager layoutManager;
	/**
	 * Null before onCreateView and after onDestroyView. Callbacks that use it check for null, so
	 * presenter calls that arrive without a view do nothing.
	 */
	private GroupedListAdapter adapter;

	private Unbinder unbinder;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View root = inflater.inflate(2131558442, container, false);
		// Binding has to come before setupRecycler, which reads the bound recyclerView.
		unbinder = ButterKnife.bind(this, root);
		setupRecycler(inflater);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Releases the empty-state views first. The adapter is then set to null, so later
		// presenter callbacks skip their work.
		emptyStateHelper.unbind();
		if (unbinder != null) {
			unbinder.unbind();
		}
		adapter = null;
	}

	@Override
	public void scrollToTop() {
		// Null when no view exists or after the views were unbound.
		if (recyclerView == null) {
			return;
		}

		RecyclerScrollHelper.scrollToFirstIfNeeded(layoutManager, recyclerView, 20);
	}


	protected abstract ConversationsPresenter getPresenter();

	@Override
	public void onReady() {
		// the pager's setUserVisibleHint drives the screen's ready state
	}

	@Override
	public boolean isFloatingButtonEnabled() {
		return true;
	}

	/** Whether the list still waits for data the presenter has asked for. */
	public boolean hasPendingData() {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Marks pending on every pause, and onResume consumes it, while setUserVisibleHint passes
		// pager visibility to setReady. The notifier therefore sees both lifecycle and visibility.
		lifecycleHelper.markPending();
	}

	@Override
	public void setUserVisibleHint(boolean appeared) {
		super.setUserVisibleHint(appeared);
		lifecycleHelper.setReady(appeared);
	}

	@Override
	public void onResume() {
		super.onResume();
		lifecycleHelper.consumePending();
	}

	@Override
	public void clearItems() {
		// Only a MainActivityView host rebuilds its options menu. The adapter's items are not
		// touched here.
		if (getActivity() instanceof MainActivityView) {
			getActivity().invalidateOptionsMenu();
		}
	}

	@Override
	public void onCancel() {
		final FragmentActivity activity = getActivity();
		// Forwards the cancel only when the host activity implements CancelListener. Otherwise it
		// is ignored, including when the fragment is detached and getActivity() returns null.
		if (activity instanceof CancelListener) {
			((CancelListener) activity).onCancel();
		}
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		// The loading row lives in the adapter, so this call is ignored while no view exists.
		if (adapter != null) {
			if (refreshing) {
				adapter.showLoading();
			} else {
				adapter.hideLoading();
			}
		}
	}

	@Override
	public void onTriggered() {
		//no op
	}

	@Override
	public void onRefresh() {
		// A null presenter skips the refresh.
		if (getPresenter() != null) {
			getPresenter().onPullToRefresh();
		}
	}

	@Override
	public void setTopProgressVisible(boolean active) {
		// GONE rather than INVISIBLE, so the hidden bar takes up no space.
		topProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showTitle(String title) {
		Toast.makeText(getContext(), title, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showEmptyState2() {
		// showEmptyState2 and showContent swap the list and the empty container, so exactly one of
		// them is visible after either call.
		recyclerView.setVisibility(View.GONE);
		emptyStateContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void showContent() {
		emptyStateContainer.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showEmptyState() {
		// Only shows a toast with a fixed string resource, as hideProgress below also does with
		// another one. Both go through showToast, which skips the toast when the fragment is not
		// added.
		showToast(2131951874);
	}

	@Override
	public void hideProgress() {
		showToast(2131951820);
	}

	@Override
	public void showItems(List items) {
		// Without an adapter there is no view, so items arriving now are dropped, not queued.
		if (adapter == null) {
			return;
		}
		RecyclerViewUtil.submitItemsKeepingTop(adapter, recyclerView, layoutManager, items);
	}

	@Override
	public void filterPeople(String filter) {
		if (adapter != null) {
			// Ignored while no view exists, like setRefreshing.
			adapter.applyQuery(filter);
		}
	}

	@Override
	public void openChannel(String title, long channelId) {
		// requireContext throws IllegalStateException when the fragment is not attached.
		Intent intent = ViewConversationActivity.createTitledConversationIntent(requireContext(), channelId, title);
		startActivity(intent);
	}

	private void onConversationSelected(ConversationViewModel conversationViewModel) {
		// Row taps from ConversationAdapterDelegate arrive here and are passed to the presenter.
		getPresenter().openConversation(conversationViewModel);
	}

	/*
	 * Adapter-related methods
	 */

	private String formatLabel(Context ctx, Object item) {
		// Turns any adapter item into a label through the presenter, using the resources of the
		// given context.
		return getPresenter().describeItem(ctx.getResources(), item);
	}

	/**
	 * Runs from onCreateView after binding. It reads recyclerView and calls getPresenter several
	 * times, so both must be available by then.
	 */
	private void setupRecycler(LayoutInflater inflater) {
		Context ctx = requireContext();
		UnfilteredListOptions formatter = getPresenter().bindFormatter(ctx);
		// Only the cloned inflater gets the custom factory, so views inflated for the list use it
		// while the fragment's own inflater stays unchanged.
		LayoutInflater inflaterToUse = inflater.cloneInContext(ctx);
		LayoutInflaterCompat.setFactory2(inflaterToUse, factory);
		adapter = new GroupedListAdapter.Builder(inflaterToUse, recyclerView, item -> formatLabel(ctx, item))
			.setKeepSingleGroup(true)
			.build();

		// Converters turn each item class into text: conversations by their title, and list items
		// and starred channels through AlwaysEnabledFormatter instances.
		adapter.registerConverter(ConversationViewModel.class, new ConversationNameProvider());
		adapter.registerConverter(ConversationsListItem.class, new AlwaysEnabledFormatter());
		adapter.registerConverter(StarredChannelListUiModel.class, new AlwaysEnabledFormatter());

		// The custom animator lets starred-channel rows update in place (see
		// ConversationItemAnimator).
		recyclerView.setItemAnimator(new ConversationItemAnimator());

		ConversationAdapterDelegate messageBinder = new ConversationAdapterDelegate(ctx, formatter, this::onConversationSelected);
		// Each item class gets one delegate, covering the same three classes as the converters
		// above.
		adapter.registerDelegate(ConversationViewModel.class, messageBinder);
		adapter.registerDelegate(ConversationsListItem.class, new ChatItemLayout());
		adapter.registerDelegate(StarredChannelListUiModel.class, new StarredChannelDelegate(getPresenter()));

		adapter.setDiffCallback(new ConversationDiffCallback());

		layoutManager = new LinearLayoutManager(ctx);

		// The same listener is given to the presenter through setPager and registered on the
		// RecyclerView below.
		final ConversationEndlessScrollListener endlessScrollListener = new ConversationEndlessScrollListener(getPresenter().getSession(), layoutManager, getPresenter().getPrefetchCount());
		getPresenter().setPager(endlessScrollListener);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(endlessScrollListener);
		recyclerView.addOnScrollListener(new ActivityScrollListener(requireActivity()));
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setHasOptionsMenu(true);

		// Links the presenter to this fragment as a ConversationsListView in onCreate, before
		// onCreateView builds any views.
		bindView(this, ConversationsListView.class, getPresenter());

		lifecycleHelper.setListener(this);
		// The listener is in place before markResumed, and later pauses and resumes then switch
		// the pending state.
		lifecycleHelper.markResumed();
		initPresenters(b);
	}

	protected void setEmptyStateHelper(final ConversationsEmptyState emptyState) {
		this.emptyStateHelper = emptyState;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// emptyStateHelper must be set by now. It binds to the container before
		// super.onViewCreated runs.
		emptyStateHelper.bind(emptyStateContainer);
		super.onViewCreated(view, savedInstanceState);
	}

	private void showToast(int msgId) {
		// getContext() is null once the fragment is detached, so the toast is skipped unless the
		// fragment is added.
		if (isAdded()) {
			Toast.makeText(getContext(), msgId, Toast.LENGTH_SHORT)
				.show();
		}
	}

	private static class ConversationItemAnimator extends DefaultItemAnimator {
		@Override
		public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder holder, List<Object> payloads) {
			// Returning true makes DefaultItemAnimator reuse the same holder for a starred-channel
			// update even without payloads, instead of animating between an old and a new holder.
			// Other holders follow the default rule.
			if (holder instanceof StarredChannelDelegate.ViewHolder) {
				return true;
			}
			return super.canReuseUpdatedViewHolder(holder, payloads);
		}
	}

	private static class ConversationNameProvider extends ItemTextFormatter {
		@Override
		public String getText(Object item) {
			// The cast is unchecked, and this converter is registered only for
			// ConversationViewModel, so no other type should reach it.
			return getName2((ConversationViewModel) item);
		}

		public String getName2(ConversationViewModel conversationViewModel) {
			return conversationViewModel.title;
		}
	}


}
