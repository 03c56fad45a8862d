package functions;

import kotlin.jvm.functions.Function1;

/**
 * A function of one argument written in Java and called from Kotlin as a function type (the
 * asynchronous logout actions of AccountActions.getAccountData).
 */
public interface UnaryFunction extends Function1<Object, Object> {
}
