/*
 * Builds ConversationUserSettingsFrameHandler instances from a Gson, a ChatRequestRepository and a
 * ConversationHistoryManager, each read from an injected f_2 source whenever a handler is
 * requested.
 */
package app.chat.socket;

import app.chat.conversation2.ConversationHistoryManager;

import chat.repository.ChatRequestRepository;

import com.google.gson.Gson;

import pe.c_2;
import pe.f_2;

public final class ConversationUserSettingsFrameHandlerFactory implements c_2<app.chat.socket.ConversationUserSettingsFrameHandler> {
  private final f_2<ChatRequestRepository> chatRequestsProvider;

  private final f_2<ConversationHistoryManager> historyManagerProvider;

  private final f_2<Gson> gsonProvider;

  /**
   * Parameters come in the order Gson, chat requests, history manager. The fields are declared in
   * a different order, which does not matter to callers.
   */
  public ConversationUserSettingsFrameHandlerFactory(f_2<Gson> gsonProvider, f_2<ChatRequestRepository> chatRequestsProvider, f_2<ConversationHistoryManager> historyManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.chatRequestsProvider = chatRequestsProvider;
    this.historyManagerProvider = historyManagerProvider;
  }

  public static ConversationUserSettingsFrameHandlerFactory create(f_2<Gson> gsonProvider, f_2<ChatRequestRepository> chatRequestsProvider, f_2<ConversationHistoryManager> historyManagerProvider) {
    return new ConversationUserSettingsFrameHandlerFactory(gsonProvider, chatRequestsProvider, historyManagerProvider);
  }

  /**
   * Public static route to the package-private constructor, using the same argument order as the
   * factory's constructor.
   */
  public static ConversationUserSettingsFrameHandler newInstance(Gson gson, ChatRequestRepository chatRequests, ConversationHistoryManager historyManager) {
    return new ConversationUserSettingsFrameHandler(gson, chatRequests, historyManager);
  }

  @Override
  public ConversationUserSettingsFrameHandler get() {
    // Calls get() on each source every time, so every call yields a new handler with freshly read
    // dependencies.
    return newInstance((Gson)this.gsonProvider.get(), (ChatRequestRepository)this.chatRequestsProvider.get(), (ConversationHistoryManager)this.historyManagerProvider.get());
  }
}
