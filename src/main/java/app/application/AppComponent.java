/*
 * Merges the account key, account action and startup listener contracts into one type.
 */
package app.application;

import app.account7.AccountKeyListener;

import app.session3.AccountActions;

import app.startup.InitListener;

public interface AppComponent extends AccountKeyListener, AccountActions, InitListener {
}
