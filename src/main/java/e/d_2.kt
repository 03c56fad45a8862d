/*
 * Uses the given intent unchanged as the launch intent and returns a d.a_2 built from the result
 * code and returned intent.
 */
package e

import android.content.Context
import android.content.Intent

class d_2 : a_2<Intent, d.a_2>() {
    override fun a(context: Context, input: Intent): Intent = input

    override fun c(resultCode: Int, intent: Intent?): d.a_2 = d.a_2(resultCode, intent)

    companion object
}
