/*
 * Turns a chat account response into parts of a Teamwork account: its config, permissions, base
 * user info and chat API endpoints. Each function passes its receiver unchanged to the static
 * mapper of the same name, so the mapping lives there and these add no checks.
 */
package account2

import com.zalvalin.auth.account.application.chat.ChatAccountResponseData
import com.zalvalin.launchpad.entity.account.application.chat.ChatAccountData
import com.zalvalin.launchpad.entity.account.model.TeamworkAccountConfig
import com.zalvalin.launchpad.entity.account.model.TeamworkAccountPermissions
import com.zalvalin.launchpad.entity.account.model.TeamworkUserBaseInfo

// The Kotlin (receiver) forms of the mappers in ChatAccountMappersKt, as ChatAccountConverter
// calls them.

fun ChatAccountResponseData.toAccountConfig(): TeamworkAccountConfig = ChatAccountMappersKt.toAccountConfig(this)

fun ChatAccountResponseData.toAccountPermissions(): TeamworkAccountPermissions = ChatAccountMappersKt.toAccountPermissions(this)

fun ChatAccountResponseData.toUserBaseInfo(): TeamworkUserBaseInfo = ChatAccountMappersKt.toUserBaseInfo(this)

fun ChatAccountResponseData.toApiEndpoints(): ChatAccountData.ApiEndpoints = ChatAccountMappersKt.toApiEndpoints(this)
