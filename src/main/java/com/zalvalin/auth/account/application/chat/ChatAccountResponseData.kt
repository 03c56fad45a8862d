/*
 * Holds an account response as plain immutable values, extending TeamworkBaseResponse, with the
 * user's details and product activity nested as their own types.
 */
package com.zalvalin.auth.account.application.chat

import androidx.annotation.Keep
import com.zalvalin.data.api.network.response.TeamworkBaseResponse
import com.zalvalin.launchpad.entity.account.model.ProjectsAccountType

/**
 * Keep stops code shrinking from removing or renaming this class and its fields, so their names
 * stay as declared; id and installationId fall back to 0 when the constructor omits them.
 */
@Keep
data class ChatAccountResponseData(
  val apiKey: String,
  val authkey: String,
  @ProjectsAccountType val accountType : String,
  val user: TeamworkUserData,
  val avatarUrl: String,
  val firstName: String,
  val lastName: String,
  val installationName: String,
  val region: String,
  val id: Long = 0,
  val installationId: Long = 0,
  val uploadsHref: String,
  val avatarUploadsHref: String,
  val webSocketDSN: String,
  val url: String,
  val baseHref: String,
  val isAdmin: Boolean,
  val isChatEnabled: Boolean,
  val isDeskEnabled: Boolean,
  val isProjectsEnabled: Boolean,
) : TeamworkBaseResponse() {

  /**
   * Title is the only nullable user field.
   */
  @Keep
  data class TeamworkUserData(
    val email: String,
    val handle: String,
    val title: String?,
    val role: String,
    val products: ActiveProducts
  )

  @Keep
  data class ActiveProducts(
    val isActiveOnProjects: Boolean,
  )
}
