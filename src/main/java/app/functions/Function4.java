/*
 * Callback whose invoke takes four Objects and returns an Object.
 */
package app.functions;

import app.util.core.Function;

public interface Function4 extends Function {
    Object invoke(Object target, Object scope, Object errorCallback, Object errorCallback2);
}
