package datasource;

import java.util.List;

import app.processing.Processor;
import processing.chain.ChainedProcessor;
import processing.chain.ProcessorChain;

/**
 * Feeds a list of entities to a processor chain and hands the resulting UI models to one
 * subscriber. The chain is built on first use.
 */
public abstract class BaseDataSource {

    private final Filter filter = new Filter();
    private ChainedProcessor processor;

    protected abstract ProcessorChain buildChain();

    public abstract ChainedProcessor createProcessor();

    private ChainedProcessor processor() {
        if (processor == null) {
            processor = createProcessor();
        }
        return processor;
    }

    /**
     * Converts these entities (already filtered by the caller) and reports them to the
     * subscriber.
     */
    public void setFiltered(List entities) {
        processor().process(entities);
    }

    public void subscribe(Processor.Listener listener) {
        processor().setCallback(listener);
    }

    /**
     * Stops reporting to the subscriber.
     */
    public void stop() {
        processor().clearCallback();
    }

    /**
     * Drops the entities and UI models held.
     */
    public void clear() {
        processor().reset();
    }

    /**
     * Reports the UI models held again (after the filter changed).
     */
    public void refresh() {
        processor().reprocess();
    }

    public Filter getFilter() {
        return filter;
    }

    /**
     * What the rows of this source mark: the owner (the conversation's creator) of the people
     * listed, -1 for none.
     */
    public static final class Filter {
        private volatile long ownerId = -1;

        public void setOwnerId(long ownerId) {
            this.ownerId = ownerId;
        }

        public long getOwnerId() {
            return ownerId;
        }
    }
}
