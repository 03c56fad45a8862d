package com.zalvalin.components.business.lifecycle

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import logging.Logger

import network.NetworkStateNotifier

import process.ProcessListener

/**
 * Turns process onStart and onStop into onForeground and onBackground, always passing the context
 * given to the constructor.
 */
abstract class BaseProcessLifecycleListener protected constructor(
    private val appContext: Context,
    private val networkStateNotifier: NetworkStateNotifier,
) : DefaultLifecycleObserver, ProcessListener {

    /** A flag indicating if logging is enabled for this class. */
    protected open val isLoggingEnabled: Boolean =
        false

    /**
     * This is one stored instance, so the callback added in onForeground is the same object
     * removed in onBackground. A fresh lambda would not match on removal.
     */
    private val networkStateCallback: NetworkStateNotifier.Listener =
        NetworkStateNotifier.Listener { isConnected ->
            onNetworkStateChanged(isConnected = isConnected)
        }

    /**
     * Called when the network state changes.
     *
     * @param isConnected A flag indicating if the device is connected.
     */
    protected abstract fun onNetworkStateChanged(isConnected: Boolean)

    /**
     * Called when the app comes to the foreground.
     *
     * @param appContext The app context.
     */
    @SuppressLint("MissingPermission")
    override fun onForeground(appContext: Context) {
        // The notifier is started before the callback is registered. Repeated foregrounds call
        // start and addListener again each time.
        networkStateNotifier.start()
        networkStateNotifier.addListener(networkStateCallback)
    }

    /**
     * Returns the name of the process lifecycle state.
     *
     * @return The name of the process lifecycle state.
     */
    fun getProcessStateName(): String =
        ProcessLifecycleOwner.get().lifecycle.currentState.toString()

    /**
     * Called when the app goes to the background.
     *
     * @param appContext The app context.
     */
    @SuppressLint("MissingPermission")
    override fun onBackground(appContext: Context) {
        // The notifier is stopped before the callback is removed, which mirrors onForeground.
        networkStateNotifier.stop()
        networkStateNotifier.removeListener(networkStateCallback)
    }

    override fun onResume(owner: LifecycleOwner) {
        if (isLoggingEnabled) {
            Logger.Default.debug("Lifecycle: process resumed (state: %s)", getProcessStateName())
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        if (isLoggingEnabled) {
            Logger.Default.warn("Lifecycle: process created (state: %s)", getProcessStateName())
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (isLoggingEnabled) {
            Logger.Default.debug("Lifecycle: process paused (state: %s)", getProcessStateName())
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Background handling lives here. A subclass overriding onStop without calling super loses
        // it.
        onBackground(appContext = appContext)
        if (isLoggingEnabled) {
            Logger.Default.info("Lifecycle: process in the background (state: %s)", getProcessStateName())
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (isLoggingEnabled) {
            Logger.Default.warn("Lifecycle: process is being destroyed (state: %s)", getProcessStateName())
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Foreground handling lives here. A subclass overriding onStart must call super to keep
        // it.
        onForeground(appContext = appContext)
        if (isLoggingEnabled) {
            Logger.Default.info("Lifecycle: process in foreground (state: %s)", getProcessStateName())
        }
    }
}
