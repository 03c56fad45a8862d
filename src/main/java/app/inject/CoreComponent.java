/*
 * Lists the shared data sources a component exposes: account, chat, message, person and file
 * request repositories, the API contract, account prefs and SharedPreferences. LaunchpadComponent
 * extends it, and LaunchpadComponentFactory answers every getter by forwarding to its AppComponent
 * with a null check.
 */
package app.inject;

import android.content.SharedPreferences;

import api.ApiContract;
import app.account2.AccountPrefs;
import app.account.session.ActiveAccountRepository;
import app.account8.AccountSource;
import app.chat.request.FileRequestFactory;
import person.request.PersonRequests;
import chat.message.MessageRepository;
import chat.repository.ChatListRepository;
import chat.repository.ChatRequestRepository;

public interface CoreComponent {

    ActiveAccountRepository getActiveAccountRepository();

    ChatListRepository getChatListRepository();

    ApiContract getApiContract();

    AccountSource getAccountSource();

    PersonRequests getPersonRequests();

    FileRequestFactory getFileRequestFactory();

    ChatRequestRepository getChatRequestRepository();

    AccountPrefs getAccountPrefs();

    MessageRepository getMessageRepository();

    SharedPreferences getSharedPreferences();

}
