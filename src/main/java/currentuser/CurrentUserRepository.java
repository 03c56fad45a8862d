package currentuser;

import com.zalvalin.data.repository.request.DataRequest;

import data.ConversationSource;
import logout.LogoutRepository;

/**
 * The signed-in chat user: the request for the chat account (user, role, endpoints) and the
 * change of the user's @handle. ChatAccountManager is the implementation.
 */
public interface CurrentUserRepository extends LogoutRepository, ConversationSource {
    DataRequest.DataRequestBuilder chatUserAccountRequest();

    DataRequest.DataRequestBuilder updateUserHandle(String handle);

    boolean isLoggedIn();

    @Override
    void clear();

    // The names the callers use; each hands on to the members above.

    default DataRequest.DataRequestBuilder currentUserRequest() {
        return chatUserAccountRequest();
    }

    default DataRequest.DataRequestBuilder fetchCurrentUser() {
        return chatUserAccountRequest();
    }

    default DataRequest.DataRequestBuilder getChatConfig() {
        return chatUserAccountRequest();
    }

    default DataRequest.DataRequestBuilder updateHandle(String handle) {
        return updateUserHandle(handle);
    }
}
