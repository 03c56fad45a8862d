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
    Object getResult();

    /**
     * Frees the threads waiting in await.
     */
    void release();

    void reset();
}
