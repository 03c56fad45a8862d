/*
 * Binds rich chat messages into MessageViewHolder rows and turns taps on them into ActionsListener
 * calls. Binding first hides four containers and then runs six item delegates in a fixed order.
 * Attaching a view sets click listeners on the footer and preview containers, and these read the
 * holder's current message only when tapped. A footer tap opens the file card's URL and a footer
 * long press reports the file card. A preview tap opens the photo, the third-party card or the
 * message detail, in that priority. The base-class overrides cast their arguments to
 * MessageViewHolder and RichMessage.
 */
package app.chat.rich;

import Se.q_2;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import app.cards.ChatMessageItem;
import app.cards.FileCard;
import app.cards.LinkCard;
import app.cards.PhotoCard;
import app.cards.RichMessage;
import app.cards.VideoCard;
import app.image.ImageViewUtils;
import app.search.render2.UnfilteredListOptions;

import chat.cards.ActionDelegate;
import chat.cards.AttachmentDelegate;
import chat.cards.ImageDelegate;
import chat.cards.ItemDelegate;
import chat.cards.LinkPreviewDelegate;
import chat.cards.ReactionCounterDelegate;
import chat.cards.ThirdPartyCardBinder;

import com.zalvalin.chat.entity.message.ThirdPartyCard;
import com.zalvalin.chat.ui.ChatImageView;

import emoji.EmojiTheme;

import kotlin.jvm.internal.l_2;

import image.loader.ImageLoader;

import reactions.ReactionsView;

import java.util.List;

public class RichMessageDelegate extends BaseRichMessageDelegate {

    /**
     * Six handlers are built once per delegate and reused for every row; bind runs them in list
     * order, with the image handler first and the reaction counter last.
     */
    private final List<ItemDelegate.ListenerItemDelegate> actionHandlers;
    /**
     * Same listener instance that is passed to the superclass; ActionDelegate reaches it only
     * through LinkCardClickFunction.
     */
    private final ActionsListener actionsListener;

    public RichMessageDelegate(Activity activity, ImageLoader imageDownloader,
                               ActionsListener richMessageActionsListener,
                               UnfilteredListOptions markdownRenderer, EmojiTheme emojiTheme,
                               ReactionsView reactionInteractor) {
        super(activity, imageDownloader, richMessageActionsListener, markdownRenderer);
        l_2.e(activity, "activity");
        l_2.e(imageDownloader, "imageDownloader");
        l_2.e(richMessageActionsListener, "richMessageActionsListener");
        l_2.e(markdownRenderer, "markdownRenderer");
        l_2.e(emojiTheme, "emojiTheme");
        l_2.e(reactionInteractor, "reactionInteractor");
        actionsListener = richMessageActionsListener;
        // Resources are read once from the activity and shared by the three handlers that take
        // them.
        Resources resources = activity.getResources();
        l_2.b(resources);
        // ActionDelegate gets the listener wrapped in LinkCardClickFunction, so any link card
        // click it reports ends in onLinkCardClick.
        actionHandlers = q_2.o(new ImageDelegate(resources), new LinkPreviewDelegate
                (resources), new ThirdPartyCardBinder(resources), new ActionDelegate(new
                LinkCardClickFunction(richMessageActionsListener)), new AttachmentDelegate(),
                new ReactionCounterDelegate(emojiTheme, reactionInteractor));
    }

    /**
     * Does nothing when the card has no URL; the title and MIME type are forwarded as they are,
     * whether or not they are null.
     */
    private final void openLinkCard(FileCard fileCard) {
        String url = fileCard.getUrl();
        if (url != null) {
            actionsListener.openLink(fileCard.getTitle(), fileCard.getMimeType(), url);
        }
    }

    /**
     * Called by the footer long press, not by a plain click.
     */
    private final void dispatchLinkCardClick(FileCard fileCard) {
        actionsListener.onFileCardClick(fileCard);
    }

