package delegates;

import android.app.Activity;

import app.chat.rich.BaseRichMessageDelegate;
import app.search.render2.UnfilteredListOptions;
import com.zalvalin.chat.R;
import image.loader.ImageLoader;

/**
 * Shows a plain message (ChatMessageItem: text, no cards) of a conversation.
 */
public class TextMessageDelegate extends BaseRichMessageDelegate {

    public TextMessageDelegate(Activity activity, ImageLoader imageLoader, BaseActionsListener actionsListener,
                               UnfilteredListOptions markdownRenderer) {
        super(activity, imageLoader, actionsListener, markdownRenderer);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_message;
    }
}
