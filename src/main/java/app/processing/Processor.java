package app.processing;

/**
 * Turns submitted entities into UI models off the calling thread. Each submit or dispatch returns
 * the id its result is reported under; await blocks until the next result.
 */
public interface Processor {

    /**
     * Maps a processed result before it is handed on.
     */
    interface Converter {
        Object convert(Object data);
    }

    /**
     * Told about every processed value.
     */
    interface Observer {
        void onPostProcess(Object value);
    }

    interface Listener {
        void onSuccess(long id, Object result);

        void onError(long id, Throwable throwable);
    }

    void addConverter(Converter converter);

    void addObserver(Observer observer);

    void setListener(Listener listener);

    long submit(Object entity);

    long dispatch();

    Object await();

    /**
     * The latest processed result.
     */
    default Object getResult() {
        return getUiModel();
    }

    /**
     * The latest UI model (a list processor's: the list of them).
     */
    default Object getUiModel() {
        throw new UnsupportedOperationException(getClass().getName() + " keeps no UI model");
    }

    /**
     * True while no UI model has been produced yet.
     */
    default boolean isIdle() {
        return false;
    }

    // The names the processor chains (xd.ProcessingStep, ui.processor.*) use for the calls above.

    default boolean isReady() {
        return !isIdle();
    }

    default void setCallback(Listener listener) {
        setListener(listener);
    }

    default long process(Object entity) {
        return submit(entity);
    }

    default void reprocess() {
        dispatch();
    }

    default Object getValue() {
        return getResult();
    }

    default void setConverter(Converter converter) {
        addConverter(converter);
    }

    /**
     * How many UI models the latest result holds.
     */
    default long getCount() {
        Object result = getResult();
        if (result instanceof java.util.Collection) {
            return ((java.util.Collection) result).size();
        }
        return result == null ? 0 : 1;
    }

    /**
     * Frees the threads waiting in await.
     */
    void release();

    void reset();
}
