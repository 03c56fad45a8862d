package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.navigation.ScreenArguments
import kotlin.reflect.KClass

/**
 * Base of an activity's companion: builds the activity's launch intent with its arguments.
 */
open class IntentBuilderBase(private val activityClass: KClass<out Activity>) {

    fun createIntent(context: Context, args: ScreenArguments): Intent {
        val intent = Intent(context, activityClass.java)
        LaunchArgsHelper.setArgs(intent, args)
        return intent
    }
}
