/*
 * Declares a notifications contract that combines lifecycle control with chat-component callbacks.
 * It adds two default registration aliases that forward to the inherited listener methods. It also
 * defines a badge-count listener and an immutable snapshot of a notification batch.
 * NotificationsInfo holds a silent flag, the message list, a room count and a pair-conversation
 * flag, and gives value equality over all four fields, so two snapshots with the same contents
 * compare and hash alike.
 */
package app.notifications;

import app.chat.callbacks.ResultCallback;
import app.interactor.LifecycleController;
import app.push.ChatComponent;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public interface NotificationsContract extends LifecycleController, ChatComponent.Callback
{
	/**
	 * The names the account initializer uses for a BadgeListener's registration.
	 */
	default void registerPresenter(BadgeListener listener)
	{
		registerListener(listener);
	}

	/**
	 * Mirror of registerPresenter: removes the listener by forwarding to the inherited
	 * unregisterListener, so both names reach the same registration list.
	 */
	default void unregisterPresenter(BadgeListener listener)
	{
		unregisterListener(listener);
	}

	interface BadgeListener extends ResultCallback
	{
		void setBadgeCount(int badgeCount);
	}

	final class NotificationsInfo
	{
		private final boolean isSilent;
		/**
		 * Raw List kept by reference, so later changes to the caller's list show through
		 * getMessages, equals and hashCode.
		 */
		private final List messages;
		private final int uniqueRoomsCount;
		private final boolean allMessagesBelongToPairConversation;

		public NotificationsInfo(boolean isSilent, List messages, int uniqueRoomsCount, boolean allMessagesBelongToPairConversation)
		{
			// Rejects a null messages list with an exception at construction, which hashCode
			// depends on because it calls messages.hashCode() without a null check.
			Intrinsics.checkNotNullParameter(messages, "messages");
			this.isSilent = isSilent;
			this.messages = messages;
			this.uniqueRoomsCount = uniqueRoomsCount;
			this.allMessagesBelongToPairConversation = allMessagesBelongToPairConversation;
		}

		public final boolean isAllMessagesBelongToPairConversation()
		{
			return this.allMessagesBelongToPairConversation;
		}

		public final List getMessages()
		{
			return this.messages;
		}

		public final int getUniqueRoomsCount()
		{
			return this.uniqueRoomsCount;
		}

		public final boolean isSilent()
		{
			return this.isSilent;
		}

		@Override
		public boolean equals(Object other)
		{
			if (this == other)
			{
				return true;
			}
			else if (!(other instanceof NotificationsInfo))
			{
				return false;
			}
			else
			{
				NotificationsInfo otherInfo = (NotificationsInfo)other;
				// Fields are checked in declaration order; the list is compared with
				// Intrinsics.areEqual, which falls through to the list's element-wise equals.
				if (this.isSilent != otherInfo.isSilent)
				{
					return false;
				}
				else if (!Intrinsics.areEqual(this.messages, otherInfo.messages))
				{
					return false;
				}
				else if (this.uniqueRoomsCount != otherInfo.uniqueRoomsCount)
				{
					return false;
				}
				else
				{
					return this.allMessagesBelongToPairConversation == otherInfo.allMessagesBelongToPairConversation;
				}
			}
		}

		@Override
		public int hashCode()
		{
			// Standard 31-multiplier fold over the fields in declaration order, so a non-silent
			// info starts from Boolean.hashCode(false) = 1237 before multiplying by 31 and adding
			// the list hash.
			return ((Boolean.hashCode(this.isSilent) * 31 + this.messages.hashCode()) * 31 + Integer.hashCode(this.uniqueRoomsCount)) * 31 + Boolean.hashCode(this.allMessagesBelongToPairConversation);
		}

		@Override
		public String toString()
		{
			boolean isSilent = this.isSilent;
			List messages = this.messages;
			int uniqueRoomsCount = this.uniqueRoomsCount;
			boolean allMessagesBelongToPairConversation = this.allMessagesBelongToPairConversation;
			StringBuilder builder = new StringBuilder();
			builder.append("NotificationsInfo(isSilent=");
			builder.append(isSilent);
			builder.append(", messages=");
			builder.append(messages);
			builder.append(", uniqueRoomsCount=");
			builder.append(uniqueRoomsCount);
			builder.append(", allMessagesBelongToPairConversation=");
			builder.append(allMessagesBelongToPairConversation);
			builder.append(")");
			return builder.toString();
		}
	}
}
