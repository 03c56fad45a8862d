/*
 * Builds a MessageRepository2 from seven injected providers. get() reads them in constructor order
 * and passes them to createRepository, which makes a new repository on every call. The first six
 * are resolved with get() and cast, while the seventh is handed as the provider itself to
 * pe.b_2.b.
 */
package app.chat.db;

import chat.reactions.ReactionCountStore;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import app.chat.thirdparty.ThirdPartyCardDao;

import person.request.PersonRequests;

import oe.a_2;

import pe.b_2;
import pe.c_2;
import pe.f_2;

public final class MessageRepositoryProvider implements c_2 {
    private final f_2 attachmentDaoProvider;
    private final f_2 databaseProvider;
    private final f_2 messageDaoProvider;
    private final f_2 reactionProvider;
    private final f_2 schedulerProvider;
    private final f_2 thirdPartyProvider;
    private final f_2 userProvider;

    public MessageRepositoryProvider(f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3, f_2 objectProvider4, f_2 objectProvider5, f_2 objectProvider6, f_2 objectProvider7) {
        this.databaseProvider = objectProvider;
        this.attachmentDaoProvider = objectProvider2;
        this.thirdPartyProvider = objectProvider3;
        this.reactionProvider = objectProvider4;
        this.userProvider = objectProvider5;
        this.messageDaoProvider = objectProvider6;
        // schedulerProvider ends up as the repository's roomProvider, whose result
        // MessageRepository2 casts to ConversationRepository.
        this.schedulerProvider = objectProvider7;
    }

    public static MessageRepositoryProvider create(f_2 objectProvider, f_2 objectProvider2, f_2 objectProvider3, f_2 objectProvider4, f_2 objectProvider5, f_2 objectProvider6, f_2 objectProvider7) {
        return new MessageRepositoryProvider(objectProvider, objectProvider2, objectProvider3, objectProvider4, objectProvider5, objectProvider6, objectProvider7);
    }

    public static MessageRepository2 createRepository(ChatRoomDatabase chatRoomDatabase, AttachmentLookup attachmentLookup, ThirdPartyCardDao thirdPartyCardDao, ReactionCountStore reactionCountStore, PersonRequests personRequests, MessageDao messageDao, a_2 accountActivationInteractor) {
        return new MessageRepository2(chatRoomDatabase, attachmentLookup, thirdPartyCardDao, reactionCountStore, personRequests, messageDao, accountActivationInteractor);
    }

    @Override
    public MessageRepository2 get() {
        // Argument order must match createRepository: database, attachments, third-party cards,
        // reaction counts, PersonRequests, MessageDao, then the seventh. A provider of another
        // type fails here with ClassCastException.
        return createRepository((ChatRoomDatabase) this.databaseProvider.get(), (AttachmentLookup) this.attachmentDaoProvider.get(), (ThirdPartyCardDao) this.thirdPartyProvider.get(), (ReactionCountStore) this.reactionProvider.get(), (PersonRequests) this.userProvider.get(), (MessageDao) this.messageDaoProvider.get(), b_2.b(this.schedulerProvider));
    }
}
