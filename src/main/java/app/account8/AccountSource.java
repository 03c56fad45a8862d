/*
 * Combines ChatQuerySource and ConversationSource, and adds per-account request builders, a
 * default request builder and an account key lookup.
 */
package app.account8;

import android.accounts.Account;

import chat.search.ChatQuerySource;

import com.zalvalin.data.repository.request.DataRequest;

import data.ConversationSource;

public interface AccountSource extends ChatQuerySource, ConversationSource {
    DataRequest.Builder getRequest(Account account);

    DataRequest.Builder getDefaultRequest();

    String getAccountKey(Account account);
}
