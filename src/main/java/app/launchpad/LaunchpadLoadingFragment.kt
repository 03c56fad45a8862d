/*
 * Shows a looping Lottie loading animation as a full screen. onCreate sets up presenters, then
 * onCreateView inflates the layout and passes its animation view to configureAnimation. Subclasses
 * can change the asset through animationFile or override configureAnimation entirely.
 */
package app.launchpad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.BaseFragment
import app.ui.content.BaseFragmentDelegate
import app.ui.content.ContentIdProvider
import auth3.ResourceIds
import auth3.ViewIds
import com.airbnb.lottie.LottieAnimationView

open class LaunchpadLoadingFragment : BaseFragment(BaseFragmentDelegate()) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Presenters get the saved state here, before any view exists.
        initPresenters(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(ResourceIds.secondLayoutId, container, false)

        configureAnimation(view.findViewById(ViewIds.animationView))

        return view
    }

    override fun getScreenName(): String {
        return "LaunchpadLoading"
    }

    override fun createViewHost(): ContentIdProvider {
        return this
    }

    /**
     * Playback repeats only between 8% and 70% of the animation's progress, so frames outside that
     * window never show.
     */
    protected open fun configureAnimation(animation: LottieAnimationView) {
        animation.setAnimation(animationFile)
        animation.loop(true)
        animation.setMinProgress(0.08f)
        animation.setMaxProgress(0.7f)
    }

    /**
     * This is read when the view is created, after construction, so a subclass override takes
     * effect.
     */
    open val animationFile: String = "launchpad_loading_animation.json"

    companion object
}
