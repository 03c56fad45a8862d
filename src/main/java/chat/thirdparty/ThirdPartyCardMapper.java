/*
 * Converts a ThirdPartyCard to and from a database row using nine columns: messageId, type, title,
 * providerName, providerUrl, url, description, thumbnailUrl and html. Both directions use the same
 * names, so a column renamed in one method must be renamed in the other.
 */
package chat.thirdparty;

import android.content.ContentValues;
import android.database.Cursor;

import app.files.CursorUtils;
import com.zalvalin.chat.entity.message.ThirdPartyCard;

@SuppressWarnings({"WeakerAccess"})
public abstract class ThirdPartyCardMapper {

    // Arguments are positional, so this order must match the ThirdPartyCard constructor; swapping
    // two string columns would silently swap those fields.
    public static ThirdPartyCard fromCursor(Cursor cursor) {
        return new ThirdPartyCard(
                CursorUtils.getLongColumn(cursor, "messageId"),
                CursorUtils.getStringColumn(cursor, "type"),
                CursorUtils.getStringColumn(cursor, "title"),
                CursorUtils.getStringColumn(cursor, "providerName"),
                CursorUtils.getStringColumn(cursor, "providerUrl"),
                CursorUtils.getStringColumn(cursor, "url"),
                CursorUtils.getStringColumn(cursor, "description"),
                CursorUtils.getStringColumn(cursor, "thumbnailUrl"),
				CursorUtils.getStringColumn(cursor, "html")
        );
    }

    // Values are keyed by name, so the order of the puts does not matter.
    public static ContentValues toContentValues(ThirdPartyCard message) {
        ContentValues values = new ContentValues();
        values.put("messageId", message.getMessageId());
        values.put("type", message.getType());
        values.put("title", message.getTitle());
        values.put("description", message.getDescription());
        values.put("providerName", message.getProviderName());
        values.put("providerUrl", message.getProviderUrl());
        values.put("thumbnailUrl", message.getThumbnailUrl());
		values.put("html", message.getHtml());
        values.put("url", message.getUrl());
        return values;
    }
}
