/*
 * Answers the list adapter's diffing questions: whether two entries are the same item, and whether
 * the content they show matches. Section items compare by text, and Identified entries compare by
 * id. For content, conversations compare the fields their row draws plus the first other person's
 * status, and starred-channel entries use their own comparison. Any pair that fits none of these
 * cases counts as different on both checks.
 */
package com.zalvalin.chat.conversationslist;

import com.zalvalin.chat.entity.person.Person;

import compat.ObjectsEquality;
import diff.DiffCallbackBase;
import conversationslist.presentation.Identified;
import sections.Item;
import app.starred.StarredChannelListUiModel;

class ConversationDiffCallback extends DiffCallbackBase {

	@Override
	protected boolean areContentsTheSame(Object oldItem, Object newItem) {
		if (oldItem instanceof ConversationViewModel && newItem instanceof ConversationViewModel) {
			ConversationViewModel oldConversation = (ConversationViewModel) oldItem;
			ConversationViewModel newConversation = (ConversationViewModel) newItem;

			// a dirty item is reported as changed once, then the flag is cleared
			if (oldConversation.dirty) {
				oldConversation.dirty = false;
				return false;
			}

			// All eight checks must hold, and any one differing field reports the row as changed.
			// Example: equal titles and counts but a new lastMessageBody returns false.
			return oldConversation.unreadCount == newConversation.unreadCount
				&& oldConversation.hasUnreadMessages() == newConversation.hasUnreadMessages()
				&& ObjectsEquality.areEqual(oldConversation.getLastUpdated(), newConversation.getLastUpdated())
				&& ObjectsEquality.areEqual(oldConversation.getUpdatedAt(), newConversation.getUpdatedAt())
				&& ObjectsEquality.areEqual(oldConversation.title, newConversation.title)
				&& ObjectsEquality.areEqual(oldConversation.lastMessageBody, newConversation.lastMessageBody)
				&& isStatusSame(oldConversation, newConversation)
				&& oldConversation.isTeam == newConversation.isTeam;
		} else if (oldItem instanceof StarredChannelListUiModel && newItem instanceof StarredChannelListUiModel) {
			// Starred-channel entries decide content equality themselves through isSameContentAs.
			return ((StarredChannelListUiModel) oldItem).isSameContentAs((StarredChannelListUiModel) newItem);
		} else if (oldItem instanceof Item && newItem instanceof Item) {
			// For section items, equal text means both the same item (see areItemsTheSame) and the
			// same content.
			return ((Item) oldItem).text.equals(((Item) newItem).text);
		}
		return false;
	}

	/**
	 * Compares the online, do-not-disturb and custom status of the first other person in each
	 * conversation.
	 */
	private boolean isStatusSame(final ConversationViewModel oldConversation, final ConversationViewModel newConversation) {
		// The old item decides; a new item with no other people counts as a changed status.
		if (oldConversation.hasGroupMembers()) {
			if (newConversation.getOtherPeople().isEmpty()) {
				return false;
			}
			// Only index 0 is compared, so status changes of later people in the list do not mark
			// the row as changed.
			final Person oldPerson = (Person) oldConversation.getOtherPeople().get(0);
			final Person newPerson = (Person) newConversation.getOtherPeople().get(0);
			return ObjectsEquality.areEqual(oldPerson.getOnlineStatus(), newPerson.getOnlineStatus()) &&
				ObjectsEquality.areEqual(oldPerson.getDndStatus(), newPerson.getDndStatus())  &&
				ObjectsEquality.areEqual(oldPerson.getCustomStatus(), newPerson.getCustomStatus());
		}
		// Example: when the old item has no group members, a new item whose person changed status
		// still returns true here, so only the other fields can flag the row.
		return true;
	}

	@Override
	public boolean areItemsTheSame(Object oldItem, Object newItem) {
		if (oldItem instanceof Item && newItem instanceof Item) {
			return ((Item) oldItem).text.equals(((Item) newItem).text);
		}
		if (oldItem instanceof Identified && newItem instanceof Identified) {
			// Any two Identified entries with equal ids count as the same item, even if their
			// classes differ.
			return ((Identified) oldItem).getId() == ((Identified) newItem).getId();
		}
		return false;
	}
}
