// Adapter: the name inject.AccountActivationInteractor used by the app (the message repositories)
// for dagger.Lazy: a value resolved on the first get() and kept.
package inject;

public interface AccountActivationInteractor<T> extends oe.a_2<T> {
}
