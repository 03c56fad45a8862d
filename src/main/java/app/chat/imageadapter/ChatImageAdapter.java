/*
 * Shows a list of chat images in a RecyclerView with stable ids. One delegate handles three model
 * classes: it inflates partial_chat_image_item for each row and builds a holder that looks up the
 * ChatImageView. Binding loads the item's title into that view together with the default avatar
 * drawable.
 */
package app.chat.imageadapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvalin.chat.R;
import adapter.AdapterDelegate;
import adapter.DelegateAdapter;
import app.adapter.ViewTypeRegistry;
import app.people2.PersonSummary;

import chat.ChatUser;
import chat.ChatUserModel;

import com.zalvalin.chat.ui.ChatImageView;

/**
 * The adapter used to display chat images.
 */
public final class ChatImageAdapter extends DelegateAdapter {

    public ChatImageAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
        setViewTypeRegistry(new ViewTypeRegistry());
        setHasStableIds(true);

        final ChatImageItemDelegate delegate = new ChatImageItemDelegate();
        // One delegate instance serves all three classes, and its bind casts each item to
        // ChatUser, so items registered under ChatUserModel or PersonSummary must also be ChatUser
        // instances to bind.
        registerDelegate(ChatUserModel.class, delegate);
        registerDelegate(PersonSummary.class, delegate);
        registerDelegate(ChatUser.class, delegate);
    }

    private static final class ChatImageItemDelegate extends AdapterDelegate {
        @Override
        public int getLayoutId() {
            return R.layout.partial_chat_image_item;
        }

        @Override
        public void bind(RecyclerView.ViewHolder viewHolder, Object item, int adapterPosition,
                         boolean isSelected) {
            bindItem((ChatImageViewHolder) viewHolder, (ChatUser) item, adapterPosition, isSelected);
        }

        /**
         * Position and selection state are accepted but do not affect the bound view.
         */
        public void bindItem(@NonNull ChatImageViewHolder viewHolder,
                             @NonNull ChatUser model,
                             int position,
                             boolean selected) {
            viewHolder.bindMessage(model);
        }

        @NonNull
        @Override
        public ChatImageViewHolder createViewHolder(@NonNull View view) {
            return new ChatImageViewHolder(view);
        }
    }

    private static final class ChatImageViewHolder extends RecyclerView.ViewHolder {

        private final ChatImageView imageView;

        public ChatImageViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.chat_image);
        }

        public void bindMessage(@NonNull ChatUser model) {
            // The model's title is passed as the image source, along with the default avatar
            // drawable resource.
            imageView.load(model.getTitle(), R.drawable.template_default_avatar);
        }
    }
}
