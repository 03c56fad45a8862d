package ui.processor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.processing.Processor;
import xd.ProcessingStep;

/**
 * A processor chain: a primary processor and the secondary processors registered beside it (the
 * ChatAdapter that SecondaryProcessorDelegate implements). Calls go to the primary; a secondary's
 * result is merged into the primary's UI model by its registration's onPostProcess.
 */
public interface ProcessorBase extends Processor {

    Processor getProcessor();

    void resetSecondaryProcessors();

    boolean isDelegateReady();

    void setCallback(Processor.Listener callback);

    void clearCallback();

    long processWithKey(ProcessorKey processorKey, Object o);

    Object getLastValue();

    long getCount();

    void setConverter(Processor.Converter converter);

    long process(Object o);

    Object getResult();

    void addObserver(Processor.Observer observer);

    void reprocess();

    void reset();

    /**
     * Collects the primary step, the secondary registrations and an optional result converter.
     */
    abstract class BaseBuilder {
        private final ProcessingStep primary;
        private final List<ProcessorRegistration> secondaries = new ArrayList<>();
        private Processor.Converter converter;

        protected BaseBuilder(ProcessingStep primary) {
            this.primary = primary;
        }

        protected ProcessingStep getPrimary() {
            return primary;
        }

        protected List<ProcessorRegistration> getSecondaries() {
            return Collections.unmodifiableList(secondaries);
        }

        protected Processor.Converter getConverter() {
            return converter;
        }

        /**
         * Registers a secondary processor: its results reach the chain through a DelegateListener,
         * and every UI model the primary produces gets the secondary's latest result merged in.
         */
        public BaseBuilder add(ProcessorRegistration registration) {
            DelegateListener listener = new DelegateListener(registration.getProcessorKey().getName(), registration.getSettings());
            registration.setDelegateListener(listener);
            registration.getProcessor().setCallback(listener);
            kotlin.jvm.functions.Function2<Object, Object, Object> onPostProcess = registration.getOnPostProcess();
            if (onPostProcess != null) {
                getPrimary().addObserver(value -> {
                    Object detail = registration.getProcessor().getValue();
                    if (value != null && detail != null) {
                        onPostProcess.invoke(value, detail);
                    }
                });
            }
            secondaries.add(registration);
            return this;
        }
    }
}
