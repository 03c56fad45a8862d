/*
 * Assigns a presenter straight into the fragment's package-private presenter field.
 */
package app.channels;

public abstract class ChannelsFragmentInjector {

    public static void injectPresenter(ChannelsFragment bind, ChannelsPresenter provider) {
        bind.presenter = provider;
    }
}
