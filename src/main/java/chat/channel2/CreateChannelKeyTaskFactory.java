package chat.channel2;

import chat.repository.ChatRequestRepository;

import pe.c_2;

/**
 * 채널 키 생성 API 객체를 제공해주는 스태틱 팩토리 클래스
 */
public abstract class CreateChannelKeyTaskFactory implements c_2 {

    /**
     * Returns a new task on every call; nothing is cached.
     */
    public static CreateChannelKeyTask create(ChatRequestRepository repository) {
        return new CreateChannelKeyTask(repository);
    }
}
