package com.zalvalin.chat.business.common.lifecycle

import android.content.Context

import com.zalvalin.components.business.lifecycle.BaseProcessLifecycleListener

import app.AppComponent

import session.SessionComponent

import process.ProcessListener

import account.AccountComponent

import injection.ComponentInjectable

import network.NetworkStateNotifier

/**
 * Chat process listener. Its three fields start as null and get their values through
 * bindAccountComponent; until then, each forwarding call below skips the null target.
 */
internal class ChatProcessLifecycleListener(
    appContext: Context,
    networkStateNotifier: NetworkStateNotifier,
) : BaseProcessLifecycleListener(
    appContext = appContext,
    networkStateNotifier = networkStateNotifier,
), ComponentInjectable<AccountComponent> {

    companion object {

        /** Logging of the process lifecycle events is turned off for this class. */
        private const val LOGGING_ENABLED =
            false
    }

    @JvmField
    var memoryListener: ProcessListener? = null

    @JvmField
    var appComponent: AppComponent? = null

    @JvmField
    var sessionComponent: SessionComponent? = null

    /** A flag indicating if logging is enabled for this class. */
    override val isLoggingEnabled: Boolean =
        LOGGING_ENABLED

    /**
     * Called when the app comes to the foreground.
     *
     * @param appContext The app context.
     */
    override fun onForeground(appContext: Context) {
        // super runs first, so the network notifier is started and the callback registered before
        // any component hears of the foreground.
        super.onForeground(appContext = appContext)
        sessionComponent?.onForeground(appContext = appContext)
        appComponent?.onForeground(appContext = appContext)
        memoryListener?.onForeground(appContext = appContext)
    }

    /**
     * Called when the app goes to the background.
     *
     * @param appContext The app context.
     */
    override fun onBackground(appContext: Context) {
        // The components are told in the reverse order of onForeground: the app component before
        // the session component.
        super.onBackground(appContext = appContext)
        appComponent?.onBackground(appContext = appContext)
        sessionComponent?.onBackground(appContext = appContext)
        memoryListener?.onBackground(appContext = appContext)
    }

    /**
     * Releases the injected dependencies.
     *
     * @param appContext The app context.
     */
    override fun onTerminate(appContext: Context) {
        // super is not called. Clearing the fields turns every later forwarding call into a no-op
        // until the fields are set again.
        cleanUpDependencies()
    }

    override fun onNetworkStateChanged(
        isConnected: Boolean,
    ) {
        // no-op.
    }

    override fun onTrimMemory(
        level: Int,
    ) {
        // The trim level is passed through unchanged.
        memoryListener?.onTrimMemory(level)
    }

    override fun onLowMemory() {
        memoryListener?.onLowMemory()
    }

    override fun bindAccountComponent(
        appContext: Context,
        accountComponent: AccountComponent,
    ) {
        // The account component receives this listener. Its fields are @JvmField, so they are
        // plain public fields that can be written directly.
        accountComponent.inject(listener = this)
    }

    //region Private functions

    private fun cleanUpDependencies() {
        memoryListener = null
        appComponent = null
        sessionComponent = null
    }

    //endregion
}
