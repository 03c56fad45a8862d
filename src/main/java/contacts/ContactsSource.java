package contacts;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.auth.account.application.chat.ChatAccountResponseData;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Reads the chat account (me.json) of a site with a token that is not stored yet: the check the
 * login makes before it stores the account (ChatAccountRemoteSource).
 */
public interface ContactsSource {
    ChatAccountResponseData fetchAccount(String baseUrl, String authentication) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException;
}
