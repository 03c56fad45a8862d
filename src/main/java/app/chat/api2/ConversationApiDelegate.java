/*
 * Implements ConversationApi by forwarding each call to the object returned by getService() from
 * ServiceHolder, cast to ConversationApi, and returning its ApiCall or ApiCall2 unchanged.
 * Arguments pass through untouched, so validation and request building happen in that service. The
 * service is fetched again on every call rather than kept in a field, so whatever ServiceHolder
 * holds at call time receives the request.
 */
package app.chat.api2;

import app.network.api.ApiCall;
import app.network.api.ApiCall2;

import app.network.call.ServiceHolder;

import com.zalvalin.chat.data.api.conversation.request.CreateChannelRequest;
import com.zalvalin.chat.data.api.conversation.request.PutConversationPayload;
import com.zalvalin.chat.data.api.conversation.request.PutUserSettingsRequest;
import com.zalvalin.chat.data.api.messages.request.CreateConversationRequest;

public final class ConversationApiDelegate extends ServiceHolder implements ConversationApi {
   @Override
   public ApiCall getConversation(long conversationId, boolean partial) {
      // The cast throws ClassCastException if the held service does not implement ConversationApi;
      // the same cast is repeated in every method below.
      return ((ConversationApi)this.getService()).getConversation(conversationId, partial);
   }

   @Override
   public ApiCall createChannel(CreateChannelRequest channelRequest) {
      return ((ConversationApi)this.getService()).createChannel(channelRequest);
   }

   @Override
   public ApiCall2 getStarredConversations(int page, int pageSize) {
      return ((ConversationApi)this.getService()).getStarredConversations(page, pageSize);
   }

   @Override
   public ApiCall updateConversation(long conversationId, PutConversationPayload payload) {
      return ((ConversationApi)this.getService()).updateConversation(conversationId, payload);
   }

   @Override
   public ApiCall createConversation(CreateConversationRequest request) {
      return ((ConversationApi)this.getService()).createConversation(request);
   }

   @Override
   public ApiCall updateUserSettings(long conversationId, PutUserSettingsRequest payload) {
      return ((ConversationApi)this.getService()).updateUserSettings(conversationId, payload);
   }

   @Override
   public ApiCall2 getConversations(int page, int pageSize, String fields, String archived, String orderBy, String orderDirection) {
      // The four filter strings, null or not, are handed on as given; this and
      // getStarredConversations are the two paged calls and return ApiCall2.
      return ((ConversationApi)this.getService()).getConversations(page, pageSize, fields, archived, orderBy, orderDirection);
   }
}
