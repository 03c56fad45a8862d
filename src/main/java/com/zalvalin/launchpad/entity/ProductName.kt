/*
 * Pairs five product constants with string values; TEAMWORK's value differs from its name.
 */
package com.zalvalin.launchpad.entity

import androidx.annotation.Keep

@Keep
enum class ProductName(val value: String) {
    TEAMWORK("projects"),
    CHAT("chat"),
    DESK("desk"),
    CRM("crm"),
    SPACES("spaces");
}
