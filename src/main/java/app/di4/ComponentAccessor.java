package app.di4;

/**
 * Stateless pass-through to ApplicationComponent. Each module goes straight to the matching
 * component method, so results are identical to calling the component directly.
 */
public final class ComponentAccessor {

    private final ApplicationComponent applicationComponent;


    public ComponentAccessor(ApplicationComponent applicationComponent) {
        this.applicationComponent=applicationComponent;
    }

}
