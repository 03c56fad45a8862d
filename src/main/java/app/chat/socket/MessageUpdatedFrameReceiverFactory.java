package app.chat.socket;

import chat.events.ContextHelper;
import chat.message.MessageRepository;

import com.google.gson.Gson;

import mapping.MessageMapper;

import pe.c_2;
import pe.f_2;

public final class MessageUpdatedFrameReceiverFactory implements c_2<MessageUpdatedFrameReceiver> {
  private final f_2<MessageRepository> messageRepoProvider;

  private final f_2<ContextHelper> busProvider;

  private final f_2<MessageMapper> messageMapperProvider;

  private final f_2<Gson> gsonProvider;

  public MessageUpdatedFrameReceiverFactory(f_2<MessageRepository> messageRepoProvider, f_2<ContextHelper> busProvider,
                                            f_2<MessageMapper> messageMapperProvider, f_2<Gson> gsonProvider) {
    this.messageRepoProvider = messageRepoProvider;
    this.busProvider = busProvider;
    this.messageMapperProvider = messageMapperProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MessageUpdatedFrameReceiverFactory create(f_2<MessageRepository> messageRepoProvider, f_2<ContextHelper> busProvider, f_2<MessageMapper> messageMapperProvider, f_2<Gson> gsonProvider) {
    return new MessageUpdatedFrameReceiverFactory(messageRepoProvider, busProvider, messageMapperProvider, gsonProvider);
  }

  @Override
  public MessageUpdatedFrameReceiver get() {
    return new MessageUpdatedFrameReceiver(messageRepoProvider.get(), busProvider.get(), messageMapperProvider.get(), gsonProvider.get());
  }
}
