package view_interface;

/**
 * A host activity that gives its fragments a context id.
 */
public interface ScreenContext {

    String getContextId();
}
