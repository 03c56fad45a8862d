/*
 * Callback whose invoke takes three Objects and returns an Object.
 */
package app.functions;

import app.util.core.Function;

public interface Function3 extends Function {
    Object invoke(Object target, Object scope, Object errorCallback);
}
