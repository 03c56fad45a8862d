/*
 * Callback whose invoke takes six Objects and returns one Object result.
 */
package app.functions;

import app.util.core.Function;

public interface Function6 extends Function {
    Object invoke(Object target, Object scope, Object errorCallback, Object errorCallback2, Object metadata, Object errorCallback3);
}
