/*
 * Bound service that hands the system AccountManager an authenticator binder. onCreate injects the
 * activity class, and each onBind call builds a new AppAccountAuthenticator around it.
 */
package com.zalvalin.chat.business.launchpad.service

import account.login.AppAccountAuthenticator
import android.accounts.AccountManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.inject.ActivityComponent

class TeamworkAuthenticatorService : Service() {

    lateinit var authenticatorActivityClass: Class<*>

    override fun onCreate() {
        super.onCreate()
        (ActivityComponent.FACTORY.get() as ActivityComponent).injectAuthenticator(this)
    }

    override fun onBind(intent: Intent): IBinder? {
        val manager = AccountManager.get(applicationContext)
        return AppAccountAuthenticator(applicationContext, manager, authenticatorActivityClass).iBinder
    }
}
