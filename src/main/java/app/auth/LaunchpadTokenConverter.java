package app.auth;

import app.converter.DndConverter;

import com.zalvalin.auth.data.login.appflow.api.response.InstallationResponse;
import com.zalvalin.auth.data.login.appflow.api.response.LaunchpadResponse;
import com.zalvalin.launchpad.entity.account.login.appflow.Installation;
import com.zalvalin.launchpad.entity.account.login.appflow.LaunchpadToken;

/**
 * The launchpad converter of LaunchpadTokenRepository: the token exchange's response as the access
 * token and the installation, whose API end point becomes the account's base URL.
 */
public final class LaunchpadTokenConverter implements DndConverter<LaunchpadResponse, LaunchpadToken> {
    @Override
    public LaunchpadToken convert(LaunchpadResponse response) {
        InstallationResponse installation = response.getInstallation();
        return new LaunchpadToken(response.getAccess_token(), new Installation(installation.getId(), installation.getName(),
                installation.getLogo(), installation.getRegion(), installation.getApiEndPoint(), installation.getChatEnabled()));
    }
}
