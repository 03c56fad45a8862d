/*
 * An empty public subclass, through which the static factories inherited from LazyValues and
 * LazyKt can be reached.
 */
package app.util.core;

public abstract class LazyBase extends LazyValues {
}
