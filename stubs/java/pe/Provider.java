// Adapter: the name pe.Provider used by the app for dagger.internal.Provider (also imported by
// the hand-written components app.di5.ChatComponentFactory and app.inject.ComponentFactories,
// whose providers are handed to factories that ask for pe.f_2 or the other provider names).
package pe;

public interface Provider<T> extends f_2<T> {
}
