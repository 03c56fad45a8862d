/*
 * Declares a chain with a named primary step and a Builder that assembles it. The builder hands
 * the primary step and the collected secondaries to a new MultiProcessor and, when a converter is
 * set, converts every result list element by element.
 */
package processing.chain;

import kotlin.jvm.internal.l_2;
import Se.q_2;
import app.observable.ProcessedData;
import ui.processor.ProcessorBase;
import xd.ProcessingStep;
import app.processing.Processor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public interface ProcessorChain extends ChainedProcessor, ProcessingStep {
    ProcessingStep getPrimaryProcessor();

    public final class Builder extends ProcessorBase.BaseBuilder {
        private final ProcessingStep primaryProcessor;

        public Builder(ProcessingStep processingStep) {
            super(processingStep);
            l_2.e(processingStep, "primaryProcessor");
            this.primaryProcessor = processingStep;
        }

        @Override
        protected ProcessingStep getPrimary() {
            return this.primaryProcessor;
        }

        public ProcessorChain build() {
            MultiProcessor multiProcessor = new MultiProcessor(getPrimary(), q_2.J0(getSecondaries()));

            Processor.Converter converter = getConverter();
            if (converter == null) {
                return multiProcessor;
            }

            // The converter is captured when build runs, so later converter changes on the builder
            // do not reach this chain.
            multiProcessor.setResultMapper(results -> mapResults(converter, (List) results));

            return multiProcessor;
        }

        /**
         * Order is kept, and three inputs give three converted items. An element that is not
         * ProcessedData throws ClassCastException.
         */
        private static final List mapResults(Processor.Converter converter, List it) {
            l_2.e(it, "it");
            ArrayList destination = new ArrayList<>(q_2.u(it, 10));
            Iterator iterator = it.iterator();
            ProcessedData result;

            while (iterator.hasNext()) {
                result = (ProcessedData) iterator.next();
                destination.add((ProcessedData) converter.convert(result));
            }

            return destination;
        }
    }
}
