/*
 * Gives item delegates empty defaults for release, onAttach and onRecycle, so a subclass overrides
 * only the hooks it uses. The attach and recycle defaults still throw on a null holder.
 */
package chat.cards;

import app.chat.rich.BaseMessageViewHolder;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseItemDelegate implements ItemDelegate {
    @Override
    public void release() {
    }

    @Override
    public void onAttach(BaseMessageViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    @Override
    public void onRecycle(BaseMessageViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    /**
     * Combines these defaults with the ListenerItemDelegate marker, which adds no methods.
     */
    public static abstract class AbstractItemDelegate extends BaseItemDelegate implements ItemDelegate.ListenerItemDelegate {
    }
}
