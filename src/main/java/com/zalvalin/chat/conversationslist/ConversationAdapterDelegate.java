/*
 * Turns conversation view models into RecyclerView rows. The constructor resolves the theme's
 * accent, primary-text and secondary-text colors once, and every holder created afterwards shares
 * that palette and the formatter. Binding and clicks arrive as untyped holder and item objects.
 * They are cast to ConversationViewHolder and ConversationViewModel and passed to the holder's
 * bind method or to the click listener. Recycling runs the base behaviour before the holder's own
 * cleanup.
 */
package com.zalvalin.chat.conversationslist;

import app.search.render2.UnfilteredListOptions;
import app.ui.util.ThemeUtils;
import adapter.AdapterDelegate;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvalin.chat.R;

/**
 * Returns a populated view for a single conversation
 */
class ConversationAdapterDelegate extends AdapterDelegate
{
    private final UnfilteredListOptions               formatter;
    private final ConversationClickListener           clickListener;
    /**
     * Built once from the constructor's context, so a theme change after construction does not
     * reach holders created later.
     */
    private final ConversationViewHolder.ColorPalette colorScheme;

    interface ConversationClickListener
    {
        void onConversationClicked(final ConversationViewModel conversationViewModel);
    }

    ConversationAdapterDelegate(
            final Context context,
            final UnfilteredListOptions formatter,
            final ConversationClickListener clickListener)
    {
        this.formatter = formatter;
        this.clickListener = clickListener;
        this.colorScheme = createColorScheme(context);
    }

    private ConversationViewHolder.ColorPalette createColorScheme(final Context context)
    {
        final Resources.Theme theme = context.getTheme();

        final int accent = ThemeUtils.resolveThemeInt(theme, android.R.attr.colorAccent);
        final int primary = ThemeUtils.resolveThemeInt(theme, android.R.attr.textColorPrimary);
        final int secondary = ThemeUtils.resolveThemeInt(theme, android.R.attr.textColorSecondary);
        // ColorPalette takes primary, secondary, accent in that order, which differs from the
        // order they are resolved above.
        return new ConversationViewHolder.ColorPalette(primary, secondary, accent);
    }

    @Override public int getLayoutId()
    {
        return R.layout.item_conversations_list;
    }

    @Override public RecyclerView.ViewHolder createViewHolder(final View view)
    {
        return new ConversationViewHolder(view, colorScheme, formatter);
    }


    @Override public void bindViewHolder(
            final RecyclerView.ViewHolder holder,
            final Object item,
            final int position,
            final boolean shouldAnimate)
    {
        // The casts assume the adapter sends only ConversationViewModel items to this delegate;
        // any other item type throws ClassCastException.
        bindConversation(
                (ConversationViewHolder) holder,
                (ConversationViewModel) item,
                position,
                shouldAnimate);
    }

    @Override public void recycleViewHolder(final RecyclerView.ViewHolder holder)
    {
        super.recycleViewHolder(holder);

        // Unlike binding, recycling checks the type first, so a holder of another type only gets
        // the base cleanup.
        if (holder instanceof ConversationViewHolder)
        {
            final ConversationViewHolder conversationHolder = (ConversationViewHolder) holder;
            conversationHolder.recycle();
        }
    }

    @Override public void onBindItem(
            final RecyclerView.ViewHolder holder,
            final int position,
            final Object item)
    {
        onItemClicked((ConversationViewHolder) holder, position, (ConversationViewModel) item);
    }

    public void bindConversation(
            final ConversationViewHolder holder,
            final ConversationViewModel conversation,
            final int position,
            final boolean shouldAnimate)
    {
        holder.bind(conversation, shouldAnimate);
    }

    public void onItemClicked(
            final ConversationViewHolder holder,
            final int clickedPosition,
            final ConversationViewModel conversation)
    {
        clickListener.onConversationClicked(conversation);
    }
}
