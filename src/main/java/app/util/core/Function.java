package app.util.core;

/**
 * The common type of the function interfaces Function0 .. Function23 in app.functions.
 */
public interface Function {
}
