/*
 * Builds MessageNotificationRepository instances from three providers held as f_2 fields. get()
 * asks each provider for its value, casts the values to NotificationCache, PersonRequests and
 * DataRequestProcessor in that order, and passes them to newRepository, which calls the
 * package-private constructor. create is a static shortcut for the public constructor. The order
 * of the provider arguments must match those types, or get() fails with a ClassCastException.
 */
package app.chat.db;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import pe.c_2;
import pe.f_2;

import person.request.PersonRequests;

public final class MessageNotificationRepositoryFactory implements c_2 {
    private final f_2 daoProvider;
    private final f_2 repositoryProvider;
    private final f_2 requestProcessorProvider;

    public MessageNotificationRepositoryFactory(f_2 daoProvider,
                                                f_2 repositoryProvider,
                                                f_2 requestProcessorProvider) {
        this.daoProvider = daoProvider;
        this.repositoryProvider = repositoryProvider;
        this.requestProcessorProvider = requestProcessorProvider;
    }

    /**
     * Queries every provider on each call, so each call returns a new repository.
     */
    @Override
    public MessageNotificationRepository get() {
        return newRepository(
                (NotificationCache) this.daoProvider.get(),
                (PersonRequests) this.repositoryProvider.get(),
                (DataRequestProcessor) this.requestProcessorProvider.get());
    }

    public static MessageNotificationRepositoryFactory create(f_2 daoProvider,
                                                              f_2 repositoryProvider,
                                                              f_2 requestProcessorProvider) {
        return new MessageNotificationRepositoryFactory(daoProvider, repositoryProvider, requestProcessorProvider);
    }

    public static MessageNotificationRepository newRepository(NotificationCache dao,
                                                              PersonRequests repository,
                                                              DataRequestProcessor requestProcessor) {
        return new MessageNotificationRepository(dao, repository, requestProcessor);
    }
}
