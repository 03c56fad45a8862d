package chat.channel2;

import app.interactor.LifecycleController;

import java.util.List;

/**
 * 채널 키를 생성하는 API 클래스
 */
public interface CreateChannelKeyApi extends LifecycleController {

    /**
     * 채널 키를 생성하는 API 함수
     */
    void createChannelKey(String projectId, String type,
                          List participants, boolean isDelegated,
                          boolean closeIfExists);
}
