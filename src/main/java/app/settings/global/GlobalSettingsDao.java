/*
 * Persists GlobalSettings rows in the global_settings table, keyed by userId. save and putItem
 * write one row through the anonymous insertion helper, findByUserId and getItem read at most one
 * row, and deleteByUserId, deleteItem and clear remove rows and return the int produced by
 * v0.i_2.a. Every operation runs through v0.b_2.d on the database given to the constructor. The
 * keyed CacheStore methods cast their Object arguments to Long or GlobalSettings.
 */
package app.settings.global;

import com.zalvalin.chat.entity.settings.GlobalSettings;

import java.util.Collections;
import java.util.List;

import p0.A_2;

import y0.e_2;

public final class GlobalSettingsDao extends GlobalSettingsStore {
   private final A_2 database;
   private final p0.i_2 insertionAdapter;

   public GlobalSettingsDao(A_2 database) {
      this.database = database;
      // The SQL uses INSERT OR REPLACE, so saving settings for a userId already stored overwrites
      // that row instead of adding a second one.
      this.insertionAdapter = new p0.i_2() {
         @Override
         protected String b() {
            return "INSERT OR REPLACE INTO `global_settings` (`userId`,`emailNotificationsEnabled`) VALUES (?,?)";
         }

         protected void a(e_2 statement, GlobalSettings entity) {
            statement.j(1, entity.getUserId());
            // The boolean is written as 1 or 0, which matches the != 0 test in findByUserId.
            statement.j(2, entity.getEmailNotificationsEnabled() ? 1L : 0L);
         }

         // This untyped overload forwards to the typed one; an entity that is not a GlobalSettings
         // throws a ClassCastException.
         @Override
         protected void a(e_2 statement, Object entity) {
            this.a(statement, (GlobalSettings) entity);
         }
      };
   }

   public static List getRequiredConverters() {
      return Collections.emptyList();
   }

   private Object insertInTransaction(final GlobalSettings settings, y0.b_2 __connection) {
      this.insertionAdapter.d(__connection, settings);
      return null;
   }

   @Override
   public Object getItem(Object key) {
      // The key must be a Long or null; any other type throws a ClassCastException.
      return this.findByUserId((Long)key);
   }

   @Override
   public int clear() {
      // Deletes every row, whatever its userId.
      return (Integer)v0.b_2.d(this.database, false, true, (connection) -> {
         y0.b_2 _connection = (y0.b_2) connection;
         String _sql = "DELETE FROM global_settings";
         e_2 _stmt = _connection.u1(_sql);

         int _result;
         try {
            _stmt.m1();
            _result = v0.i_2.a(_connection);
         } finally {
            _stmt.close();
         }

         return _result;
      });
   }

   @Override
   public int deleteItem(Object key) {
      return this.deleteByUserId((Long)key);
   }

   @Override
   public void putItem(Object item) {
      this.save((GlobalSettings)item);
   }

   @Override
   public void save(GlobalSettings settings) {
      v0.b_2.d(this.database, false, true, (connection) -> {
         return this.insertInTransaction(settings, (y0.b_2) connection);
      });
   }

   public int deleteByUserId(Long userId) {
      return (Integer)v0.b_2.d(this.database, false, true, (connection) -> {
         y0.b_2 _connection = (y0.b_2) connection;
         String _sql = "DELETE FROM global_settings WHERE userId=?";
         e_2 _stmt = _connection.u1(_sql);

         int _result;
         try {
            int _argIndex = 1;
            // A null userId takes a separate call on the statement instead of passing the value at
            // index 1.
            if (userId == null) {
               _stmt.o(_argIndex);
            } else {
               _stmt.j(_argIndex, userId);
            }

            _stmt.m1();
            _result = v0.i_2.a(_connection);
         } finally {
            _stmt.close();
         }

         return _result;
      });
   }

   public GlobalSettings findByUserId(Long userId) {
      final String _sql = "SELECT * FROM global_settings WHERE userId=? LIMIT 1";
      return (GlobalSettings)v0.b_2.d(this.database, true, false, (connection) -> {
         y0.b_2 _connection = (y0.b_2) connection;
         e_2 _stmt = _connection.u1(_sql);

         GlobalSettings _found;
         try {
            int _argIndex = 1;
            if (userId == null) {
               _stmt.o(_argIndex);
            } else {
               _stmt.j(_argIndex, userId);
            }

            int _cursorIndexOfUserId = v0.j_2.c(_stmt, "userId");
            int _cursorIndexOfEmailNotificationsEnabled = v0.j_2.c(_stmt, "emailNotificationsEnabled");
            GlobalSettings _result;
            // LIMIT 1 and this single check mean only the first matching row is read; with no
            // match the method returns null.
            if (_stmt.m1()) {
               long _tmpUserId;
               _tmpUserId = _stmt.getLong(_cursorIndexOfUserId);
               boolean _tmpEmailNotificationsEnabled;
               // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
               _tmpEmailNotificationsEnabled = (int)_stmt.getLong(_cursorIndexOfEmailNotificationsEnabled) != 0;
               _result = new GlobalSettings(_tmpUserId, _tmpEmailNotificationsEnabled);
            } else {
               _result = null;
            }

            _found = _result;
         } finally {
            _stmt.close();
         }

         return _found;
      });
   }
}
