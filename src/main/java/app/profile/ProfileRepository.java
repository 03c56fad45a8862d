/*
 * Profile repository built on ItemRepository, with the remote profile source as its item store and
 * the profile cache passed to the superclass. It also serves as a ConversationRequestSource by
 * turning the given id into a get-item request.
 */
package app.profile;

import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;

import config.CacheDataSource;
import app.query.ItemRepository;
import chat.loader.ConversationRequestSource;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileRepository extends ItemRepository implements ConversationRequestSource {
  private final PersonProfileRemoteSource repoHelper;

  public ProfileRepository(PersonProfileCache profilesSecondaryCache, PersonProfileRemoteSource repoHelper, DataRequestProcessor requestProcessor) {
    super(requestProcessor, null, profilesSecondaryCache);

    // These checks run after super, so the superclass constructor receives the arguments
    // unchecked.
    Intrinsics.checkNotNullParameter(profilesSecondaryCache, "profilesSecondaryCache");
    Intrinsics.checkNotNullParameter(repoHelper, "repoHelper");
    Intrinsics.checkNotNullParameter(requestProcessor, "requestProcessor");
    this.repoHelper = repoHelper;
  }

  @Override
  protected CacheDataSource getItemStore() {
    return this.repoHelper;
  }

  @Override
  public DataRequest.DataRequestBuilder getConversationRequest(long conversationId) {
    // The id is passed unchanged as the item key.
    DataRequest.DataRequestBuilder request = this.buildGetItemRequest(conversationId);
    Intrinsics.checkNotNullExpressionValue(request, "getItem(...)");
    return request;
  }
}
