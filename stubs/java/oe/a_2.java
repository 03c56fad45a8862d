// Adapter: the obfuscated name oe.a_2 used by the app for dagger.Lazy.
package oe;

public interface a_2<T> extends dagger.Lazy<T> {
}
