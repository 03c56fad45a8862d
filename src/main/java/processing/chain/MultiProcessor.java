/*
 * ProcessorChain implementation that passes a primary step and secondary registrations to
 * SecondaryProcessorDelegate. Its only extra state is an optional mapper applied in getResult.
 */
package processing.chain;

import kotlin.jvm.internal.l_2;
import ui.processor.ProcessorRegistration;
import ui.processor.SecondaryProcessorDelegate;
import xd.ProcessingStep;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MultiProcessor extends SecondaryProcessorDelegate implements ProcessorChain {
    /**
     * Kept here so that getDelegate and getPrimaryProcessor return the same step that was passed
     * to the superclass.
     */
    private final ProcessingStep delegate;
    /**
     * Stays null until setResultMapper is called, and ProcessorChain.Builder sets it only when a
     * converter exists.
     */
    private Function1<Object, Object> resultMapper;

    public MultiProcessor(ProcessingStep delegateProcessor, List<ProcessorRegistration> secondaryProcessors) {
        super(delegateProcessor, secondaryProcessors);
        l_2.e(delegateProcessor, "delegateProcessor");
        l_2.e(secondaryProcessors, "secondaryProcessors");
        this.delegate = delegateProcessor;
    }

    @Override
    protected ProcessingStep getDelegate() {
        return this.delegate;
    }

    @Override
    public ProcessingStep getPrimaryProcessor() {
        return getDelegate();
    }

    /**
     * Maps the primary step's result (a list) before getResult hands it out.
     */
    public void setResultMapper(Function1<Object, Object> resultMapper) {
        this.resultMapper = resultMapper;
    }

    @Override
    public Object getResult() {
        Object result = super.getResult();
        // A null mapper or a null result is returned unchanged, so the mapper never receives null.
        return resultMapper == null || result == null ? result : resultMapper.invoke(result);
    }
}
