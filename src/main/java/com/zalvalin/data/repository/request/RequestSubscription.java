/*
 * Serves as the handle executeAsync returns, holding the same callback references as the request.
 * Each fire method clears references rather than calling them, so unsubscribe detaches the
 * success, error and cancel callbacks from the running request.
 */
package com.zalvalin.data.repository.request;

import app.data.request.Action;

import common.CallbackReference;

import subscription.CallbackRef;

class RequestSubscription implements CallbackRef {
    private final CallbackReference cancelAction;
    private final CallbackReference errorAction;
    private final Action request;
    private final long requestId;
    private final CallbackReference simpleSuccessAction;
    private final CallbackReference successAction;

    @Override
    public void unsubscribe() {
        // Clears the result and simple success slots, then error, then cancel; the request id and
        // action are kept but not used here.
        fireSuccess();
        fireError();
        fireCancel();
    }

    public void fireCancel() {
        this.cancelAction.clear();
    }

    public void fireError() {
        this.errorAction.clear();
    }

    public void fireSuccess() {
        this.successAction.clear();
        this.simpleSuccessAction.clear();
    }

    RequestSubscription(long requestId2, Action action, CallbackReference callbackReference, CallbackReference callbackReference2, CallbackReference callbackReference3, CallbackReference callbackReference4) {
        this.requestId = requestId2;
        this.request = action;
        this.successAction = callbackReference;
        this.simpleSuccessAction = callbackReference2;
        this.errorAction = callbackReference3;
        this.cancelAction = callbackReference4;
    }
}
