/*
 * Wraps a list row whose item view must be a TextView and sets its text.
 */
package app.dnd.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

      fun bindText(model: String) {
        (itemView as TextView).text = model
    }
}
