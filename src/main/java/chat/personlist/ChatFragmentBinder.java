package chat.personlist;

import account.AccountSource;

@SuppressWarnings({"unused"})
public abstract class ChatFragmentBinder {

    public static void bindPresenter(BaseConversationFragment fragment, AccountSource binding) {
        fragment.presenterBinding = binding;
    }

}
