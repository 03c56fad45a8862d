/*
 * Declares no methods of its own; it only extends Function.
 */
package app.functions;

import app.util.core.Function;

public interface Function17 extends Function {
}
