/*
 * SQLite-backed ThirdPartyCardDao over the third_party_cards table of a ChatRoomDatabase. Each
 * method reaches the writable database through getDatabase and filters or tags rows by the
 * messageId column. ThirdPartyCardMapper converts rows in both directions, while the readAll and
 * insert helpers come from BaseDao.
 */
package app.chat.thirdparty;

import android.content.ContentValues;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import database.BaseDao;

import chat.thirdparty.ThirdPartyCardMapper;

import com.zalvalin.chat.data.database.ChatRoomDatabase;
import com.zalvalin.chat.entity.message.ThirdPartyCard;

import java.util.List;

public class ThirdPartyCardRepository extends BaseDao implements ThirdPartyCardDao {
    private final ChatRoomDatabase database;

    public ThirdPartyCardRepository(ChatRoomDatabase database) {
        this.database = database;
    }

    @Override
    public List<ThirdPartyCard> getThirdPartyCards(long messageId) {
        // The id is bound as a selection argument rather than concatenated; message 42 becomes
        // args {"42"}.
        SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder("third_party_cards")
                .selection("messageId=?", new String[]{Long.toString(messageId)})
                .create();
        // Each cursor row is converted by ThirdPartyCardMapper.fromCursor.
        return BaseDao.readAll(getDatabase().query(query), cursor -> ThirdPartyCardMapper.fromCursor(cursor));
    }

    @Override
    public int deleteThirdPartyCards(long messageId) {
        // Returns the number of rows deleted, 0 when the message has no cards.
        return getDatabase().delete("third_party_cards", "messageId=?", new String[]{Long.toString(messageId)});
    }

    @Override
    public void insertThirdPartyCard(long messageId, ThirdPartyCard thirdPartyCard) {
        ContentValues contentValues = ThirdPartyCardMapper.toContentValues(thirdPartyCard);
        // messageId is put after mapping, so it replaces any messageId value the mapper may have
        // set.
        contentValues.put("messageId", Long.valueOf(messageId));
        insert("third_party_cards", contentValues);
    }

    @Override
    protected SupportSQLiteDatabase getDatabase() {
        // Asks the open helper for a writable database on every call; BaseDao's insert reaches the
        // database through this override.
        return database.getOpenHelper().getWritableDatabase();
    }
}
