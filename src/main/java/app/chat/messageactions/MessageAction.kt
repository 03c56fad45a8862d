package app.chat.messageactions

typealias MessageAction = MessageActionItem
