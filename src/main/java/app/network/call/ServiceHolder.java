package app.network.call;

import app.service.Service;

/**
 * Holds a service instance that is set from outside and read by subclasses.
 */
public abstract class ServiceHolder<T> implements Service {

    private volatile Object service;

    public void setService(Object service) {
        this.service = service;
    }

    /**
     * Fails with the concrete class name when setService was never called or was given null.
     */
    protected final T getService() {
        // Read once so the check and the return agree under concurrent setService.
        Object current = service;
        if (current == null) {
            throw new IllegalStateException("Accessing service for " + getClass().getName() + " when null");
        }
        return (T) current;
    }
}