    /**
     * A holder with no message is ignored, and so is a message without a file card.
     */
    private final void onLinkClick(MessageViewHolder messageViewHolder) {
        RichMessage viewModel = messageViewHolder.getMessage();
        if (viewModel != null && viewModel.fileCard != null) {
            openLinkCard(viewModel.fileCard);
        }
    }

    /**
     * Returns true in every case, so the long press counts as handled even when no file card was
     * found.
     */
    private final boolean onLinkLongClick(MessageViewHolder messageViewHolder) {
        RichMessage viewModel = messageViewHolder.getMessage();
        if (viewModel != null && viewModel.fileCard != null) {
            dispatchLinkCardClick(viewModel.fileCard);
        }
        return true;
    }

    /**
     * The shared element is always called image_transition. The name is set on the view only when
     * it shows an image, and the listener learns whether it does through imageMissing.
     */
    private final void openImageTransition(MessageViewHolder messageViewHolder,
                                           RichMessage richMessage, PhotoCard mediaCard) {
        ChatImageView attachmentImage = messageViewHolder.attachmentImage;
        boolean hasImage = ImageViewUtils.hasImage(attachmentImage);
        if (hasImage) {
            ViewCompat.setTransitionName(attachmentImage, "image_transition");
        }
        // The options are built on the same view and name whether or not the name was set, so
        // openImage always receives options; imageMissing tells the listener when the view carried
        // no transition name.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, attachmentImage, "image_transition");
        l_2.d(options, "makeSceneTransitionAnimation(...)");
        actionsListener.openImage(richMessage, mediaCard, options, !hasImage);
    }

    /**
     * Only the first card present is opened: photo before third-party card before video. A message
     * with both a mediaCard and a videoCard opens the image, and a message with none of the three
     * does nothing.
     */
    private final void onContentClick(MessageViewHolder messageViewHolder) {
        RichMessage viewModel = messageViewHolder.getMessage();
        if (viewModel != null) {
            PhotoCard photoCard = viewModel.mediaCard;
            ThirdPartyCard thirdPartyCard = viewModel.thirdPartyCard;
            VideoCard videoCard = viewModel.videoCard;
            if (photoCard != null) {
                openImageTransition(messageViewHolder, viewModel, photoCard);
            } else if (thirdPartyCard != null) {
                openThirdPartyCard(thirdPartyCard);
            } else if (videoCard != null) {
                openMessageDetail(viewModel);
            }
        }
    }

    private final void openThirdPartyCard(ThirdPartyCard thirdPartyCard) {
        actionsListener.onThirdPartyCardClick(thirdPartyCard);
    }

    private final void openMessageDetail(RichMessage richMessage) {
        actionsListener.openMessageDetail(richMessage);
    }

    /**
     * These static bridges are what the listeners in setupClickListeners call; they ignore the
     * clicked view and use the holder captured at setup.
     */
    private static final void handleLinkClick(RichMessageDelegate richMessageDelegate, MessageViewHolder messageViewHolder, View view) {
        richMessageDelegate.onLinkClick(messageViewHolder);
    }

    private static final boolean handleLinkLongClick(RichMessageDelegate richMessageDelegate, MessageViewHolder messageViewHolder, View view) {
        return richMessageDelegate.onLinkLongClick(messageViewHolder);
    }

    private static final void handleContentClick(RichMessageDelegate richMessageDelegate, MessageViewHolder messageViewHolder, View view) {
        richMessageDelegate.onContentClick(messageViewHolder);
    }

    @Override
    public void onViewAttached(BaseMessageViewHolder baseMessageViewHolder) {
        // The cast assumes every attached holder came from createHolder.
        setupClickListeners((MessageViewHolder) baseMessageViewHolder);
    }

    @Override
    public int getLayoutResId() {
        return 2131558527;
    }

