/*
 * Shows a title and a description that arrive as arguments. create builds the argument Bundle, and
 * bindView reads both values back under the same keys and hands them to the TextCallback view.
 */
package app.info

import android.os.Bundle
import app.presenter.BasePresenter
import text.callback.TextCallback

class InfoFragment : BasePresenter<Any?>() {

    override fun setupInteractors() = Unit

    override fun shouldRetainInstance(): Boolean = false

    override fun onViewCreated2(viewHost: Any?) {
        bindView(viewHost as TextCallback)
    }

    fun bindView(view: TextCallback) {
        super.onViewCreated2(view)
        // Both keys must have been set, as create does; a missing value makes !! throw.
        view.onTextChanged(requireArguments().getCharSequence("arg_title")!!)
        view.onTextCleared(requireArguments().getCharSequence("arg_description")!!)
    }

    companion object Builder {
        fun create(
            title: CharSequence,
            description: CharSequence
        ) = Bundle().apply {
            putCharSequence("arg_title", title)
            putCharSequence("arg_description", description)
        }
    }
}
