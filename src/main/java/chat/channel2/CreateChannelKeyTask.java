/*
 * Interactor that asks the repository for a private chat and routes the outcome back through its
 * base class under the key "create_channel_key". Success goes to processDataItem and failure to
 * notifyError, both with DataParams.of(false).
 */
package chat.channel2;

import app.data.params.DataParams;
import app.interactor.BaseDataInteractor;
import chat.repository.ChatRequestRepository;

import data.DataItem;

import java.util.List;

/**
 * 채널을 생성하는 API 클래스
 */
public class CreateChannelKeyTask extends BaseDataInteractor implements CreateChannelKeyApi {

    private final ChatRequestRepository api;

    /**
     * Package-private, so outside the package instances come from
     * CreateChannelKeyTaskFactory.create.
     */
    CreateChannelKeyTask(ChatRequestRepository api) {
        this.api = api;
    }

    @Override
    public void createChannelKey(String projectId, String type,
                                 List participants, boolean isDelegated,
                                 boolean closeIfExists) {
        // The built request is registered under the same key string that both handlers below pass
        // on.
        addCallback("create_channel_key",
                this.api.createPrivateChat(projectId, type, participants, isDelegated, closeIfExists)
                        .withResultAction(this::onChannelKeyCreated)
                        .onError(this::onChannelKeyError)
                        .build());
    }

    private void onChannelKeyCreated(DataItem data) {
        processDataItem(data, DataParams.of(false), "create_channel_key");
    }

    private void onChannelKeyError(Exception error) {
        notifyError(error, DataParams.of(false), "create_channel_key");
    }
}
