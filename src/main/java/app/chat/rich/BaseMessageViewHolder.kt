package app.chat.rich

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cards.ChatMessageItem
import chat.cards.CardPreviewListener
import com.zalvalin.chat.R

/**
 * Holder of one message row: the parts every message has (content, footer, send status, starred
 * indicators) and the message bound to it.
 */
abstract class BaseMessageViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    val contentView: View = itemView.findViewById(R.id.message_content)
    @JvmField
    val footerView: View = itemView.findViewById(R.id.footer_container)
    @JvmField
    val statusText: TextView = itemView.findViewById(R.id.text_send_status)
    @JvmField
    val sendFailedIcon: View = itemView.findViewById(R.id.send_failed_icon)
    @JvmField
    val statusBadge: View = itemView.findViewById(R.id.status_badge)

    /**
     * Null when the layout has no starred indicator on that side.
     */
    @JvmField
    val leftIndicator: View? = itemView.findViewById(R.id.indicator_left)
    @JvmField
    val rightIndicator: View? = itemView.findViewById(R.id.indicator_right)

    /**
     * Created on first use by the delegate that sizes the preview, then kept with the holder.
     */
    @JvmField
    var previewListener: CardPreviewListener? = null

    /**
     * The message bound to this row; null until the first bind.
     */
    var item: ChatMessageItem? = null

    open val message: ChatMessageItem?
        get() = item

    /**
     * Drops a highlight colour from the row.
     */
    fun clearHighlight() {
        itemView.setBackgroundColor(Color.TRANSPARENT)
    }
}
