/*
 * Turns a chat account response into a TeamworkAccount and into a ChatAccountData record, through
 * the two methods AccountDataConverter asks subclasses to supply. createAccount builds the account
 * from the response id plus the config, permissions and user info that helpers on the response
 * produce, and it attaches one fixed company. toRecord keeps only the account type, role, projects
 * flag and API endpoints. The superclass is given the record class, a parser factory and a
 * serializer.
 */
package account2

import app.auth.AccountDataConverter
import app.serialization3.ConverterFactory
import app.serialization3.Serializer
import com.zalvalin.auth.account.application.chat.ChatAccountResponseData
import com.zalvalin.launchpad.entity.account.TeamworkAccount
import com.zalvalin.launchpad.entity.account.TeamworkAccountBuilder
import com.zalvalin.launchpad.entity.account.application.chat.ChatAccountData
import com.zalvalin.launchpad.entity.account.login.appflow.Installation
import com.zalvalin.launchpad.entity.account.model.TeamworkUserCompany

class ChatAccountConverter(
    parserFactory: ConverterFactory,
    responseSerializer: Serializer
) : AccountDataConverter<ChatAccountResponseData, ChatAccountData>(
    ChatAccountData::class.java,
    parserFactory,
    responseSerializer
) {
    override fun createAccount(
        installation: Installation,
        response: ChatAccountResponseData
    ): TeamworkAccount {

        val accountConfig = response.toAccountConfig()
        val accountPermissions = response.toAccountPermissions()
        val userBaseInfo = response.toUserBaseInfo()
        // Every account built here gets the same shared company instance, with id -1 and
        // isExternal false, whatever the response holds.
        val userCompany = emptyCompany

        val account = TeamworkAccountBuilder()
            .setId(response.id)
            .setAccountConfig(accountConfig)
            .setAccountPermissions(accountPermissions)
            .setUserBaseInfo(userBaseInfo)
            .setUserCompany(userCompany)
            .build()

        return account
    }

    /**
     * hasActiveProjectsAccount is read from the nested user products flag, so the response must
     * carry a user with products.
     */
    override fun toRecord(response: ChatAccountResponseData): ChatAccountData {
        return ChatAccountData(
            accountType = response.accountType,
            hasActiveProjectsAccount = response.user.products.isActiveOnProjects,
            role = response.user.role,
            apiEndpoints = response.toApiEndpoints()
        )
    }

    companion object {
        private val emptyCompany = TeamworkUserCompany(
            id = -1,
            name = "",
            isExternal = false
        )
    }

}
