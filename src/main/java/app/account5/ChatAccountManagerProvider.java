/*
 * Builds a ChatAccountManager from eight f_2 suppliers, behind the c_2 interface. get() takes one
 * value from each supplier, casts it to the matching constructor parameter and calls
 * createManager. Every call therefore yields a new manager, which again opens its preferences and
 * submits its token-check request. A supplier that yields the wrong type fails with
 * ClassCastException.
 */
package app.account5;

import app.account2.AccountReader;
import app.account2.AccountWriter;

import api.CombinedApi;

import app.chat.people.PeopleHandleApiImpl;

import app.chat.api.ProfileComponentImpl;

import chat.events.ContextHelper;

import android.content.Context;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import pe.c_2;
import pe.f_2;

public final class ChatAccountManagerProvider implements c_2 {
    /**
     * Each field feeds the parameter at its position in get(). preferencesProvider gives the
     * PeopleHandleApiImpl and repositoryProvider the CombinedApi. apiProvider gives the
     * AccountReader, settingsProvider the AccountWriter and processorProvider the
     * DataRequestProcessor. interactorProvider gives the ContextHelper and eventProvider the
     * ProfileComponentImpl.
     */
    private final f_2 contextProvider;
    private final f_2 preferencesProvider;
    private final f_2 repositoryProvider;
    private final f_2 apiProvider;
    private final f_2 settingsProvider;
    private final f_2 processorProvider;
    private final f_2 interactorProvider;
    private final f_2 eventProvider;

    public ChatAccountManagerProvider(f_2 contextProvider, f_2 preferencesProvider, f_2 repositoryProvider, f_2 apiProvider, f_2 settingsProvider, f_2 processorProvider, f_2 interactorProvider, f_2 eventProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
        this.settingsProvider = settingsProvider;
        this.processorProvider = processorProvider;
        this.interactorProvider = interactorProvider;
        this.eventProvider = eventProvider;
    }

    public static ChatAccountManagerProvider create(f_2 contextProvider, f_2 preferencesProvider, f_2 repositoryProvider, f_2 apiProvider, f_2 settingsProvider, f_2 processorProvider, f_2 interactorProvider, f_2 eventProvider) {
        return new ChatAccountManagerProvider(contextProvider, preferencesProvider, repositoryProvider, apiProvider, settingsProvider, processorProvider, interactorProvider, eventProvider);
    }

    /**
     * Skips the suppliers, but still runs the manager's constructor, including its async request.
     */
    public static ChatAccountManager createManager(Context context, PeopleHandleApiImpl peopleApi, CombinedApi combinedApi, AccountReader tokenStore, AccountWriter accountWriter, DataRequestProcessor dataRequestProcessor, ContextHelper contextHelper, ProfileComponentImpl profileComponentImpl) {
        return new ChatAccountManager(context, peopleApi, combinedApi, tokenStore, accountWriter, dataRequestProcessor, contextHelper, profileComponentImpl);
    }

    @Override
    public ChatAccountManager get() {
        return createManager((Context)this.contextProvider.get(), (PeopleHandleApiImpl)this.preferencesProvider.get(), (CombinedApi)this.repositoryProvider.get(), (AccountReader)this.apiProvider.get(), (AccountWriter)this.settingsProvider.get(), (DataRequestProcessor)this.processorProvider.get(), (ContextHelper)this.interactorProvider.get(), (ProfileComponentImpl)this.eventProvider.get());
    }
}
