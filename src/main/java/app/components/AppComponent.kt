/*
 * Receives app-wide lifecycle and memory hooks and forwards them to three optional sub-components:
 * memory, session and chat. Any of these that is null is skipped through a safe call. Attach and
 * init reach them in different orders, and detach drops all three references.
 */
package app.components

import android.content.Context
import app.hooks.ComponentLifecycle
import app.inject.LaunchpadSubcomponent
import app.lifecycle.AppLifecycleObserver
import app.lifecycle.MemoryCallbacks
import app.network3.ConnectivityMonitor
import app.push3.AccountPushSubscriber
import app.startup.InitListener

class AppComponent(
	appContext: Context,
	networkStateNotifier: ConnectivityMonitor
) : AppLifecycleObserver(appContext, networkStateNotifier), ComponentLifecycle {
	/**
	 * This always returns false, taken from the companion constant.
	 */
	override fun isLoggingEnabled(): Boolean =
		enabledByDefault

	override fun onNetworkStateChanged(online: Boolean) {}

	@JvmField var memoryComponent: MemoryCallbacks? = null

	@JvmField var sessionComponent: InitListener? = null

	@JvmField var chatComponent: AccountPushSubscriber? = null

	override fun onAttach(appContext: Context) {
		super.onAttach(appContext)
		chatComponent?.onAttach(appContext)
		sessionComponent?.onAttach(appContext)
		memoryComponent?.onAttach(appContext)
	}

	override fun onInit(appContext: Context) {
		super.onInit(appContext)
		sessionComponent?.onInit(appContext)
		chatComponent?.onInit(appContext)
		memoryComponent?.onInit(appContext)
	}

	/**
	 * Unlike onAttach and onInit, this does not call super. It only clears the fields, so later
	 * forwarded hooks do nothing until the fields are set again.
	 */
	override fun onDetach(appContext: Context) {
		memoryComponent = null
		sessionComponent = null
		chatComponent = null
	}

	fun bindAccount(appContext: Context, accountComponent: LaunchpadSubcomponent) {
		accountComponent.injectChatModule(this)
	}

	override fun onLowMemory() {
		memoryComponent?.onLowMemory()
	}

	override fun onTrimMemory(level: Int) {
		memoryComponent?.onTrimMemory(level)
	}

	companion object {
		private val enabledByDefault = false
	}
}
