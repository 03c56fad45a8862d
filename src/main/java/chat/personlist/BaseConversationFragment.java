/*
 * Base screen that lists people to start a conversation with; subclasses only supply the
 * presenter. onCreate creates the presenter once and hands it the arguments bundle. onCreateView
 * stores the RecyclerView. onViewCreated builds the filterable adapter, attaches this fragment as
 * the presenter's PersonListView, registers the row delegates and wires up the list. From then on
 * the presenter drives the screen through showPeople, filterPeople, openConversation, openProfile
 * and openProfileFromView. onResume requests a reload, and onDestroyView releases the presenter's
 * subscriptions and its view reference.
 */
package chat.personlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.LayoutInflaterCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account8.AccountSource;
import chat.ChatUserModel;
import com.zalvalin.chat.R;
import com.zalvalin.chat.main.MainActivityView;
import com.zalvalin.chat.personprofile.PersonProfileActivity;
import com.zalvalin.chat.ui.ChatImageView;
import com.zalvalin.chat.ui.CustomViewFactory;
import com.zalvalin.chat.viewconversation.ViewConversationActivity;
import model.PersonItem;
import decoration.ListDividerDecoration;
import app.widget.filter.FilterableRecyclerAdapter;
import labels.EnabledByDefaultFormatter;
import app.profile3.PersonProfileArguments;
import screen.BaseScreenFragment;
import app.ui.util.RecyclerScrollHelper;
import spacer.SpacerDelegate;
import titles.ClickListener;
import transition.SharedElement;

import java.util.List;

/**
 * Provides a list of users to start a conversation.
 */
