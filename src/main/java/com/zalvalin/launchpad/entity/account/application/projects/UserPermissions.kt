/*
 * Holds a user's role flags and abilities in the projects application. The raw accountType is
 * private and is read through getAccountType, isCollaborator and isContact.
 */
package com.zalvalin.launchpad.entity.account.application.projects

import model.ApplicationData
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

import com.zalvalin.launchpad.entity.account.model.ProjectsAccountType

/**
 * Projects application specific user **PERMISSIONS** account data entity
 *
 * Permissions:
 *
 * can some action
 * are you some role
 */
@Keep
@JsonClass(generateAdapter = true)
class UserPermissions(
  val isInOwnerCompany: Boolean,
  val isAdministrator: Boolean,
  val isSiteOwner: Boolean,
  val hasAccessToNewProjects: Boolean,
  val canManagePeople: Boolean,
  val canAddProjects: Boolean,
  val canAccessTemplates: Boolean,
  @ProjectsAccountType
  private val accountType: String?,
  val canAccessCalendar: Boolean?,
  val viewAllTimeLogs: Boolean?
) : ApplicationData {

  /**
   * Falls back to "account" when the field is null, so callers never receive null.
   */
  @ProjectsAccountType
  fun getAccountType(): String = accountType ?: "account"

  /**
   * Compares the raw field, so a null accountType is neither collaborator nor contact.
   */
  val isCollaborator: Boolean
    get() = accountType == "collaborator"

  val isContact: Boolean
    get() = accountType == "contact"
}
