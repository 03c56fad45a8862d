/*
 * Subclasses supply getDatabase. The helpers read cursor rows into a list through a RowMapper and
 * insert or update with the same constant second argument. They also wrap blocks in an
 * AsyncTransaction already wired with this DAO's two executors.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Base for DAOs: queries run on a shared cached pool, transaction callbacks inline.
 */
public abstract class BaseDao {
   /**
    * Static, so every DAO instance and subclass shares the threads of this one pool.
    */
   private static final Executor sharedExecutor = Executors.newCachedThreadPool();
   private volatile Executor queryExecutor = sharedExecutor;
   private volatile Executor transactionExecutor;

   protected BaseDao() {
      this.transactionExecutor = Runnable::run;
   }

   protected abstract SupportSQLiteDatabase getDatabase();

   // Maps every row and always closes the cursor.
   protected static List readAll(Cursor cursor, RowMapper mapper) {
      List rows = new ArrayList<>();
      try {
         while (cursor.moveToNext()) {
            rows.add(mapper.mapRow(cursor));
         }
      } finally {
         // The cursor is released even when mapRow throws; the partly built list is then lost
         // along with the exception.
         cursor.close();
      }
      return rows;
   }

   protected long insert(String table, ContentValues values) {
      return this.getDatabase().insert(table, 5, values);
   }

   protected int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
      return this.getDatabase().update(table, 5, values, whereClause, whereArgs);
   }

   protected AsyncTransaction transaction(TransactionBlock block) {
      // The returned transaction has not started yet; the caller still has to call start or
      // executeSync.
      return (new AsyncTransaction(this.getDatabase(), block)).setBackgroundExecutor(this.queryExecutor).setCallbackExecutor(this.transactionExecutor);
   }

   public interface RowMapper {
      Object mapRow(Cursor cursor);
   }

   public interface TransactionBlock {
      Object perform(SupportSQLiteDatabase database);
   }
}
