/*
 * Builds the status writer. get() resolves five sources, casts them and passes them to
 * createStatusSync, which creates a StatusesRepoImpl and returns it as a StatusesRepositoryWriter.
 * The helper and repository it takes are of the types that StatusStoreProvider and
 * StatusRepositoryProvider produce. A new writer is made on each call.
 */
package app.statuses;

import com.zalvalin.data.repository.request.DataRequestProcessor;
import repository.StatusesRepositoryWriter;

import chat.events.ContextHelper;
import app.people.storage.PersonRequestFactory;
import pe.c_2;
import pe.f_2;

public final class StatusSyncProvider implements c_2 {
    private final f_2 statusStoreProvider;
    private final f_2 repositoryProvider;
    private final f_2 syncerProvider;
    private final f_2 processorProvider;
    private final f_2 statusRepositoryProvider;

    public StatusSyncProvider(f_2 statusStoreProvider, f_2 repositoryProvider, f_2 syncerProvider, f_2 processorProvider, f_2 statusRepositoryProvider) {
        this.statusStoreProvider = statusStoreProvider;
        this.repositoryProvider = repositoryProvider;
        this.syncerProvider = syncerProvider;
        this.processorProvider = processorProvider;
        this.statusRepositoryProvider = statusRepositoryProvider;
    }

    public static StatusSyncProvider create(f_2 statusStoreProvider, f_2 repositoryProvider, f_2 syncerProvider, f_2 processorProvider, f_2 statusRepositoryProvider) {
        return new StatusSyncProvider(statusStoreProvider, repositoryProvider, syncerProvider, processorProvider, statusRepositoryProvider);
    }

    public static StatusesRepositoryWriter createStatusSync(StatusesRepoHelper statusesRepoHelper, ContextHelper contextHelper, PersonRequestFactory personRequestFactory, DataRequestProcessor dataRequestProcessor, StatusRepository statusRepository) {
        // Callers see only the StatusesRepositoryWriter type, not the implementing class.
        return new StatusesRepoImpl(statusesRepoHelper, contextHelper, personRequestFactory, dataRequestProcessor, statusRepository);
    }

    @Override
    public StatusesRepositoryWriter get() {
        // The fields map by position, not by name: repositoryProvider supplies the ContextHelper,
        // syncerProvider the PersonRequestFactory and processorProvider the DataRequestProcessor.
        // A source of the wrong type fails here with ClassCastException.
        return createStatusSync((StatusesRepoHelper) this.statusStoreProvider.get(), (ContextHelper) this.repositoryProvider.get(), (PersonRequestFactory) this.syncerProvider.get(), (DataRequestProcessor) this.processorProvider.get(), (StatusRepository) this.statusRepositoryProvider.get());
    }
}
