/*
 * Hosts a StarredMessagesFragment for one conversation. createIntent stores the conversation id as
 * an extra, and the activity reads it back only when it first adds the fragment. onCreate inflates
 * the container layout, sets up the toolbar and binds the title views, then adds the fragment only
 * on a fresh start. Titles reach the bound text views through the TitleSetter and TextConsumer
 * callbacks.
 */
package com.zalvalin.chat.starred

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.zalvalin.chat.R
import com.zalvalin.chat.message.starred.StarredMessagesFragment
import app.ui2.BaseInsetsActivity
import titles.TextConsumer
import titles.TitleSetter

class StarredMessagesActivity : BaseInsetsActivity(), TitleSetter, TextConsumer {
    @BindView(R.id.title_view)
    lateinit var titleView: TextView
    @BindView(R.id.subtitle_view)
    lateinit var subtitleView: TextView

    override fun setText2(title: CharSequence) {
        subtitleView.text = title
    }

    override fun setTitle(title: Int) {
        titleView.setText(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        setupToolbar(R.id.toolbar)
        enableHomeUpWithIcon()
        // Binding must follow setContentView so that the views exist. A setTitle or setText2 call
        // before this line would hit an uninitialized lateinit field.
        ButterKnife.bind(this)
        // On recreation the fragment manager restores the earlier fragment, so adding another one
        // would stack a second copy in the container.
        if (savedInstanceState != null) return
        addStarredFragment()
    }

    private fun addStarredFragment() {
        // Falls back to -1 when the intent carries no id, such as one not built by createIntent.
        val conversationId = intent.getLongExtra(EXTRA_CONVERSATION_ID, -1)
        val fragment = StarredMessagesFragment.FACTORY.newInstance(conversationId)
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
    }

    override fun getWindowInsetsRootView(): ViewGroup {
        return findViewById(R.id.appbar_root_layout)
    }

    companion object {
        private const val EXTRA_CONVERSATION_ID = "arg_conversation_id"

        @JvmStatic
        fun createIntent(context: Context, conversationId: Long): Intent {
            val intent = Intent(context, StarredMessagesActivity::class.java)
            intent.putExtra(EXTRA_CONVERSATION_ID, conversationId)
            return intent
        }
    }
}
