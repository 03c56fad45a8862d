/*
 * Room data-access code for the profiles table, keyed by personId. Each public operation wraps its
 * SQL in a lambda and runs it through DBUtil.performBlocking on the database. Writes run on a
 * writable connection inside a transaction, and the lookup runs on a read-only one. The CacheDao
 * overrides getItem, putItem, deleteItem and clear adapt the untyped cache interface by casting to
 * Long keys and PersonProfile values before calling the typed methods.
 */
package app.profile;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.zalvalin.chat.entity.profile.PersonProfile;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PersonProfileDaoImpl extends PersonProfileDao {
  private final RoomDatabase __db;
  /**
   * Binds one PersonProfile into the prepared INSERT; it is created once in the constructor and
   * reused for every insert.
   */
  private final EntityInsertAdapter<PersonProfile> __insertionAdapterOfPersonProfile;


  public PersonProfileDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfPersonProfile = new EntityInsertAdapter<PersonProfile>() {
      @Override
      protected void bind(SQLiteStatement statement, PersonProfile profile) {
        // Parameter indexes 1 to 7 must follow the column list in createQuery, and null strings
        // are bound as SQL NULL rather than as text.
        statement.bindLong(1, profile.getPersonId());
        if (profile.getTwitter() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, profile.getTwitter());
        }
        if (profile.getFacebook() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, profile.getFacebook());
        }
        if (profile.getLinkedin() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, profile.getLinkedin());
        }
        if (profile.getGooglePlus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, profile.getGooglePlus());
        }
        if (profile.getWebsite() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, profile.getWebsite());
        }
        if (profile.getMobilePhoneNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, profile.getMobilePhoneNumber());
        }
      }

      @Override
      protected String createQuery() {
        // OR REPLACE means that inserting a profile whose personId already exists overwrites that
        // row instead of failing.
        return "INSERT OR REPLACE INTO `profiles` (`personId`,`twitter`,`facebook`,`linkedin`,`googlePlus`,`website`,`mobilePhoneNumber`) VALUES (?,?,?,?,?,?,?)";
      }
    };
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getItem(Object obj) {
    // Cache keys must be Long; any other key type fails the cast with a ClassCastException.
    return findByPersonId((Long) obj);
  }

  private Object insertInTransaction(PersonProfile profile, SQLiteConnection connection) {
    __insertionAdapterOfPersonProfile.insert(connection, profile);
    // The transaction lambda must return a value, so insert returns null because it has nothing to
    // report.
    return null;
  }

  public void insert(final PersonProfile personProfile) {
    Function1<SQLiteConnection, Object> function = given -> {
      SQLiteConnection dbAdapter = given;
      return insertInTransaction(personProfile, dbAdapter);
    };

    // The insert runs not read-only and inside a transaction, so it is committed or rolled back as
    // a whole.
    DBUtil.performBlocking(__db, false, true, function);
  }

  public int deleteByPersonId(final Long personId) {

    Function1<SQLiteConnection, Integer> function = given -> {
      SQLiteConnection connection = given;
      final String sql = "DELETE FROM profiles WHERE personId=?";
      SQLiteStatement statement = connection.prepare(sql);
      int textVal;

      try {
        // A null id binds NULL, and personId=NULL matches no row in SQL, so nothing is deleted and
        // 0 is returned.
        if (personId == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, personId);
        }

        statement.step();
        // The count is read right after step on the same connection, so it covers this DELETE: for
        // example 1 when the profile existed and 0 when it did not.
        textVal = SQLiteConnectionUtil.getTotalChangedRows(connection);
      } finally {
        // Closed in finally so the prepared statement is released even when binding or stepping
        // throws.
        statement.close();
      }

      return Integer.valueOf(textVal);
    };

    // performBlocking returns the lambda's boxed Integer, which is unboxed here to an int.
    return (int) DBUtil.performBlocking(__db, false, true, function);
  }

  @Override
  public int deleteItem(Object obj) {
    return deleteByPersonId((Long) obj);
  }

  public PersonProfile findByPersonId(final Long personId) {
    Function1<SQLiteConnection, PersonProfile> function = given -> {
      SQLiteConnection connection = given;
      final String sql = "SELECT * FROM profiles WHERE personId=? LIMIT 1";
      SQLiteStatement statement = connection.prepare(sql);

      PersonProfile profile;
      try {
        if (personId == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, personId);
        }

        // Indexes are looked up by name, so the column order of SELECT * does not matter; a
        // missing column throws.
        int profilePersonId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "personId");
        int twitter = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "twitter");
        int facebook = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "facebook");
        int linkedin = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "linkedin");
        int googlePlus = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "googlePlus");
        int website = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "website");
        int mobilePhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mobilePhoneNumber");
        long personIdValue;
        String twitterValue;
        String facebookValue;
        String linkedinValue;
        String googlePlusValue;
        String websiteValue;
        String mobilePhoneNumberValue;
        PersonProfile result;
        // step returns false when no row matches, and that case yields null rather than an
        // exception.
        if (statement.step()) {
          personIdValue = statement.getLong(profilePersonId);
          // Each text column is checked for NULL before getText, so absent links come back as Java
          // null.
          if (!statement.isNull(twitter)) {
            twitterValue = statement.getText(twitter);
          } else {
            twitterValue = null;
          }

          if (!statement.isNull(facebook)) {
            facebookValue = statement.getText(facebook);
          } else {
            facebookValue = null;
          }

          if (!statement.isNull(linkedin)) {
            linkedinValue = statement.getText(linkedin);
          } else {
            linkedinValue = null;
          }

          if (!statement.isNull(googlePlus)) {
            googlePlusValue = statement.getText(googlePlus);
          } else {
            googlePlusValue = null;
          }

          if (!statement.isNull(website)) {
            websiteValue = statement.getText(website);
          } else {
            websiteValue = null;
          }

          if (!statement.isNull(mobilePhoneNumber)) {
            mobilePhoneNumberValue = statement.getText(mobilePhoneNumber);
          } else {
            mobilePhoneNumberValue = null;
          }

          result = new PersonProfile(personIdValue, twitterValue, facebookValue, linkedinValue, googlePlusValue,
              websiteValue, mobilePhoneNumberValue);
        } else {
          result = null;
        }

        profile = result;
      } finally {
        statement.close();
      }

      return profile;
    };

    // Read-only and outside a transaction, because the query changes nothing.
    return (PersonProfile) DBUtil.performBlocking(__db, true, false, function);
  }

  @Override
  public void putItem(Object obj) {
    // Values must be PersonProfile; the cast fails for anything else.
    insert((PersonProfile) obj);
  }

  @Override
  public int clear() {
    // Deletes every row and returns how many were removed; an empty table gives 0.
    Function1<SQLiteConnection, Integer> function = given -> {
      SQLiteConnection connection = given;
      final String sql = "DELETE FROM profiles";
      SQLiteStatement statement = connection.prepare(sql);
      int count;

      try {
        statement.step();
        count = SQLiteConnectionUtil.getTotalChangedRows(connection);
      } finally {
        statement.close();
      }

      return Integer.valueOf(count);
    };

    return (int) DBUtil.performBlocking(__db, false, true, function);
  }
}
