/*
 * Callback whose invoke takes one Object and returns an Object.
 */
package app.functions;

import app.util.core.Function;

public interface Function1 extends Function {
    Object invoke(Object target);
}
