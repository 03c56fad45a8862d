package app.loader;

import app.network.api.ApiCall2;

import app.network.call.ServiceHolder;

public final class DelegatingPageLoader extends ServiceHolder implements ConversationObserver {

    @Override
    public ApiCall2 buildPage(int pageSize, int currentPage, String orderBy) {
        return ((ConversationObserver) getService()).buildPage(pageSize, currentPage, orderBy);
    }
}
