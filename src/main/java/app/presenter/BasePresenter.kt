/*
 * Maps a host's lifecycle calls onto overridable hooks and holds a presenter's arguments, attached
 * view and tag. The hooks drive a ManagedInteractorRegistry. onCreate2 validates arguments, then
 * lets the subclass register interactors through bindInteractor before the registry gets the tag
 * and checks registration. View creation adds listeners and starts the registry, and view
 * destruction stops, dismisses and resets it. An atomic flag separates the first resume from later
 * ones, so only the later ones may trigger a data refresh.
 */
package app.presenter

import android.os.Bundle
import app.chat.callbacks.ResultCallback
import app.interactor.LifecycleController
import app.managed.ManagedInteractorRegistry
import app.managed.ManagedLifecycle
import arguments.ArgumentsChecker
import arguments.ArgumentsProvider
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger
import mvp.Presenter
import ui.message.MessageSink

abstract class BasePresenter<V>(
    private val interactorManager: ManagedInteractorRegistry = ManagedInteractorRegistry()
) : Presenter, ManagedLifecycle, MessageSink {
    /**
     * The runtime subclass's simple name, used in every log line and error message.
     */
    private val className = this.javaClass.simpleName
    /**
     * False until the first resume. It is reset on view destruction and onDestroy, so the next
     * resume after either counts as a first one again.
     */
    private val resumed = AtomicBoolean()
    private var arguments: Bundle? = null
    private var attachedView: V? = null
    /**
     * Set through onMessage. It reaches the registry only if set before onCreate2.
     */
    private var tag: String? = null

    /**
     * Checks the key rather than the value, because Bundle.getLong returns 0 for a missing key.
     */
    private fun checkRequiredArgument(arguments: Bundle, key: String, type: String) {
        if (!arguments.containsKey(key)) throwMissingArgument(key, type)
    }

    /**
     * Returning Nothing lets callers treat the call as ending the path. E.g. key "id", type "long"
     * in FooPresenter gives "'id' (long) is a required parameter for FooPresenter".
     */
    private fun throwMissingArgument(key: String, type: String): Nothing {
        throw IllegalArgumentException(
            String.format(
                "'%s' (%s) is a required parameter for %s",
                key,
                type,
                this.javaClass.simpleName
            )
        )
    }

    private fun validateArguments() {
        // Only presenters that implement ArgumentsProvider must have arguments, and
        // ArgumentsChecker decides what counts as valid.
        if (this is ArgumentsProvider && !ArgumentsChecker.isValid(getArguments())) {
            throw IllegalArgumentException("$className is a ${ArgumentsProvider::class.simpleName} but no arguments were passed")
        }
    }

    /**
     * Turns a null value, whether the key is missing or mapped to null, into the
     * required-parameter exception; otherwise it returns the value as non-null.
     */
    private fun requireArgument(key: String, arg: Any?, type: String): Any {
        if (arg == null) {
            throwMissingArgument(key, type)
        }
        return arg
    }

    protected open fun onClearViews() {}

    protected open fun resetResumeState() {
        resumed.set(false)
    }

    protected open fun onReset() {}
    protected open fun shouldReloadOnResume(): Boolean {
        return false
    }

    open fun onStop3() {
        if (debugEnabled) Logger.logger.debug("$className ($tag) - onStop()")
    }

    protected open fun shouldRetainInstance(): Boolean {
        return false
    }

    open fun onStart2() {
        if (debugEnabled) Logger.logger.debug("$className ($tag) - onStart()")
    }

    override fun onStop2() {
        interactorManager.onStop2()
    }

    open fun onViewCreated2(view: V) {
        // The view is stored before onInitViews so that hook can already read it.
        this.attachedView = view
        if (debugEnabled) Logger.logger.info("$className ($tag) - onViewCreated()")
        onInitViews()
        interactorManager.addManagedDataListeners()
        interactorManager.clear2()
        interactorManager.start()
    }

    override fun onMessage(tag: String?) {
        this.tag = tag
    }

    open fun onPause2() {
        if (debugEnabled) Logger.logger.debug("$className ($tag) - onPause()")
    }

    override fun onRestoreState(state: Bundle?) {
        if (debugEnabled) Logger.logger.verbose("$className ($tag) - onRestoreInstanceState($state)")
    }

    /**
     * Final so every presenter clears its registry the same way; onDestroy relies on it.
     */
    final override fun clear() {
        interactorManager.clear()
    }

    open fun onSaveInstanceState2(bundle: Bundle) {
        if (debugEnabled) Logger.logger.verbose("$className ($tag) - onSaveInstanceState($bundle)")
    }

    open fun onResume2() {
        if (debugEnabled) Logger.logger.debug("$className ($tag) - onResume()")
        // The first resume only sets the flag; later ones come back from the background
        if (!resumed.compareAndSet(false, true)) {
            onResumeAfterBackground()
        }
    }

    override fun onDestroy() {
        if (debugEnabled) Logger.logger.warning("$className ($tag) - onDestroy()")
        resetResumeState()
        this.clear()
    }

    open fun onCreate2(bundle: Bundle?) {
        if (debugEnabled) Logger.logger.warning("$className ($tag) - onCreate()")
        // Validation comes before setupInteractors, so a presenter missing its arguments fails
        // before registering anything.
        validateArguments()
        setupInteractors()
        interactorManager.onMessage(tag)
        onStop2()
        // Runs after setupInteractors so the interactors that subclass registered through
        // bindInteractor are in place.
        interactorManager.checkInteractorsRegistered(shouldRetainInstance())
    }

    override fun setParameters(arguments: Bundle?) {
        this.arguments = arguments
    }

    open fun onViewDestroyed2() {
        // The registry is stopped before the view reference is dropped, and the resume flag is
        // reset last, after the subclass's onReset.
        interactorManager.stop()
        this.attachedView = null
        if (debugEnabled) Logger.logger.info("$className ($tag) - onViewDestroyed()")
        interactorManager.dismiss()
        onClearViews()
        interactorManager.removeManagedDataListeners()
        interactorManager.reset()
        onReset()
        resetResumeState()
    }

    // The host (PresenterHost) calls these; subclasses override the hooks they hand on to.
    override fun onCreate(savedInstanceState: Bundle?) = onCreate2(savedInstanceState)

    /**
     * The cast is unchecked, so a wrong view type fails only where the view is later used as V.
     */
    @Suppress("UNCHECKED_CAST")
    override fun attachView(view: Any) = onViewCreated2(view as V)

    override fun onStart() = onStart2()

    override fun onResume() = onResume2()

    override fun onPause() = onPause2()

    override fun onStop() = onStop3()

    override fun onSaveState(outState: Bundle) = onSaveInstanceState2(outState)

    override fun onDetach() = onViewDestroyed2()

    protected abstract fun setupInteractors()

    protected open fun onInitViews() {}

    open val view: V
        // Null (unchecked) while no view is attached.
        get() = attachedView as V

    fun getArguments(): Bundle? {
        return arguments
    }

    fun requireArguments(): Bundle {
        // Throws when setParameters was never called or was given null.
        return getArguments() ?: throw NullPointerException("Parameters were null in $className")
    }

    fun getLongArgument(key: String): Long {
        val args = requireArguments()
        // The type text is "long", so a missing "id" reports "'id' (long) is a required parameter
        // for …".
        checkRequiredArgument(args, key, Long::class.javaPrimitiveType.toString())
        return args.getLong(key)
    }

    fun getStringArgument(key: String): String {
        return requireArgument(
            key,
            requireArguments().getString(key),
            String::class.java.simpleName
        ) as String
    }

    /**
     * Unlike view, this throws at once when no view is attached.
     */
    val requiredView: V
        get() = attachedView!!

    open fun setPresenterEnabled(enabled: Boolean) {
        interactorManager.setActive(enabled)
    }

    /**
     * Reached only on the second and later resumes. The registry refreshes only when a subclass
     * returns true from shouldReloadOnResume.
     */
    protected open fun onResumeAfterBackground() {
        if (debugEnabled) {
            Logger.logger.info("$className ($tag) - onResumeAfterBackground()")
        }
        if (shouldReloadOnResume()) {
            interactorManager.refreshData()
        }
    }

    /**
     * Subclasses call this from setupInteractors so the registry can manage the interactor's
     * lifecycle along with the presenter's.
     */
    open fun bindInteractor(interactor: LifecycleController, resultCallback: ResultCallback) {
        interactorManager.registerManagedInteractor(interactor, resultCallback)
    }

    companion object {
        // Enables lifecycle logging
        private var debugEnabled = false
    }
}
