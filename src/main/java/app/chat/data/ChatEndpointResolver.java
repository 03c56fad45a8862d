/*
 * Works out the chat endpoints for the signed-in account. The base URL comes only from the
 * CredentialsProvider and must be present. Upload and socket URLs come from the current user's
 * cached chat config. When the config has none, a default host is built by putting a region
 * suffix, taken from AccountPrefs, into a URL template. Each getter recomputes its value on every
 * call.
 */
package app.chat.data;

import app.account2.AccountPrefs;
import com.zalvalin.data.repository.request.DataStrategy;
import account.ConversationResult;
import credentials.CredentialsProvider;
import kotlin.jvm.internal.l_2;
import currentuser.CurrentUserRepository;
import xg.n_2;

import java.util.Arrays;

public final class ChatEndpointResolver {
    private final oe.a_2 currentUserRepo;
    private final CredentialsProvider credentialsProvider;
    private final AccountPrefs credentialsRepo;

    public ChatEndpointResolver(
            oe.a_2 currentUserRepo,
            CredentialsProvider credentialsProvider,
            AccountPrefs credentialsRepo
    ) {
        l_2.e(currentUserRepo, "currentUserRepo");
        l_2.e(credentialsProvider, "credentialsProvider");
        l_2.e(credentialsRepo, "credentialsRepo");
        this.currentUserRepo = currentUserRepo;
        this.credentialsProvider = credentialsProvider;
        this.credentialsRepo = credentialsRepo;
    }

    /**
     * Uses only cached data (DataStrategy.cacheOnly), so no fresh fetch is requested here. The
     * config is read again on each getUploadUrl or getSocketUrl call.
     */
    private ConversationResult getAccountConfig() {
        Object blockingGet = ((CurrentUserRepository) currentUserRepo.get())
                .getChatConfig()
                .withStrategy(DataStrategy.cacheOnly)
                .execute()
                .get();
        return (ConversationResult) blockingGet;
    }

    private String defaultUploadUrl() {
        return formatUrl("https://chat-uploads%s.service.example/uploads");
    }

    private String defaultSocketUrl() {
        return formatUrl("wss://chat-socks%s.service.example/");
    }

    // Maps the account's region code to the host suffix of the chat endpoints.
    private String regionSuffix() {
        String region = credentialsRepo.getRefreshToken();
        if (region != null) {
            // The hash is compared first and equals then confirms the match, so a different string
            // with a colliding hash still falls through. "AU" hashes to 2100, "EU" to 2224 and
            // "GOV" to 70766. Any other value, including null or lowercase "eu", gives an empty
            // suffix.
            int hashCode = region.hashCode();
            if (hashCode != 2100) {
                if (hashCode != 2224) {
                    if (hashCode == 70766 && region.equals("GOV")) {
                        return ".gov";
                    }
                } else if (region.equals("EU")) {
                    return ".eu";
                }
            } else if (region.equals("AU")) {
                return ".au";
            }
        }
        return "";
    }

    private String formatUrl(String urlTemplate) {
        // The suffix fills the single %s. For example, with region "EU" the "chat-socks%s" part
        // becomes "chat-socks.eu", and with no recognised region it becomes "chat-socks".
        String formatted = String.format(urlTemplate, Arrays.copyOf(new Object[]{regionSuffix()}, 1));
        l_2.d(formatted, "format(...)");
        return formatted;
    }

    public final String getBaseUrl() {
        String baseUrl = credentialsProvider.getBaseUrl();
        // Throws instead of falling back, so callers may only ask once login has stored a base
        // URL. A null value and a value rejected by n_2.g0 both reach the throw.
        if (!(baseUrl == null || n_2.g0(baseUrl))) {
            return baseUrl;
        }
        throw new IllegalStateException("Base url is null after successful login!");
    }

    public final String getUploadUrl() {
        String uploadUrl = getAccountConfig().getUploadUrl();
        // Only a null URL triggers the regional default; any non-null string from the config, even
        // an empty one, is returned unchanged.
        return uploadUrl == null ? defaultUploadUrl() : uploadUrl;
    }

    public final String getSocketUrl() {
        String url = getAccountConfig().getSocketUrl();
        return url == null ? defaultSocketUrl() : url;
    }
}
