package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialogFragment
import mvp.Presenter
import app.presenter.PresenterHost
import app.picker.resources.ColorAttributes
import app.picker.resources.ResourceIds
import logging.Logger
import theme.ThemeAware
import app.ui.content.AndroidContentId
import app.ui.content.BaseFragmentDelegate
import app.ui.content.ContentIdProvider
import host.MessageHost
import errors.ScreenErrorHandler
import lifecycle.LifecycleListener
import screen.ScreenMessages
import app.ui.util.ThemeUtils
import theme.color.SurfaceColors
import theme.color.ColorExtensionsKt.applyWindowBackground
import theme.color.ColorExtensionsKt.resolveColor
import K4.b_2 as SurfaceColor

/**
 * Base class for dialog fragments that participate in the Presenter architecture.
 *
 * Lifecycle events are forwarded to a [BaseFragmentDelegate] and to a [PresenterHost].
 *
 * @see BaseFragmentDelegate
 * @see PresenterHost
 */
abstract class PresentedDialogFragment(
    private val delegate: BaseFragmentDelegate,
    private val 	presentersManager: PresenterHost
) : AppCompatDialogFragment(),
    MessageHost,
    ThemeAware,
    ScreenErrorHandler,
    LifecycleListener,
    ScreenMessages,
    ContentIdProvider by AndroidContentId.INSTANCE {

    /**
     * The class name used as the default context ID.
     */
    private val className = javaClass.simpleName

    /**
     * The current context ID for this dialog fragment.
     */
    protected open var contextId: String = className

    /**
     * The layout inflater for inflating views.
     */
    protected lateinit var inflater: LayoutInflater

    /**
     * Each instance built this way gets its own new PresenterHost.
     */
    constructor(
        delegate: BaseFragmentDelegate
    ) : this(delegate, PresenterHost())

    /**
     * Attaches a presenter to the handled content id scheme.
     */
    private fun attachPresenter(presenter: Presenter) {
        // The id is resolved once, at bind time, so later contextId changes do not reach
        // presenters that are already bound.
        val presenterId = getPresenterKey()
        delegate.forwardError(presenter, presenterId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The delegate is torn down before the presenters here, while onDestroyView ends the
        // presenters first.
        delegate.onDestroy()
        presentersManager.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presentersManager.onDetach()
        delegate.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        delegate.onDetach()
    }

    /**
     * getScreenId defaults to contextId, so both arguments are equal unless a subclass overrides
     * getScreenId.
     */
    override fun getPresenterKey(): String = delegate.resolveContextId(getScreenId(), contextId)

    override fun onPause() {
        super.onPause()
        delegate.onPause()
        presentersManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Presenters resume before the theme is applied and before the delegate resumes.
        // DialogFragment shows its dialog in onStart, so the buttons exist by now.
        presentersManager.onResume()
        val theme: Resources.Theme = getHostActivity().theme
        applyTheme(theme)
        delegate.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presentersManager.onSaveState(outState)
    }

    override fun onStart() {
        super.onStart()
        presentersManager.onStart()
    }

    override fun onStop() {
        super.onStop()
        presentersManager.onStop()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // With no window the navigation bar color is left unchanged.
        if (window != null) {
            window.navigationBarColor = resolveColor(getAppContext(), SurfaceColors.instance.surface1)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegate.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.onCreate(savedInstanceState)
    }

    /**
     * Applies the theme to this dialog fragment.
     *
     * Applies button theming by default.
     *
     * @param theme The theme to apply.
     */
    protected open fun applyTheme(theme: Resources.Theme) {
        applyButtonTheme(theme)
    }

    /**
     * Applies the theme's button text color to the neutral button of an alert dialog.
     *
     * @param theme The theme to use for theming the button.
     */
    protected open fun applyButtonTheme(theme: Resources.Theme) {
        val dialog = this.dialog
        // Only the platform AlertDialog is themed; other dialog types are left as they are.
        if (dialog is AlertDialog) {
            val button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
            // getButton returns null when the dialog has no neutral button.
            if (button != null) {
                val buttonTextColor = ThemeUtils.resolveThemeInt(
                    theme,
                    ColorAttributes.buttonTextColor
                )
                // A resolved value of 0 is taken as unset and leaves the button's current color,
                // which also skips a fully transparent color.
                if (buttonTextColor != 0) {
                    button.setTextColor(buttonTextColor)
                }
            }
        }
    }

    override fun showSnackbar(message: String, duration: Int) =
        delegate.showSnackbar(message, duration)

    override fun showErrorMessage(errorType: ScreenErrorHandler.ErrorType, messageRes: Int) =
        delegate.showErrorMessage(errorType, messageRes)

    override fun showToast(messageRes: Int, useLongDuration: Boolean) : Toast = delegate.showToast(
        messageRes, useLongDuration)

    override fun showToast(message: String?, useLongDuration: Boolean) : Toast = delegate.showToast(
        message, useLongDuration)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // savedInstanceState is null on first creation, and the manager receives it either way.
        presentersManager.onRestoreState(savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        presentersManager.setActive(!hidden)
    }

    /**
     * Passes the fragment arguments to the presenter manager and initializes its presenters.
     *
     * @param savedInstanceState Optional saved instance state bundle.
     */
    protected open fun initPresenter(savedInstanceState: Bundle?) {
        // Arguments are set before initialization so presenters can read them. arguments is null
        // when none were supplied.
        presentersManager.setParameters(arguments)
        presentersManager.onCreate(savedInstanceState)
    }

    /**
     * Binds a view to a presenter and registers it with the presenter manager.
     *
     * This method registers the view-presenter pair so that lifecycle events can be
     * forwarded to the presenter, and also sets up error forwarding.
     *
     * @param view The view instance to bind.
     * @param viewClass The view class to use for registration.
     * @param presenter The presenter instance to bind to the view.
     */
    open fun bindView(
        view: Any,
        viewClass: Class<*>,
        presenter: Presenter
    ) {
        // The presenter is registered before error forwarding is set up for it.
        presentersManager.registerPresenter(view, viewClass, presenter)
        attachPresenter(presenter)
    }

    override fun onAttach(context: Context) {

        // The parent link is set before super.onAttach and before the callback, so every later
        // delegate call in this method already sees this fragment as parent.
        delegate.setParentFragment(this)

        super.onAttach(context)

        // The callback is installed before delegate.onAttach, so the delegate's own attach step
        // already has it.
        delegate.setCallback(createDelegate())

        delegate.onAttach(context)

        // Default context identifier.
        val displayContextId = getScreenName()
        // contextId keeps the simple class name unless the subclass accepts the display id.
        if (isScreenIdValid(displayContextId)) {
            contextId = displayContextId
        }

        Logger.debug("Registering screen context id '${getScreenId()}' for dialog fragment '$className'")

        // inflater is lateinit, so reading it before onAttach throws
        // UninitializedPropertyAccessException.
        inflater = LayoutInflater.from(context)
    }

    /**
     * Gets the current screen identifier in the application.
     *
     * The identifier represents the current functional context of the fragment.
     */
    open fun getScreenId(): String = contextId

    /**
     * The screen name this dialog offers when it attaches; by default its current screen id.
     */
    override fun getScreenName(): String = getScreenId()

    /**
     * Gets the parent hosting activity.
     */
    open fun getHostActivity() = delegate.requireFragmentActivity()

    /**
     * Gets the hosting fragment context.
     */
    open fun getAppContext() = delegate.requireContext()

    /**
     * Creates the callback used to perform view-oriented tasks.
     */
    protected abstract fun createDelegate(): ContentIdProvider

    /**
     * Checks should the value supplied be registered as the new screen identifier.
     *
     * The value can represent a specific state or purpose applied to the current dialog.
     *
     * @param screenId A screen or dialog context id.
     *
     * @return true when the value represents a valid screen context id, false otherwise.
     */
    protected abstract fun isScreenIdValid(screenId: String): Boolean

    /**
     * Gets the content identifier for this dialog fragment.
     *
     * @return The content ID resource.
     */
    override fun getContentId(): Int = 0 // Override in subclasses.

    /**
     * Sets the background color for the dialog window.
     *
     * @param backgroundColor The surface color to apply to the window background.
     */
    protected fun setWindowBackground(backgroundColor: SurfaceColor) {
        // requireDialog throws IllegalStateException when no dialog exists, for example before
        // onCreateDialog. The window itself may still be null.
        val window = requireDialog().window
        if (window != null) {
            applyWindowBackground(window, ResourceIds.dialogBackground, backgroundColor)
        }
    }

    companion object
}
