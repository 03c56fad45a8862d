package dispatch;

import app.network.api.ApiCall;
import app.network.api.ApiCall2;

import app.network.call.ServiceHolder;

/**
 * Every call casts getService() to DispatchApi. If the held service does not implement
 * it, a ClassCastException is thrown.
 */
public final class DelegatingDispatcher extends ServiceHolder implements DispatchApi {

    public DelegatingDispatcher() {}

    @Override
    public ApiCall2 getChannels(int page, int pageSize) {
        return ((DispatchApi) getService()).getChannels(page, pageSize);
    }

    @Override
    public ApiCall joinChannel(long channelId) {
        return ((DispatchApi) getService()).joinChannel(channelId);
    }

    @Override
    public ApiCall leaveChannel(long channelId) {
        return ((DispatchApi) getService()).leaveChannel(channelId);
    }

    @Override
    public ApiCall leaveRoom(long conversationId) {
        return ((DispatchApi) getService()).leaveRoom(conversationId);
    }
}
