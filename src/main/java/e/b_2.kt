/*
 * Requests several permissions: builds a request intent carrying the permission array, answers
 * immediately when the input is empty or every permission is already granted, and turns the
 * returned intent into a map from permission name to granted flag.
 */
package e

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

class b_2 : a_2<Array<String>, Map<String, Boolean>>() {
    override fun a(context: Context, input: Array<String>): Intent = b_2.a(input)

    override fun b(context: Context, input: Array<String>): a_2.a_3<Map<String, Boolean>>? {
        // Empty input yields an empty map right away.
        if (input.size == 0) return a_2.a_3<Map<String, Boolean>>(emptyMap())
        // Only answer synchronously when every permission is already granted
        for (permission in input) {
            // A single permission not granted makes this return null instead of a map.
            if (androidx.core.content.a_2.a(context, permission) != PackageManager.PERMISSION_GRANTED) return null
        }
        // Reaching here means all were granted, so each name maps to true.
        val statuses = input.associate { it to true }
        return a_2.a_3<Map<String, Boolean>>(statuses)
    }

    override fun c(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // Any result other than RESULT_OK, a missing intent or a missing array gives an empty map.
        if (resultCode != Activity.RESULT_OK) {
            return emptyMap()
        }

        intent ?: return emptyMap()

        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

        if (grantResults == null || permissions == null) return emptyMap()

        val granted = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // zip pairs by position and stops at the shorter list: three names with two results give
        // only two entries.
        return permissions.filterNotNull().zip(granted).toMap()
    }

    companion object {
        fun a(input: Array<String>): Intent = Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }
}
