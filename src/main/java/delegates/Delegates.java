package delegates;

/**
 * The entry point of the property delegates (ObservableProperty, ResettableLazies).
 */
public final class Delegates {
    public static final Delegates INSTANCE = new Delegates();

    private Delegates() {
    }
}
