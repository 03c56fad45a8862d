/*
 * Receiver holder that also hands out a scope object through getScope.
 */
package app.context;

public interface ScopedContext extends ReceiverHolder {
    Uf.f_2 getScope();
}
