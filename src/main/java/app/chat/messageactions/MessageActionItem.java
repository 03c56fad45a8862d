package app.chat.messageactions;

import app.cards.ChatMessageItem;

import dialog.DialogOption;

/**
 * One entry of the message actions sheet: the action's type ("copy_text", "delete", ...) and the
 * message it acts on.
 */
public class MessageActionItem extends DialogOption {
    public final String type;
    public final ChatMessageItem message;

    public MessageActionItem(String type, int labelId, int graphicId, int flags, ChatMessageItem message) {
        super(0, graphicId, labelId, flags);
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public ChatMessageItem getMessage() {
        return message;
    }
}
