package container;

import data.ConversationSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Holds the repositories of the signed-in account, each registered as a lazy under the interface
 * it is looked up by. init creates them all; clear and onStop reach every one of them.
 */
public abstract class RepositoryContainer {
    private final Map<Class<?>, Object> providers = new LinkedHashMap<>();

    protected RepositoryContainer() {
    }

    protected final void register(Class<?> type, Object provider) {
        providers.put(type, provider);
    }

    /**
     * The registered lazies, in the order they were registered.
     */
    protected final Iterable getProviders() {
        return Collections.unmodifiableCollection(providers.values());
    }

    /**
     * The repository registered under the type (created now if it was not yet).
     */
    public final ConversationSource get(Class<?> type) {
        Object provider = providers.get(type);
        return provider == null ? null : resolve(provider);
    }

    /**
     * Turns a registered lazy into its repository.
     */
    public abstract ConversationSource resolve(Object provider);

    public void init() {
        repositories();
    }

    /**
     * The repositories clear their databases, which Room refuses on the main thread (the logout
     * runs there): they are cleared on a thread of their own, and clear returns once they are.
     */
    public void clear() {
        List<ConversationSource> repositories = repositories();
        FutureTask<Void> task = new FutureTask<>(() -> {
            for (ConversationSource repository : repositories) {
                repository.clear();
            }
            return null;
        });
        new Thread(task, "repository-clear").start();
        try {
            task.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    public void onStop() {
        for (ConversationSource repository : repositories()) {
            repository.onStop();
        }
    }

    private List<ConversationSource> repositories() {
        List<ConversationSource> repositories = new ArrayList<>(providers.size());
        for (Object provider : providers.values()) {
            repositories.add(resolve(provider));
        }
        return repositories;
    }
}
