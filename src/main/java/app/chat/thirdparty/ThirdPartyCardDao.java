/*
 * Data-access contract for third-party cards keyed by the id of their message: read all of them,
 * delete them with a count, or add one.
 */
package app.chat.thirdparty;

import com.zalvalin.chat.entity.message.ThirdPartyCard;

import java.util.List;

public interface ThirdPartyCardDao {
    List<ThirdPartyCard> getThirdPartyCards(long messageId);

    int deleteThirdPartyCards(long messageId);

    void insertThirdPartyCard(long messageId, ThirdPartyCard card);
}
