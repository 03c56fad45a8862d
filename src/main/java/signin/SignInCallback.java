package signin;

import android.os.Bundle;

import app.account7.AccountKeyListener;

import com.zalvalin.launchpad.entity.account.TeamworkAccount;

/**
 * Interface that receives callbacks from the SignIn flow
 */
public interface SignInCallback extends AccountKeyListener {

    /**
     * Called when sign in has failed.
     */
    public void onSignInFailed(Bundle errorBundle, Throwable error);

    /**
     * Called when a user has successfully signed in.
     */
    public void onSignInSucceeded(Bundle extras, TeamworkAccount account, String accessToken);

}
