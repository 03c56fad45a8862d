package processing;

import xd.ProcessingStep;

/**
 * A processor of one entity at a time (AbstractEntityProcessor), usable as a chain step.
 */
public interface Processor extends ProcessingStep {
}
