/*
 * Builds a filterable list adapter for chat channels. The constructor sets a diff callback and
 * registers a view delegate and a text converter for each item class. ChannelUiModel rows use
 * ChannelItemBinder, which supplies the row layout and hands binding to ChannelViewHolder.
 * Placeholder rows use ChatItemLayout and a NeverEnabledFormatter. The diff compares contents
 * through ChannelUiModel.isContentEqual, and item ids come from the channel id. Each bind pulls
 * every displayed value from the model, so display decisions stay in ChannelUiModel.
 */
package com.zalvalin.chat.lanvera.view;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.filter.FilterableRecyclerAdapter;

import lanvera.LanveRaListener;

import com.zalvalin.chat.lanvera.model.ChannelUiModel;
import com.zalvalin.chat.ui.ChatItemLayout;

import adapter.AdapterDelegate;
import diff.DiffCallbackBase;
import labels.EnabledByDefaultFormatter;
import labels.NeverEnabledFormatter;

class LanveRaAdapter extends FilterableRecyclerAdapter {

    LanveRaAdapter(LayoutInflater layoutInflater, RecyclerView recyclerView, LanveRaListener listener) {
        super(layoutInflater, recyclerView);
        setDiffCallback(new ChannelDiffCallback());
        registerDelegate(ChannelUiModel.class, new ChannelItemBinder(listener));
        registerDelegate(ChannelUiModel.Placeholder.class, new ChatItemLayout());
        registerConverter(ChannelUiModel.class, new ChannelTitleProvider());
        registerConverter(ChannelUiModel.Placeholder.class, new NeverEnabledFormatter());
        // Stable ids depend on ChannelItemBinder.getItemId returning the channel id; ids must stay
        // unique per row for RecyclerView to match views across updates.
        setHasStableIds(true);
    }

    private static class ChannelTitleProvider extends EnabledByDefaultFormatter {
        @Override
        public String getText(Object item) {
            // The cast is unconditional, so this converter only fits ChannelUiModel items; it
            // returns the channel name as the item's text.
            return getTitle((ChannelUiModel) item);

        }

        public String getTitle(ChannelUiModel item) {
            return item.getName();
        }
    }

    private static class ChannelDiffCallback extends DiffCallbackBase {
        @Override
        protected boolean areContentsTheSame(Object oldItem, Object newItem) {
            // Both items must be ChannelUiModel, and a Placeholder also passes this check; any
            // other pair counts as changed. isContentEqual is called on the new item with the old
            // one.
            if (oldItem instanceof ChannelUiModel && newItem instanceof ChannelUiModel)
                return ((ChannelUiModel) newItem).isContentEqual((ChannelUiModel) oldItem);
            else return false;
        }
    }

    static class ChannelItemBinder extends AdapterDelegate {
        private final LanveRaListener listener;

        ChannelItemBinder(LanveRaListener listener) {
            this.listener = listener;
        }

        @Override
        public long getItemId(Object item) {
            // Uses the channel id, which matches the id-only equals of the model.
            return idOf((ChannelUiModel) item);
        }

        @Override
        public int getLayoutId() {
            return 2131558494;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View view) {
            return new ChannelViewHolder(view);
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, int index,
                                   boolean b) {
            // The casts are needed because the delegate method receives a plain Object and a base
            // ViewHolder.
            ChannelViewHolder channelViewHolder = (ChannelViewHolder) viewHolder;
            ChannelUiModel channelUiModel = (ChannelUiModel) item;
            bind(channelViewHolder, channelUiModel, index, b);
        }

        public void bind(ChannelViewHolder viewHolder, ChannelUiModel channelUiModel,
                         int index, boolean b) {
                ChannelViewHolder.bindItem(viewHolder, channelUiModel, listener);
        }

        public long idOf(ChannelUiModel channelUiModel) {
            return channelUiModel.getId();
        }
    }

    private static class ChannelViewHolder extends RecyclerView.ViewHolder {
        static void bindItem(ChannelViewHolder holder, ChannelUiModel item, LanveRaListener
                listener) {
            holder.bind(item, listener);
        }

        private final TextView nameView;
        private final TextView countView;
        private final TextView descriptionView;
        private final ImageView imageView;
        private final Button joinButton;


        /**
         * Each child view is looked up once when the holder is created, so a bind only sets
         * values.
         */
        private ChannelViewHolder(View view) {
            super(view);
            nameView = view.findViewById(2131361962);
            countView = view.findViewById(2131361960);
            descriptionView = view.findViewById(2131361958);
            imageView = view.findViewById(2131361963);
            joinButton = view.findViewById(2131362232);
        }


        private void bind(ChannelUiModel channelUiModel, LanveRaListener clickListener) {
            // The theme resolves the button colors, and the resources supply the fallback
            // description text.
            Resources.Theme theme = itemView.getContext().getTheme();
            Resources r = itemView.getContext().getResources();
            imageView.setImageResource(channelUiModel.getIconRes());
            nameView.setText(channelUiModel.getName());
            countView.setText(String.valueOf(channelUiModel.getNumberOfMembers()));
            descriptionView.setText(channelUiModel.getDescriptionText(r));
            // With a null typeface, TextView uses the default typeface in the requested style.
            descriptionView.setTypeface(null, channelUiModel.getDescriptionTypeface());
            // The listener is replaced on every bind, so a recycled row never keeps the previous
            // channel's action.
            joinButton.setOnClickListener(channelUiModel.getClickListener(clickListener));
            // getButtonLabelRes returns a string resource id, so the int overload of setText looks
            // it up.
            joinButton.setText(channelUiModel.getButtonLabelRes());
            joinButton.setTextColor(channelUiModel.getTextColor(theme));
            setButtonColor(joinButton, channelUiModel.getBackgroundColor(theme));
        }

        private void setButtonColor(Button joinButton, int backgroundColor) {
            // A solid color takes the place of the button's background drawable.
            joinButton.setBackgroundColor(backgroundColor);
        }
    }

}
