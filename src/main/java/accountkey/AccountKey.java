/*
 * Contract for turning a TeamworkAccount into a string key.
 */
package accountkey;

import com.zalvalin.launchpad.entity.account.TeamworkAccount;

public interface AccountKey {
    String keyOf(TeamworkAccount account);
}
