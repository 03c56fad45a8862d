/*
 * Recycler row holder that shows a status model's emoji, body text and formatted time in three
 * TextViews, which ButterKnife binds when the holder is built.
 */
package com.zalvalin.chat.common.status

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.zalvalin.chat.R
import app.status.StatusUiModel

class CustomStatusUiModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.statusEmoji) lateinit var statusEmoji: TextView
    @BindView(R.id.statusText) lateinit var statusText: TextView
    @BindView(R.id.statusDate) lateinit var statusDate: TextView

    init {
        // Binding must happen in init, before bind() touches any of the lateinit views.
        ButterKnife.bind(this, itemView)
    }

    fun bind(uiModel: StatusUiModel) {
        statusEmoji.text = uiModel.emoji
        statusText.text = uiModel.body
        // The time string is formatted with the row view's own resources.
        statusDate.text = uiModel.formatTime(itemView.resources)
    }
}
