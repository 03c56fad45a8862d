/*
 * Shows a message's reactions in a fixed set of counter views already present in a container,
 * matched to reactions by position. Click listeners and the emoji typeface go to every counter,
 * visible or not.
 */
package app.chat.rich

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.cards.ReactionUiModel
import com.zalvalin.ui.components.view.ReactionCounterView
import emoji.EmojiTheme

class ReactionCountersHolder(
    private val reactionsContainer: ViewGroup
) {

    /**
     * Taken once from the direct children; counters added later or nested deeper are never bound.
     */
    private val counters: List<ReactionCounterView> = reactionsContainer.children.filterIsInstance<ReactionCounterView>().toList()

    fun bindReactions(reactions: List<ReactionUiModel>, currentUserId: Long) {
        // Extra reactions are dropped, and counters with no reaction, or one that is not
        // isNonZero, go GONE: three counters and one reaction show one and hide two.
        for ((index, counter) in counters.withIndex()) {
            val reaction = reactions.getOrNull(index)
            val hasCount = reaction?.isNonZero() == true
            if (hasCount) {
                counter.visibility = View.VISIBLE
                bindReaction(counter, reactions[index], currentUserId)
            } else {
                counter.visibility = View.GONE
            }
        }
    }

    fun applyEmojiTypeface(emojiTheme: EmojiTheme) {
        val typeface = emojiTheme.typeface()
        for (counter in counters) {
            counter.setEmojiTypeface(typeface)
        }
    }

    /**
     * A null callback still installs the shared listener, so taps are consumed but do nothing.
     */
    fun setOnReactionClickListener(onReactionClick: ((ReactionCounterView) -> Unit)?) {
        val listener = View.OnClickListener { view ->
            if (onReactionClick != null) {
                onReactionClick(view as ReactionCounterView)
            }
        }
        for (counter in counters) {
            counter.setOnClickListener(listener)
        }
    }

    fun setContainerVisible(visible: Boolean) {
        reactionsContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun bindReaction(counter: ReactionCounterView, reaction: ReactionUiModel, currentUserId: Long) {
        counter.setLabelEmoji(reaction.unicode)
        counter.setCount(reaction.count)
        counter.reactionId = reaction.id
        counter.setHighlighted(reaction.matchesId(currentUserId))
    }
}
