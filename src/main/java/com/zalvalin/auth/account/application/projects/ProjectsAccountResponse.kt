/*
 * Wraps the projects account data under the single JSON key person.
 */
package com.zalvalin.auth.account.application.projects

import androidx.annotation.Keep

@Keep
class ProjectsAccountResponse(
    val person: ProjectsAccountResponseData,
)
