/*
 * Callback whose invoke takes two Objects and returns an Object.
 */
package app.functions;

import app.util.core.Function;

public interface Function2 extends Function {
    Object invoke(Object target, Object scope);
}
