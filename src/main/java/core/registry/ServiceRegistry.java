/*
 * Maps Class keys to Service instances in a HashMap, with every access routed through one
 * ReadWriteGuard: lookups through read, registrations through write and clearing through reset.
 * initialize is left to subclasses.
 */
package core.registry;

import concurrency.ReadWriteGuard;

import java.util.HashMap;
import java.util.Map;

import app.service.Service;

public abstract class ServiceRegistry implements Resettable {
    private final Map entries = new HashMap();
    private final ReadWriteGuard lock = new ReadWriteGuard(false);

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

    protected final ReadWriteGuard getLock() {
        return this.lock;
    }

    /**
     * Registering the same class twice replaces the earlier service. getService returns null for a
     * class never registered.
     */
    public void register(Class cls, Service service) {
        lock.write(() -> store(cls, service));
    }

}
