/*
 * Selection dialog for message actions topped by a row of quick reactions. newInstance stores the
 * message id, active flag and current reaction id as arguments, and the presenter reads them in
 * onCreate. The presenter then drives the row through the ReactionPickerView methods, and reaction
 * taps go to toggleReaction.
 */
package app.reactions;

import app.chat.messageactions.MessageActionItem;

import app.di4.ApplicationComponent;

import app.ui.util.ThemeUtils;
import app.ui.util.ViewAnimations;

import emoji.EmojiTheme;

import dialog.SelectionDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.reaction.Reaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactionPickerFragment extends SelectionDialog<MessageActionItem> implements ReactionPickerView {

    EmojiTheme typefaceProvider;
    ReactionPickerPresenter presenter;

    private ViewGroup reactionContainer;
    private final List<TextView> reactionViews = new ArrayList<>();
    /**
     * Set after the first entrance animation and never reset, so the reactions animate in at most
     * once per fragment instance.
     */
    private boolean reactionsAnimated = false;
    private int defaultBackground;

    private void animateReactionsIn() {
        if (!reactionsAnimated) {
            for (int i = 0; i < reactionViews.size(); i++) {
                TextView reactionView = reactionViews.get(i);
                reactionView.setTypeface(this.typefaceProvider.getTypeface());
                reactionView.setAlpha(0.0F);
                reactionView.setScaleX(2.0F);
                reactionView.setScaleY(2.0F);
                // Views are staggered by 40 ms each and take 300 ms to shrink from double size and
                // fade in; the fourth view (i = 3) starts at 120 ms and settles at 420 ms.
                reactionView.animate()
                    .alpha(1.0F)
                    .setStartDelay((long) (i * 40))
                    .scaleX(1.0F)
                    .scaleY(1.0F)
                    .setDuration(300L);
            }
            this.reactionsAnimated = true;
        }
    }

    public static ReactionPickerFragment newInstance(
        Message message,
        List items,
        final SelectionDialog.SelectionListener listener
    ) {
        ReactionPickerFragment fragment = new ReactionPickerFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("arg_message_id", message.id);
        arguments.putBoolean("arg_message_is_active", message.isActive());
        arguments.putLong("arg_selected_reaction_id", message.userReactionId);
        fragment.setArguments(arguments);
        fragment.setItems(items);
        fragment.setListener(item -> listener.onSelected((MessageActionItem) item));
        return fragment;
    }

    private void onReactionClicked(View view) {
        // The tag is the reaction id stored as a Long by showReactions, and only views it has
        // filled are visible to be tapped.
        long reactionId = (Long) view.getTag();
        presenter.toggleReaction(reactionId);
    }

    private void setupReactionViews(ViewGroup viewGroup) {
        int reactionChildCount;

        reactionViews.clear();
        reactionChildCount = viewGroup.getChildCount();
        for (int i = 0; i < reactionChildCount; i++) {
            // Every child of the container must be a TextView; each one starts hidden until
            // showReactions fills it.
            TextView reactionView = (TextView) viewGroup.getChildAt(i);
            reactionView.setOnClickListener(this::onReactionClicked);
            reactionView.setVisibility(View.GONE);
            reactionViews.add(reactionView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.presenter.onViewDestroyed2();
        this.reactionViews.clear();
        // Nulling the container makes later setReactionsVisible calls do nothing until a new view
        // is created.
        this.reactionContainer = null;
    }

    @Override
    protected View createRecyclerView(LayoutInflater inflater) {
        View view = inflater.inflate(2131558518, null);
        this.recyclerView = (RecyclerView) view.findViewById(2131362420);
        this.reactionContainer = view.findViewById(2131362418);
        // The container and reaction views are set up before the presenter attaches, because
        // attaching immediately calls setReactionsVisible(false) on this view.
        setupReactionViews(this.reactionContainer);
        this.presenter.attachView(this);
        return view;
    }

    @Override
    protected List getItemClasses() {
        return Collections.singletonList(MessageActionItem.class);
    }

    @Override
    public void showError() {
        Toast.makeText(getContext(), 2131951868, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showReactions(List reactionList) {
        // Fills only as many slots as both lists allow: with 8 reactions and 6 views, the first 6
        // are shown and the other 2 are dropped.
        for (int i = 0; i < reactionList.size() && i < reactionViews.size(); i++) {
            Reaction reaction = (Reaction) reactionList.get(i);
            TextView reactionView = reactionViews.get(i);
            reactionView.setText(reaction.getUnicode());
            reactionView.setTag(reaction.getId());
            reactionView.setVisibility(View.VISIBLE);
        }
        this.animateReactionsIn();
    }

    @Override
    public void highlightReaction(long reactionId) {
        for (View reactionView : reactionViews) {
            Object tag = reactionView.getTag();
            // Views never filled carry no Long tag and keep their background; the matching view
            // gets the highlight drawable, and the others get the theme default.
            if (tag instanceof Long) {
                reactionView.setBackgroundResource(((Long) tag).longValue() == reactionId
                        ? 2131231142
                        : defaultBackground);
            }
        }
    }

    @Override
    public void setReactionsVisible(boolean visible) {
        if (this.reactionContainer != null) {
            ViewAnimations.setViewVisibility(this.reactionContainer, visible);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationComponent) ApplicationComponent.instance.getComponent()).inject(this);
        // Resolved from a theme attribute once per creation and used as the background of each
        // reaction that is not highlighted.
        defaultBackground = ThemeUtils.resolveThemeResourceId(
            getContext().getTheme(),
            2130969744
        );
        // Runs after injection has set presenter; it throws if the fragment was created without
        // arguments.
        this.presenter.onCreate2(getArguments());
    }

}
