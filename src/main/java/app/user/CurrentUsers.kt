package app.user

import account.ConversationResult

object CurrentUsers {

    /** The signed-in user's chat account has been read completely. */
    @JvmStatic
    fun isLoaded(user: ConversationResult?): Boolean = user != null && !user.hasError()
}
