/*
 * Contract for a conversation list screen that is also a lifecycle and panel controller: it shows
 * member or message lists, removes or mutes a conversation by id and reports an unread count.
 */
package app.chat.channels;

import app.chat.callbacks.ResultCallback;

import app.interactor.LifecycleController;

import app.panel.PanelController;

public interface ConversationListView extends LifecycleController, PanelController {
   void showMemberList(MemberView view);

   void showMessageList(MessageView view);

   void removeConversation(long conversationId);

   void setMuted(long conversationId, boolean muted);

   int getUnreadCount();

   /**
    * These nested callbacks report the chosen channel or member id.
    */
   public interface ChannelView extends ResultCallback {
      void onChannelSelected(long channelId);
   }

   public interface MemberView extends ResultCallback {
      void onMemberSelected(long memberId);
   }

   public interface MessageView extends ResultCallback {
   }
}
