/*
 * Builds a new ConversationMapper on each get call, using the MessageMapper taken from the stored
 * f_2 object. The static create and createInstance helpers construct the factory or the mapper
 * directly.
 */
package chat.conversation.mapper;

import pe.c_2;
import pe.f_2;

import mapping.MessageMapper;

/**
 * ConversationMapper 객체를 생성해줄 스태틱 팩토리 클래스
 */
public final class ConversationMapperFactory implements c_2 {

    private final f_2 provider;

    public ConversationMapperFactory(f_2 provider) {
        this.provider = provider;
    }

    @Override
    public ConversationMapper get() {
        // The f_2 result is cast to MessageMapper, and any other type throws ClassCastException.
        return createInstance((MessageMapper)this.provider.get());
    }

    public static ConversationMapperFactory create(f_2 provider) {
        return new ConversationMapperFactory(provider);
    }

    public static ConversationMapper createInstance(MessageMapper messageConverter) {
        return new ConversationMapper(messageConverter);
    }
}
