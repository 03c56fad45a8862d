/*
 * Shows an error screen with a title, a description and a retry button. The host activity must
 * implement LoginErrorUiListener, which onAttach checks, and tapping retry calls that listener's
 * onFinished. In onCreate the fragment binds itself as the TextCallback of a lazily created
 * InfoFragment presenter before initPresenters runs. That presenter's text callbacks then fill the
 * views found in onCreateView.
 */
package launchpad.error

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.BaseFragment
import app.info.InfoFragment
import app.ui.content.BaseFragmentDelegate
import app.ui.content.ContentIdProvider
import com.zalvalin.chat.R
import text.callback.TextCallback

/**
 * Fragment to show an error during launchpad.
 */
open class LaunchpadErrorFragment : BaseFragment(BaseFragmentDelegate()), TextCallback {
    /**
     * Created on first access, which is the bindView call in onCreate; subclasses supply a
     * different presenter by overriding createPresenter.
     */
    private val presenter: InfoFragment by lazy { createPresenter() }

    /**
     * Null until onCreateView runs, so text callbacks that arrive before then are ignored by the
     * safe calls.
     */
    private var titleView: TextView? = null

    private var descriptionView: TextView? = null

    override fun getScreenName(): String = "LaunchpadError"

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val host = getHostActivity()
        // Failing here, at attach time, is what lets the unchecked cast in dispatchRetry succeed
        // later.
        check(host is LoginErrorUiListener) { "The containing Activity for ${javaClass.simpleName} must implement ${LoginErrorUiListener::class.java.simpleName}" }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindView(this, TextCallback::class.java, presenter)
        initPresenters(savedInstanceState)
    }

    override fun onTextChanged(title: CharSequence) {
        titleView?.text = title
    }

    override fun onTextCleared(description: CharSequence) {
        descriptionView?.text = description
    }

    override fun createViewHost(): ContentIdProvider = this

    protected open fun createPresenter(): InfoFragment = InfoFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.third_layout, container, false)
        titleView = view.findViewById(R.id.title)
        descriptionView = view.findViewById(R.id.description)
        view.findViewById<View>(R.id.retry).setOnClickListener { dispatchRetry() }
        return view
    }

    private fun dispatchRetry() {
        (getHostActivity() as LoginErrorUiListener).apply {
            onFinished()
        }
    }

    companion object Factory {

        /**
         * Creates a new instance of the fragment.
         *
         * @param title Title to show.
         * @param description Description to show below title.
         * @return New instance of the fragment.
         */
        fun newInstance(title: CharSequence, description: CharSequence): LaunchpadErrorFragment {
            return LaunchpadErrorFragment().also {
                // The title and description travel in the fragment arguments that
                // InfoFragment.Builder.create builds.
                it.arguments = InfoFragment.Builder.create(title, description)
            }
        }
    }
}