    /**
     * The four containers are hidden before the handlers run, so a reused holder keeps no
     * visibility from an earlier message; whatever visibility a handler sets afterwards is what
     * remains.
     */
    protected void bindContent(MessageViewHolder messageViewHolder, RichMessage viewModel) {
        l_2.e(messageViewHolder, "viewHolder");
        l_2.e(viewModel, "viewModel");
        super.bind(messageViewHolder, viewModel);
        messageViewHolder.quoteContainer.setVisibility(View.GONE);
        messageViewHolder.contentContainer.setVisibility(View.GONE);
        messageViewHolder.footerContainer.setVisibility(View.GONE);
        messageViewHolder.progressBar.setVisibility(View.GONE);
        for (ItemDelegate.ListenerItemDelegate listenerItemDelegate : actionHandlers) {
            listenerItemDelegate.bind(messageViewHolder, viewModel);
        }
    }

    protected void bindContentAt(MessageViewHolder messageViewHolder, RichMessage viewModel, int i) {
        l_2.e(messageViewHolder, "viewHolder");
        l_2.e(viewModel, "viewModel");
        super.bindAt(messageViewHolder, viewModel, i);
        // Stores the position as an Integer tag on the attachment image, replacing any earlier tag
        // on that view.
        messageViewHolder.attachmentImage.setTag(Integer.valueOf(i));
    }

    @Override
    protected MessageViewHolder createHolder(View view) {
        l_2.e(view, "itemView");
        return new MessageViewHolder(view);
    }

    /**
     * super.recycle runs first, then each handler's onAttach in list order.
     */
    public void recycleContent(MessageViewHolder messageViewHolder) {
        l_2.e(messageViewHolder, "viewHolder");
        super.recycle(messageViewHolder);
        for (ItemDelegate.ListenerItemDelegate listenerItemDelegate : actionHandlers) {
            listenerItemDelegate.onAttach(messageViewHolder);
        }
    }

    /**
     * super.onViewAttached runs before the listeners are set. Each lambda captures the holder and
     * reads the message at tap time, so a later rebind needs no new listeners; a second call
     * replaces the earlier ones.
     */
    public void setupClickListeners(MessageViewHolder messageViewHolder) {
        l_2.e(messageViewHolder, "viewHolder");
        super.onViewAttached(messageViewHolder);
        messageViewHolder.footerContainer.setOnClickListener(view -> handleLinkClick(this, messageViewHolder, view));
        messageViewHolder.footerContainer.setOnLongClickListener(view -> handleLinkLongClick(this, messageViewHolder, view));
        messageViewHolder.previewContainer.setOnClickListener(view -> handleContentClick(this, messageViewHolder, view));
    }

    @Override
    public void bind(BaseMessageViewHolder viewHolder, ChatMessageItem viewModel) {
        // A holder that is not a MessageViewHolder, or an item that is not a RichMessage, fails
        // here with ClassCastException.
        bindContent((MessageViewHolder) viewHolder, (RichMessage) viewModel);
    }

    @Override
    public void bindAt(BaseMessageViewHolder viewHolder, ChatMessageItem viewModel, int position) {
        bindContentAt((MessageViewHolder) viewHolder, (RichMessage) viewModel, position);
    }

    @Override
    public void recycle(BaseMessageViewHolder viewHolder) {
        recycleContent((MessageViewHolder) viewHolder);
    }

    /**
     * Callbacks for every tap outcome; onLinkCardClick is reached through ActionDelegate, and the
     * others are called from this class.
     */
    public interface ActionsListener extends BaseRichMessageDelegate.BaseActionsListener {

        /**
         * imageMissing is true when the attachment view showed no image at tap time.
         */
        void openImage(RichMessage richMessage, PhotoCard mediaCard, ActivityOptionsCompat options, boolean imageMissing);

        void onFileCardClick(FileCard fileCard);

        void openLink(String title, String mimeType, String url);

        void openMessageDetail(RichMessage richMessage);

        void onLinkCardClick(LinkCard linkCard);

        void onThirdPartyCardClick(ThirdPartyCard thirdPartyCard);
    }
}
