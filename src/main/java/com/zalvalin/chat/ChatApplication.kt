/*
 * Android application class that hangs two delegates on the base application's hooks: a lazily
 * created ContextDelegate and a ChatApplicationDelegate built in afterInit. Each delegate receives
 * onRestore, onInit and onTerminate from a different set of hooks. appCoreLifecycleManager is
 * lateinit, so afterInit must run before onAccountReady or onLogout, or those calls throw. The
 * companion exposes the application-wide and business dependency components under several names,
 * reading them fresh on every call.
 */
package com.zalvalin.chat

import app.application.BaseApplication
import app.di4.ApplicationComponent
import app.di4.ChatApplicationDelegate
import app.di4.ChatInjector
import app.di4.ComponentAccessor
import app.inject.LaunchpadComponent
import app.inject.ProfileComponent
import app.notification.LogoutNotifier
import app.notification.delegate.ContextDelegate
import authenticator.ActivityConfig
import com.zalvalin.chat.login.LoginActivity

open class ChatApplication : BaseApplication() {

    lateinit var applicationUpdatePresenter: LogoutNotifier

    /**
     * Created on first use, so the ContextDelegate is built only when initDependencies,
     * onBeforeLogin or onAfterLogout first reaches it.
     */
    private val helperLazy: Lazy<ContextDelegate> = lazy { ContextDelegate() }

    private val helper: ContextDelegate
        get() = helperLazy.value

    private lateinit var appCoreLifecycleManager: ChatApplicationDelegate

    override fun onConfigure() {
        super.onConfigure()
        // applicationUpdatePresenter is lateinit and nothing in this class assigns it, so it must
        // be injected before onConfigure runs, or this access throws.
        applicationUpdatePresenter.showLogoutNotification()
    }

    override fun onCreate() {
        instance = this
        super.onCreate()
    }

    override fun afterInit(businessComponent: ProfileComponent) {
        appCoreLifecycleManager = ChatApplicationDelegate(businessComponent)
        appCoreLifecycleManager.onRestore(this)
        // The Companion qualifier is needed because the parameter named businessComponent shadows
        // the companion property of the same name. The delegate is restored before the application
        // is injected.
        Companion.businessComponent.injectApplication(this)
    }

    override fun createConfig() = ActivityConfig(LoginActivity::class.java)

    final override fun initLibraries() {
    }

    override fun initDatabases() {
    }

    override fun isStrictModeEnabled(): Boolean {
        return false
    }

    final override fun initDependencies() {
        helper.onRestore(this)
    }

    final override fun initEvents() {
    }

    override fun onStartupComplete() {
    }

    override fun onAccountReady(businessComponent: LaunchpadComponent) {
        appCoreLifecycleManager.onInit(this)
    }

    override fun onBeforeLogin() {
        helper.onInit(this)
    }

    override fun onLogout() {
        appCoreLifecycleManager.onTerminate(this)
    }

    override fun onAfterLogout() {
        helper.onTerminate(this)
    }

    companion object {
        @Volatile
        private var instance: ChatApplication? = null

        /**
         * It is not cached, so each read returns whatever ApplicationComponent.instance holds at
         * that moment.
         */
        val rootComponent: ApplicationComponent
            get() = ApplicationComponent.instance.getComponent()

        @JvmStatic
        val businessComponent: ChatInjector
            get() = ChatInjector.holder.requireComponent()

        val services: ComponentAccessor
            get() = rootComponent.componentAccessor

        // The names the screens and services use for the two components above.

        @JvmStatic
        fun appComponent(): ChatInjector = businessComponent

        @JvmStatic
        val component: ApplicationComponent
            get() = rootComponent

        @JvmStatic
        fun component(): ApplicationComponent = rootComponent

        @JvmStatic
        fun viewerComponent(): ApplicationComponent = rootComponent

        @JvmStatic
        fun get(): ApplicationComponent = rootComponent
    }
}
