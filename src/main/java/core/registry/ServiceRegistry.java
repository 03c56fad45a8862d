package core.registry;

import app.concurrent.ConcurrencyLock;

import java.util.HashMap;
import java.util.Map;

import app.service.Service;

public abstract class ServiceRegistry implements Resettable {
    /**
     * A plain HashMap keyed by service class. Every read, write and clear goes through lock.
     */
    private final Map entries = new HashMap();
    private final ConcurrencyLock lock = new ConcurrencyLock(false);

    private Service lookup(Class cls) {
        return (Service) entries.get(cls);
    }

    private Service store(Class cls, Service service) {
        return (Service) entries.put(cls, service);
    }

    public Service getService(Class cls) {
        return lock.read(() -> lookup(cls));
    }

    @Override
    public void reset() {
        lock.reset(entries::clear);
    }

    protected final ConcurrencyLock getLock() {
        return this.lock;
    }

    /**
     * Registering the same class again replaces the earlier service.
     */
    public void register(Class cls, Service service) {
        lock.write(() -> store(cls, service));
    }

}
