/*
 * Static factory that builds a PageLoaderImpl from account prefs and a message repository. The
 * class itself is abstract and implements c_2.
 */
package app.pagination;

import app.account2.AccountPrefs;
import chat.message.MessageRepository;
import pe.c_2;

/**
 * Creates {@link PageLoaderImpl} instances.
 */
public abstract class PageLoaderFactory implements c_2 {

    public static PageLoaderImpl create(AccountPrefs accountPrefs, MessageRepository requestFactory) {
        return new PageLoaderImpl(accountPrefs, requestFactory);
    }
}
