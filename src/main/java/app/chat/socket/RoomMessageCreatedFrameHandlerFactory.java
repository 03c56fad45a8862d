/*
 * Builds RoomMessageCreatedFrameHandler instances from seven injected f_2 sources: chat
 * repository, account prefs, request repository, message repository, bus, message mapper and Gson.
 * Each source is read when a handler is requested.
 */
package app.chat.socket;

import app.account2.AccountPrefs;
import app.request2.RequestRepository;

import chat.events.ContextHelper;
import chat.message.MessageRepository;
import chat.repository.ChatRequestRepository;

import com.google.gson.Gson;

import mapping.MessageMapper;

import pe.c_2;
import pe.f_2;

public final class RoomMessageCreatedFrameHandlerFactory implements c_2<RoomMessageCreatedFrameHandler> {
  /**
   * Source of the ContextHelper on which the handler posts ConversationListUpdated events.
   */
  private final f_2<ContextHelper> busProvider;

  private final f_2<ChatRequestRepository> chatRepoProvider;

  /**
   * Source of the AccountPrefs whose user id decides whether unread counts rise.
   */
  private final f_2<AccountPrefs> accountPrefsProvider;

  /**
   * Source of the RequestRepository through which the handler reads and writes unread counts.
   */
  private final f_2<RequestRepository> requestRepoProvider;

  private final f_2<MessageRepository> messageRepoProvider;

  /**
   * Source of the MessageMapper that turns each socket response into a Message.
   */
  private final f_2<MessageMapper> messageMapperProvider;

  private final f_2<Gson> gsonProvider;

  /**
   * Only stores the seven sources, in the same order the handler's constructor takes its
   * dependencies; none is read here.
   */
  public RoomMessageCreatedFrameHandlerFactory(f_2<ChatRequestRepository> chatRepoProvider,
                                               f_2<AccountPrefs> accountPrefsProvider, f_2<RequestRepository> requestRepoProvider,
                                               f_2<MessageRepository> messageRepoProvider, f_2<ContextHelper> busProvider,
                                               f_2<MessageMapper> messageMapperProvider, f_2<Gson> gsonProvider) {
    this.chatRepoProvider = chatRepoProvider;
    this.accountPrefsProvider = accountPrefsProvider;
    this.requestRepoProvider = requestRepoProvider;
    this.messageRepoProvider = messageRepoProvider;
    this.busProvider = busProvider;
    this.messageMapperProvider = messageMapperProvider;
    this.gsonProvider = gsonProvider;
  }

  public static RoomMessageCreatedFrameHandlerFactory create(f_2<ChatRequestRepository> chatRepoProvider, f_2<AccountPrefs> accountPrefsProvider, f_2<RequestRepository> requestRepoProvider, f_2<MessageRepository> messageRepoProvider, f_2<ContextHelper> busProvider, f_2<MessageMapper> messageMapperProvider, f_2<Gson> gsonProvider) {
    return new RoomMessageCreatedFrameHandlerFactory(chatRepoProvider, accountPrefsProvider, requestRepoProvider, messageRepoProvider, busProvider, messageMapperProvider, gsonProvider);
  }

  /**
   * Public static route to the package-private constructor. The order is chat repository, account
   * prefs, request repository, message repository, bus, mapper, Gson.
   */
  public static RoomMessageCreatedFrameHandler newInstance(ChatRequestRepository chatRepo, AccountPrefs accountPrefs, RequestRepository requestRepo, MessageRepository messageRepo, ContextHelper bus, MessageMapper messageMapper, Gson gson) {
    return new RoomMessageCreatedFrameHandler(chatRepo, accountPrefs, requestRepo, messageRepo, bus, messageMapper, gson);
  }

  @Override
  public RoomMessageCreatedFrameHandler get() {
    // Calls get() on every source each time, so each call builds a new handler with freshly read
    // dependencies.
    return newInstance((ChatRequestRepository)this.chatRepoProvider.get(), (AccountPrefs)this.accountPrefsProvider.get(), (RequestRepository)this.requestRepoProvider.get(), (MessageRepository)this.messageRepoProvider.get(), (ContextHelper)this.busProvider.get(), (MessageMapper)this.messageMapperProvider.get(), (Gson)this.gsonProvider.get());
  }
}
