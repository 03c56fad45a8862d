/*
 * Acts as a LayoutInflater factory that builds five known view classes directly when the inflated
 * tag is their fully qualified class name. For any other name it returns null, so the inflater
 * falls back to its usual creation. The three-argument overload delegates with a null parent, and
 * the parent is never used.
 */
package com.zalvalin.chat.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.zalvalin.ui.components.view.ReactionCounterView

class CustomViewFactory : LayoutInflater.Factory2 {

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return onCreateView(null, name, context, attrs)
    }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        // The match is exact on the full class name, so a subclass or a short tag returns null.
        // For example, "com.facebook.drawee.view.SimpleDraweeView" matches draweeViewName.
        val view = when (name) {
            chatAvatarViewName -> ChatAvatarView(context, attrs)
            chatImageViewName -> ChatImageView(context, attrs)
            reactionCounterViewName -> ReactionCounterView(context, attrs)
            statusIndicatorViewName -> StatusIndicatorView(context, attrs)
            draweeViewName -> SimpleDraweeView(context, attrs)
            else -> null
        }
        return view
    }

    companion object {
        /**
         * These names are taken from the class objects once, so they follow the classes if they
         * move.
         */
        private val chatAvatarViewName = ChatAvatarView::class.java.name
        private val chatImageViewName = ChatImageView::class.java.name
        private val statusIndicatorViewName = StatusIndicatorView::class.java.name
        private val draweeViewName = SimpleDraweeView::class.java.name
        private val reactionCounterViewName = ReactionCounterView::class.java.name
    }
}
