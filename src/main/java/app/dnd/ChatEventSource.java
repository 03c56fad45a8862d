/*
 * Combines lifecycle control with connection event handling and nests a result-callback listener
 * type.
 */
package app.dnd;

import app.chat.callbacks.ResultCallback;
import app.interactor.LifecycleController;

public interface ChatEventSource extends LifecycleController, ConnectionEventHandler {

  public interface ChatEventListener extends ResultCallback {}
}
