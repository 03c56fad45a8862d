/*
 * Callback with no arguments whose invoke returns an Object result.
 */
package app.functions;

import app.util.core.Function;

public interface Function0 extends Function {
    Object invoke();
}
