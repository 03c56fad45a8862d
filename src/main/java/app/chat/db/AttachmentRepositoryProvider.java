/*
 * Builds a ConversationPrefetchScheduler from four injected providers. Each get() call asks every
 * provider for its object in constructor order and casts the results to ContextHelper,
 * WorkManager, ConnectivityMonitor and MessageLocalStore. It then passes them to createRepository,
 * which returns a new instance every time.
 */
package app.chat.db;

import androidx.work.WorkManager;

import app.network3.ConnectivityMonitor;

import chat.events.ContextHelper;

import chat.message.MessageLocalStore;

import pe.c_2;
import pe.f_2;

public final class AttachmentRepositoryProvider implements c_2 {
    private final f_2 cacheProvider;
    private final f_2 sessionProvider;
    private final f_2 keyProvider;
    private final f_2 databaseProvider;

    /**
     * Argument order is the mapping, whatever the field names say: the first slot must yield the
     * ContextHelper, then the WorkManager, the ConnectivityMonitor and the MessageLocalStore.
     */
    public AttachmentRepositoryProvider(f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3, f_2 objectProvider4) {
        this.cacheProvider = objectProvider;
        this.sessionProvider = objectProvider2;
        this.keyProvider = objectProvider3;
        this.databaseProvider = objectProvider4;
    }

    public static AttachmentRepositoryProvider create(f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3, f_2 objectProvider4) {
        return new AttachmentRepositoryProvider(objectProvider, objectProvider2, objectProvider3, objectProvider4);
    }

    /**
     * Static, so a scheduler can be built from ready objects without going through the providers.
     */
    public static ConversationPrefetchScheduler createRepository(ContextHelper contextHelper, WorkManager appContext, ConnectivityMonitor connectivityMonitor, MessageLocalStore messageLocalStore) {
        return new ConversationPrefetchScheduler(contextHelper, appContext, connectivityMonitor, messageLocalStore);
    }

    @Override
    public ConversationPrefetchScheduler get() {
        // A provider that yields the wrong type fails here with ClassCastException, not at
        // construction.
        return createRepository((ContextHelper) this.cacheProvider.get(), (WorkManager) this.sessionProvider.get(), (ConnectivityMonitor) this.keyProvider.get(), (MessageLocalStore) this.databaseProvider.get());
    }
}
