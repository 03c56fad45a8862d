/*
 * Fetches a user's chat account from a launchpad at a base URL the caller passes. Each fetch asks
 * the shared client to rebind the account auth API for that URL and sends the authentication as a
 * bearer header. It runs the call synchronously with execute(), so it blocks the calling thread
 * until the response arrives.
 */
package com.zalvalin.chat.data.api.network;

import androidx.annotation.NonNull;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.auth.account.application.chat.ChatAccountResponse;
import com.zalvalin.auth.account.application.chat.ChatAccountResponseData;
import com.zalvalin.data.api.network.response.TeamworkResponse;

import app.chat.api.SearchComponentImpl;
import auth3.LaunchpadLogin;
import nullsafety.NullChecks;
import contacts.ContactsSource;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Remote data source for Chat account information.
 */
public final class ChatAccountRemoteSource implements ContactsSource {

    @NonNull
    private final AppLaunchpadClient client;

    public ChatAccountRemoteSource(@NonNull AppLaunchpadClient apiLoginFactory) {
        NullChecks.checkNotNullParameter(apiLoginFactory, "apiLoginFactory");
        this.client = apiLoginFactory;
    }

    @NonNull
    private SearchComponentImpl launchpadApi(@NonNull String baseUrl) {
        return client.getUserLoginApi(baseUrl);
    }

    @NonNull
    @Override
    public ChatAccountResponseData fetchAccount(@NonNull String baseUrl, String authentication) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
        NullChecks.checkNotNullParameter(baseUrl, "baseUrl");
        // The raw result is cast to a response holding a ChatAccountResponse, and the account is
        // taken from its body.
        TeamworkResponse<ChatAccountResponse> response = (TeamworkResponse<ChatAccountResponse>) launchpadApi(baseUrl)
                .getChatAccountWithAuth(LaunchpadLogin.toBearerHeader(authentication))
                .execute();
        return response.getBody().getAccount();
    }
}
