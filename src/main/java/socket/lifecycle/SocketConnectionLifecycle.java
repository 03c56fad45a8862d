package socket.lifecycle;

import app.lifecycle.MemoryCallbacks;

/**
 * The account's socket connection as one of the process callbacks AppComponentCallbacks hands on.
 */
public interface SocketConnectionLifecycle extends MemoryCallbacks {
}
