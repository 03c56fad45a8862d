/*
 * Static hook that assigns an AccountSource to a fragment's package-private presenterBinding
 * field.
 */
package chat.personlist;

import app.account8.AccountSource;

@SuppressWarnings({"unused"})
public abstract class ChatFragmentBinder {

    public static void bindPresenter(BaseConversationFragment fragment, AccountSource binding) {
        fragment.presenterBinding = binding;
    }

}
