package timeline;

import conversationslist.presentation.ConversationsListPresenter;

public abstract class TimelineFragmentInjector {

    /**
     * Writes the package-private field, so this class stays in the fragment's package.
     */
    public static void injectPresenter(TimelineFragment fragment, ConversationsListPresenter presenter) {
        fragment.presenter = presenter;
    }
}
