package xd;

/**
 * A processor as a step of a processor chain (processing.chain): the chain's primary step and the
 * processors registered beside it.
 */
public interface ProcessingStep extends app.processing.Processor {
}
