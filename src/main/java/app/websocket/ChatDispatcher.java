/*
 * ChatClient calls these package-private methods to hand connection events to the bound models.
 * Each dispatch filters the models by the interface they implement, so a model gets only the
 * callbacks it supports.
 */
package app.websocket;

import app.model.Model;

import connection.ConnectionLifecycle;
import connection.ConversationObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the chat socket's connection events to the models bound to it, in binding order.
 */
public final class ChatDispatcher {

    /**
     * Copy-on-write lets a model be bound while a dispatch on another thread is iterating, with no
     * ConcurrentModificationException.
     */
    private final List<Model> models = new CopyOnWriteArrayList<>();

    void add(Model model) {
        // Binding the same model twice is ignored, so it gets each event once.
        if (!models.contains(model)) {
            models.add(model);
        }
    }

    void dispatchConnectionChanged(boolean connected) {
        for (Model model : models) {
            if (model instanceof ConversationObserver) {
                ((ConversationObserver) model).onConnectionChanged(connected);
            }
        }
    }

    void dispatchError(Throwable error) {
        for (Model model : models) {
            if (model instanceof ConversationObserver) {
                ((ConversationObserver) model).onError(error);
            }
        }
    }

    void dispatchResume() {
        for (Model model : models) {
            if (model instanceof ConnectionLifecycle) {
                ((ConnectionLifecycle) model).onResume();
            }
        }
    }

    void dispatchPause() {
        for (Model model : models) {
            if (model instanceof ConnectionLifecycle) {
                ((ConnectionLifecycle) model).onPause();
            }
        }
    }
}
