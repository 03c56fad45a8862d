/*
 * Marker type joining ProcessorBase and Emptyable, with no members of its own.
 */
package processing.chain;

import ui.processor.ProcessorBase;
import app.processing.Emptyable;

public interface ChainedProcessor extends ProcessorBase, Emptyable {
}
