package app.network.call;

import app.network.service.ServiceProvider;

/**
 * Holds a service instance that is set from outside and read by subclasses.
 */
public abstract class ServiceHolder implements ServiceProvider {

    private volatile Object service;

    public void setService(Object service) {
        this.service = service;
    }

    /**
     * Fails with the concrete class name when setService was never called or was given null.
     */
    protected final Object getService() {
        // Read once so the check and the return agree under concurrent setService.
        Object current = service;
        if (current == null) {
            throw new IllegalStateException("Accessing service for " + getClass().getName() + " when null");
        }
        return current;
    }
}
