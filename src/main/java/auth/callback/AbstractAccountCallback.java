/*
 * Base for account callbacks in which onSignInFailed, onSignInSucceeded and onAccountKey pass
 * their arguments to l_2.e, and onAccountReady and onAccountRemoved do nothing. Subclasses
 * override only the events they need; onAccountKey also hands the key to its own
 * DefaultAccountKeyListener.
 */
package auth.callback;

import android.os.Bundle;

import app.account7.AccountKeyListener;
import app.account7.DefaultAccountKeyListener;

import com.zalvalin.launchpad.entity.account.TeamworkAccount;

import kotlin.jvm.internal.l_2;

public abstract class AbstractAccountCallback implements AccountCallback, AccountKeyListener
{
    /**
     * Made once per callback object and gets every key passed to onAccountKey.
     */
    private final DefaultAccountKeyListener defaultAccountKeyListener = new DefaultAccountKeyListener();

    @Override
    public void onSignInFailed( Bundle resultBundle, Throwable throwable )
    {
        l_2.e( resultBundle, "resultBundle" );
        l_2.e( throwable, "throwable" );
    }

    @Override
    public void onSignInSucceeded( Bundle resultBundle, TeamworkAccount account, String accountKey )
    {
        l_2.e( resultBundle, "resultBundle" );
        l_2.e( account, "account" );
        l_2.e( accountKey, "accountKey" );
    }

    @Override
    public void onAccountReady()
    {

    }

    @Override
    public void onAccountRemoved()
    {

    }

    /**
     * A subclass that overrides this without calling super stops the key from reaching
     * defaultAccountKeyListener.
     */
    @Override
    public void onAccountKey( String accountKey )
    {
        l_2.e( accountKey, "accountKey" );
        defaultAccountKeyListener.onAccountKey( accountKey );
    }
}
