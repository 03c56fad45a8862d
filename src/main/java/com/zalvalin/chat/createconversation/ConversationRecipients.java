/*
 * Keeps the recipients chosen for a new conversation in an ordered list plus an id-keyed map, and
 * rebuilds a display summary after every add or remove that succeeds. The list gives the order
 * used by the summary and by getRecipients. The map gives fast lookups and rejects duplicate ids.
 * add and remove change both together so they stay in step. The summary starts as a default string
 * resource and goes back to it whenever the list becomes empty.
 */
package com.zalvalin.chat.createconversation;

import android.content.res.Resources;
import android.widget.EditText;

import androidx.annotation.NonNull;

import chat.ChatUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ConversationRecipients {

    @NonNull
    private final List<ChatUser> recipients = new ArrayList<>();
    @NonNull
    private final Map<Long, ChatUser> recipientsById;
    @NonNull
    private final EditText input;
    @NonNull
    private final Resources resources;
    @NonNull
    private final String defaultSummary;
    @NonNull
    private String summaryText;

    ConversationRecipients(@NonNull Resources resources, @NonNull EditText input) {
        this.resources = resources;
        // Loaded once here and reused whenever the recipient list empties again.
        this.defaultSummary = resources.getString(2131951787);
        this.input = input;
        this.recipientsById = new HashMap<>();
        this.summaryText = defaultSummary;
    }

    /**
     * Picks the summary in this order of precedence: an empty list, then the id Long.MIN_VALUE,
     * then the id -9223372036854775807L, then plain name counts. Names come from the end of the
     * list, newest first. For example, with five recipients the summary uses the fifth and fourth
     * first names and the number 3.
     */
    private void updateSummary() {
        String suffix;
        if (recipients.size() == 0) {
            summaryText = defaultSummary;
            return;
        }
        if (recipientsById.containsKey(Long.MIN_VALUE)) {
            summaryText = resources.getString(2131952098);
            return;
        }
        if (recipientsById.containsKey(-9223372036854775807L)) {
            // The count passed is the number of recipients besides that one, so three recipients
            // give 2.
            suffix = (recipients.size() > 1)
                     ? resources.getString(2131952100, recipients.size() - 1)
                     : resources.getString(2131952099);
            summaryText = suffix;
            return;
        }
        if (recipients.size() == 1) {
            summaryText = resources.getString(2131951790, recipients.get(0).getFirstName());
        }
        else if (recipients.size() == 2) {
            summaryText = resources.getString(2131951792,
                    recipients.get(1).getFirstName(), recipients.get(0).getFirstName());
        }
        else {
            suffix = resources.getString(2131951791,
                    recipients.get(recipients.size() - 1).getFirstName(),
                    recipients.get(recipients.size() - 2).getFirstName(),
                    recipients.size() - 2);
            summaryText = suffix;
        }
    }

    boolean add(ChatUser recipient) {
        long recipientId = recipient.getId();
        // A duplicate id leaves the list, the map and the summary unchanged and returns false.
        if (findById(recipientId) != null) {
            return false;
        }
        recipients.add(recipient);
        recipientsById.put(recipientId, recipient);
        updateSummary();
        return true;
    }

    ChatUser findById(long recipientId) {
        return recipientsById.get(recipientId);
    }

    String getSummary() {
        return summaryText;
    }

    List<ChatUser> getRecipients() {
        // Returns the live list rather than a copy.
        return recipients;
    }

    public String getInputText() {
        return input.getText().toString();
    }

    boolean isEmpty() {
        return recipients.isEmpty();
    }

    boolean remove(long recipientId) {
        ChatUser existingRecipient = findById(recipientId);
        if (existingRecipient != null) {
            // List.remove matches by equals against the instance found through the map.
            recipients.remove(existingRecipient);
            recipientsById.remove(recipientId);
            updateSummary();
            return true;
        }
        return false;
    }

}
