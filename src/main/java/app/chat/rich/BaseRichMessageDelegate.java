package app.chat.rich;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import java.util.Arrays;
import java.util.List;

import adapter.AdapterDelegate;
import app.cards.ChatMessageItem;
import app.search.render2.UnfilteredListOptions;
import chat.cards.HighlightDelegate;
import chat.cards.ItemDelegate;
import chat.cards.ReceiptDelegate;
import chat.cards.SendStatusDelegate;
import com.zalvalin.chat.R;
import image.loader.ImageLoader;

/**
 * Shows a message row: the sender (once per group of messages), the time, the body rendered from
 * its formatted text, and the send status, star and highlight of the message. A tap, a long press
 * and a tap on the "send failed" icon go to the actions listener.
 */
public abstract class BaseRichMessageDelegate extends AdapterDelegate<ChatMessageItem, BaseMessageViewHolder> {
    protected final Activity activity;
    protected final ImageLoader imageLoader;
    private final BaseActionsListener actionsListener;
    private final UnfilteredListOptions markdownRenderer;
    private final List<ItemDelegate> statusDelegates;

    protected BaseRichMessageDelegate(Activity activity, ImageLoader imageLoader, BaseActionsListener actionsListener,
                                      UnfilteredListOptions markdownRenderer) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.actionsListener = actionsListener;
        this.markdownRenderer = markdownRenderer;
        this.statusDelegates = Arrays.asList(new SendStatusDelegate(activity.getResources()),
                new ReceiptDelegate(), new HighlightDelegate(activity.getTheme()));
    }

    /** Called once for each new holder: sets its click listeners. */
    public void onViewAttached(BaseMessageViewHolder holder) {
        holder.itemView.setOnClickListener(view -> {
            ChatMessageItem item = holder.getItem();
            if (item != null) {
                actionsListener.onMessageClick(item, (ActivityOptionsCompat) null);
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            ChatMessageItem item = holder.getItem();
            if (item != null) {
                actionsListener.onMessageLongClick(item);
            }
            return true;
        });
        holder.sendFailedIcon.setOnClickListener(view -> {
            ChatMessageItem item = holder.getItem();
            if (item != null) {
                actionsListener.onMessageRetry(item);
            }
        });
    }

    /** The adapter's long press on a row (it replaces the row's own listener on every bind). */
    @Override
    public void onItemLongClick(BaseMessageViewHolder holder, int position, ChatMessageItem item) {
        actionsListener.onMessageLongClick(item);
    }

    @Override
    public BaseMessageViewHolder createViewHolder(View view) {
        BaseMessageViewHolder holder = createHolder(view);
        onViewAttached(holder);
        return holder;
    }

    /** The holder of a row view; the rich delegate's holder has the card views too. */
    protected BaseMessageViewHolder createHolder(View view) {
        return new BaseMessageViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(BaseMessageViewHolder holder, ChatMessageItem item, int position, boolean partial) {
        bindAt(holder, item, position);
    }

    public void bindAt(BaseMessageViewHolder holder, ChatMessageItem item, int position) {
        bind(holder, item);
    }

    public void bind(BaseMessageViewHolder holder, ChatMessageItem item) {
        holder.setItem(item);
        View itemView = holder.itemView;
        TextView senderName = itemView.findViewById(R.id.message_author);
        if (senderName != null) {
            senderName.setText(item.getAuthorName());
            // a message that continues the previous one shows no sender line
            senderName.setVisibility(item.isDuplicate() ? View.GONE : View.VISIBLE);
        }
        TextView time = itemView.findViewById(R.id.message_time);
        if (time != null) {
            time.setText(item.formatCreatedAt(itemView.getResources()));
            time.setVisibility(item.isDuplicate() ? View.GONE : View.VISIBLE);
        }
        TextView body = itemView.findViewById(R.id.text_message_body);
        if (body != null) {
            String text = item.formattedBody != null ? item.formattedBody : item.message.body;
            body.setText(text == null ? "" : markdownRenderer.renderToSpanned(item, text, body, null));
        }
        for (ItemDelegate delegate : statusDelegates) {
            delegate.bind(holder, item);
        }
    }

    @Override
    public void recycleViewHolder(BaseMessageViewHolder holder) {
        recycle(holder);
    }

    public void recycle(BaseMessageViewHolder holder) {
        for (ItemDelegate delegate : statusDelegates) {
            delegate.onRecycle(holder);
        }
        holder.setItem(null);
    }

    @Override
    public long getItemId(ChatMessageItem item) {
        return item.getItemId();
    }

    /** The screen is going away. */
    public void release() {
        for (ItemDelegate delegate : statusDelegates) {
            delegate.release();
        }
    }

    /**
     * What the user does with a message row.
     */
    public interface BaseActionsListener {
        void onMessageClick(ChatMessageItem item, ActivityOptionsCompat options);

        void onMessageLongClick(ChatMessageItem item);

        /** The "send failed" icon: send the message again. */
        void onMessageRetry(ChatMessageItem item);
    }
}
