/*
 * Builds MessageReactionsFrameHandler instances from five injected f_2 sources: Gson,
 * AccountPrefs, MessageRepository, DataRequestFactory and ContextHelper. Each source is read when
 * a handler is requested.
 */
package app.chat.socket;

import app.account2.AccountPrefs;
import app.request3.DataRequestFactory;

import chat.events.ContextHelper;
import chat.message.MessageRepository;

import com.google.gson.Gson;

import pe.c_2;
import pe.f_2;

public final class MessageReactionsFrameHandlerFactory implements c_2<app.chat.socket.MessageReactionsFrameHandler> {
  /**
   * Source of the ContextHelper on which the handler posts its reaction-update events.
   */
  private final f_2<ContextHelper> busProvider;

  /**
   * Source of the AccountPrefs the handler uses to tell the signed-in user's reactions apart.
   */
  private final f_2<AccountPrefs> accountPrefsProvider;

  private final f_2<MessageRepository> messageRepoProvider;

  private final f_2<DataRequestFactory> requestFactoryProvider;

  private final f_2<Gson> gsonProvider;

  /**
   * Parameters come in the order Gson, account prefs, message repository, request factory, bus.
   * The fields are declared in a different order, which does not matter.
   */
  public MessageReactionsFrameHandlerFactory(f_2<Gson> gsonProvider, f_2<AccountPrefs> accountPrefsProvider, f_2<MessageRepository> messageRepoProvider, f_2<DataRequestFactory> requestFactoryProvider, f_2<ContextHelper> busProvider) {
    this.gsonProvider = gsonProvider;
    this.accountPrefsProvider = accountPrefsProvider;
    this.messageRepoProvider = messageRepoProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.busProvider = busProvider;
  }

  public static MessageReactionsFrameHandlerFactory create(f_2<Gson> gsonProvider, f_2<AccountPrefs> accountPrefsProvider, f_2<MessageRepository> messageRepoProvider, f_2<DataRequestFactory> requestFactoryProvider, f_2<ContextHelper> busProvider) {
    return new MessageReactionsFrameHandlerFactory(gsonProvider, accountPrefsProvider, messageRepoProvider, requestFactoryProvider, busProvider);
  }

  /**
   * Public static route to the package-private constructor. It uses the same argument order for
   * callers that hold ready values.
   */
  public static MessageReactionsFrameHandler newInstance(Gson gson, AccountPrefs accountPrefs, MessageRepository messageRepo, DataRequestFactory requestFactory, ContextHelper bus) {
    return new MessageReactionsFrameHandler(gson, accountPrefs, messageRepo, requestFactory, bus);
  }

  @Override
  public MessageReactionsFrameHandler get() {
    // Every call reads all five sources again and returns a new handler.
    return newInstance((Gson)this.gsonProvider.get(), (AccountPrefs)this.accountPrefsProvider.get(), (MessageRepository)this.messageRepoProvider.get(), (DataRequestFactory)this.requestFactoryProvider.get(), (ContextHelper)this.busProvider.get());
  }
}
