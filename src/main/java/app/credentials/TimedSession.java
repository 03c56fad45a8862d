/*
 * Combines lifecycle control and message receiving with a timestamp accessor.
 */
package app.credentials;

import app.interactor.LifecycleController;
import ui.message.MessageSink;

public interface TimedSession extends LifecycleController, MessageSink {

    long getTimestamp();
}