public abstract class BaseConversationFragment<PresenterType extends PersonListPresenter>
        extends BaseScreenFragment
        implements PersonListView, ClickListener, MainActivityView.ResultCallback {

    /**
     * PersonListPresenter.attachView reads the same literal key. Renaming only one side makes the
     * presenter fall back to -1 and use the all-people request instead of the conversation
     * request.
     */
    private static final String ARG_CONVERSATION_ID = "arg_conversation_id";

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Created in onCreate only while still null, so a presenter assigned beforehand is kept.
     */
    protected PersonListPresenter presenter;
    /**
     * Null until onViewCreated, so notifyDataChanged, showPeople and filterPeople check it before
     * use.
     */
    protected FilterableRecyclerAdapter adapter;
    /**
     * Inflater Factory2 for the adapter's inflater; it is created in onCreate so it exists when
     * onViewCreated installs it.
     */
    private CustomViewFactory emptyHelper;

    /**
     * Package-private so that ChatFragmentBinder, in the same package, can assign it.
     */
    AccountSource presenterBinding;

    /**
     * Registered as the activity's exit shared-element callback in onCreate. When an exit
     * transition starts with a ChatImageView among the shared views, it schedules a full adapter
     * refresh.
     */
    private final SharedElementCallback sharedElementListener = new SharedElementCallback() {

        @Override
        public void onSharedElementStart(List<String> names, List<View> sharedElements, List<View> sharedElementSnapshots) {
            for (View view : sharedElements) {
                if (view instanceof ChatImageView) {// Refresh the list once the shared avatar is posted
                    view.post(this::refreshAfterImage);
                    // Only the first ChatImageView schedules a refresh, so one transition causes
                    // at most one notifyDataSetChanged.
                    break;
                }
            }
        }

        private void refreshAfterImage() {
            refreshList(BaseConversationFragment.this);
        }
    };

    static void refreshList(BaseConversationFragment self) {
        self.notifyDataChanged();
    }

    /**
     * Builds the arguments for a subclass instance; the presenter reads the id back in attachView.
     * Example: createArgs(15) makes createRequest fetch conversation 15 through
     * repository.getChatById.
     */
    protected static Bundle createArgs(long conversationId) {
        Bundle extras = new Bundle();
        extras.putLong(ARG_CONVERSATION_ID, conversationId);
        return extras;
    }

    private void notifyDataChanged() {
        // A transition that starts before onViewCreated has built the adapter does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void openPersonProfile(long personId, ActivityOptionsCompat options) {
        // The options become a bundle, and the profile arguments carry true, only when
        // PersonProfileActivity.isPresent accepts them. Otherwise startActivity gets a null bundle
        // and the arguments carry false.
        boolean hasTransitions = PersonProfileActivity.isPresent(options);
        Bundle bundle = hasTransitions ? options.toBundle() : null;
        PersonProfileArguments args = new PersonProfileArguments(personId, hasTransitions);
        final Intent intent = PersonProfileActivity.createIntent(requireContext(), args);
        startActivity(intent, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerview);
        // Stored now because onViewCreated later sets the adapter and layout manager on it.
        setRecyclerView(recyclerView);
        return recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onReset();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes from chat events, cancels any pending load, clears and stops the data
        // source and drops the view reference. After this, onFilteredPeople discards results that
        // still arrive.
        presenter.release();
    }

    @Override
    public void onSubmit() {
        RecyclerScrollHelper.scrollToFirstIfNeeded(layoutManager, recyclerView, 20);
    }

    @Override
    public final void openProfile(long personId, boolean hasTransition, SharedElement... transitionViews) {
        // With a transition, each SharedElement the row supplied (the avatar and status indicator
        // from ProfileViewHolder) joins the scene animation; without one, options stay null.
        ActivityOptionsCompat options = hasTransition
                ? ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), transitionViews)
                : null;
        openPersonProfile(personId, options);
    }

    @Override
    public void showPeople(@SuppressWarnings("rawtypes") List people) {
        FilterableRecyclerAdapter adapter = this.adapter;
        // A list delivered before onViewCreated has built the adapter is dropped, not kept for
        // later.
        if (adapter != null) {
            adapter.setItems(people);
        }
    }

    @Override
    public void onRefresh() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @SuppressWarnings({"WeakerAccess", "rawtypes"})
    public void onTitleClicked() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume. On first display this follows the reload already started by
        // attachView, and PersonListLoader disposes that earlier request before storing the new
        // one.
        presenter.onRefreshRequested();
    }

    /**
     * Needs the presenter and emptyHelper created in onCreate and the recyclerView stored by
     * onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FragmentActivity activity = requireActivity();
        LayoutInflater baseInflater = LayoutInflater.from(activity);
        // Cloning gives a private inflater for the factory below. Setting a Factory2 on the
        // activity's shared inflater would affect all its inflation, and it throws if a factory is
        // already set.
        LayoutInflater inflater = baseInflater.cloneInContext(activity);
        LayoutInflaterCompat.setFactory2(inflater, emptyHelper);
        // Built before attachView because attaching starts a reload whose results go to
        // showPeople.
        this.adapter = new FilterableRecyclerAdapter(inflater, recyclerView);
        presenter.attachView(this);
        // Runs after attachView; the ProfileAdapterDelegate it registers takes the presenter as
        // its click listener.
        configureAdapter(adapter);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ListDividerDecoration(activity));
    }

    /**
     * Override point for subclasses. By default, ChatUserModel items get ProfileAdapterDelegate
     * rows and a name-plus-handle text converter, and a SpacerDelegate is added.
     */
    protected void configureAdapter(@SuppressWarnings("rawtypes") FilterableRecyclerAdapter adapter) {
        adapter.registerDelegate(ChatUserModel.class, new ProfileAdapterDelegate(requireContext(), presenter));
        adapter.registerConverter(ChatUserModel.class, new DisplayNameFormatter());
        adapter.addDelegate(new SpacerDelegate());
    }

    @Override
    public void filterPeople(String filter) {
        FilterableRecyclerAdapter adapter = this.adapter;
        // Filter text that arrives before the adapter exists is ignored.
        if (adapter != null) {
            adapter.setFilter(filter);
        }
    }

    protected void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void openConversation(long id, long roomId, String name) {
        // Start the chat activity
        Intent intent = ViewConversationActivity.createPersonIntent(requireContext(), id, roomId, name);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentActivity activity = requireActivity();
        // Registered on the host activity, so the refresh fires when that activity's exit
        // transition starts, for example when a profile opens with shared elements.
        activity.setExitSharedElementCallback(sharedElementListener);
        emptyHelper = new CustomViewFactory();

        if (presenter == null) {
            presenter = createPresenter();
        }
        // getArguments is null for an instance built without createArgs; attachView then leaves
        // the conversation id at -1.
        presenter.setBundle(getArguments());
    }

    @Override
    public void openProfileFromView(long personId, View view, boolean hasTransition) {
        final FragmentActivity activity = requireActivity();
        // A single shared element whose name matches the one ProfileViewHolder gives the avatar.
        final ActivityOptionsCompat options = hasTransition
                ? ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "profile_image_transition")
                : null;
        openPersonProfile(personId, options);
    }

    /**
     * Called from onCreate at most once per instance, and only while no presenter is assigned.
     */
    protected abstract PersonListPresenter createPresenter();


    private static class DisplayNameFormatter extends EnabledByDefaultFormatter {

        @Override
        public String getText(Object object) {
            return formatPerson((PersonItem) object);
        }

        public String formatPerson(PersonItem person) {
            return person.getName() + " @" + person.getHandle();
        }
    }
}
