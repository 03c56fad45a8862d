/*
 * Stores Channel rows in the channels table of a Room database. Every public method runs its SQL
 * through DBUtil.performBlocking and closes its prepared statement in a finally block. Reads pass
 * the read-only flag with no transaction; writes run writable inside a transaction. Reads map each
 * row into a Channel by column name, and all inserts share one EntityInsertAdapter whose INSERT OR
 * REPLACE statement bindChannel fills. The untyped SecondaryListCacheDao methods cast their
 * arguments and forward to the typed ones.
 */
package chat.channel;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.zalvalin.chat.entity.channel.Channel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class RoomChannelDao extends ChannelDao {
  /**
   * Every query below and the insert adapter run against this database.
   */
  private final RoomDatabase database;

  /**
   * Built once in the constructor and reused by upsert and insertAll. Because the statement is
   * INSERT OR REPLACE, a row that clashes with an existing one on a unique or primary-key
   * constraint replaces it instead of failing.
   */
  private final EntityInsertAdapter insertionAdapter;

  public RoomChannelDao(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertAdapter() {
      @Override
      protected void bind(final SQLiteStatement statement, final Object entity) {
        // The adapter supplies the statement, and bindChannel fills its nine placeholders for each
        // entity.
        RoomChannelDao.this.bindChannel(statement, (Channel)entity);
      }

      @Override
      protected String createQuery() {
        // Column order here fixes the placeholder numbers bindChannel uses: id is 1, name is 2,
        // and so on up to latestMessageDate at 9.
        return "INSERT OR REPLACE INTO `channels` (`id`,`name`,`channelType`,`numberOfMembers`,`isMember`,`isCreator`,`createdDate`,`description`,`latestMessageDate`) VALUES (?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  /**
   * Empty because every column is bound as a long or a String directly; the two flags are
   * converted inline.
   */
  public static List getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public Object getItem(final Object id) {
    // The cast needs a Long key. An Integer, such as a boxed 5, throws ClassCastException instead
    // of matching row 5.
    return findChannelById((Long) id);
  }

  @Override
  public List getAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite scans them. An empty table
    // yields an empty list.
    return (List) DBUtil.performBlocking(database, true, false, (__connection) -> {
      final String _sql = "SELECT * FROM channels";
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        // Indices are resolved by column name once, before stepping, so the column order of SELECT
        // * does not matter. A missing column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfChannelType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channelType");
        final int _columnIndexOfNumberOfMembers = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "numberOfMembers");
        final int _columnIndexOfIsMember = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMember");
        final int _columnIndexOfIsCreator = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCreator");
        final int _columnIndexOfCreatedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdDate");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfLatestMessageDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latestMessageDate");
        final List<Channel> _result = new ArrayList<Channel>();
        while (_stmt.step()) {
          final Channel _item;
          final long _tmpId;
          // id, numberOfMembers and the two flags are read without a null check; SQLite returns 0
          // for a NULL integer column.
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpName;
          // Text columns are null-checked first, so a NULL stays null in the entity.
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpChannelType;
          if (_stmt.isNull(_columnIndexOfChannelType)) {
            _tmpChannelType = null;
          } else {
            _tmpChannelType = _stmt.getText(_columnIndexOfChannelType);
          }
          final int _tmpNumberOfMembers;
          // The long is narrowed to int, so out-of-range counts wrap: 4294967297 becomes 1.
          _tmpNumberOfMembers = (int) (_stmt.getLong(_columnIndexOfNumberOfMembers));
          final boolean _tmpIsMember;
          final int _tmp;
          // Any nonzero value reads as true, but it is cut to int first, so a stored 4294967296
          // becomes 0 and reads false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsMember));
          _tmpIsMember = _tmp != 0;
          final boolean _tmpIsCreator;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsCreator));
          _tmpIsCreator = _tmp_1 != 0;
          final String _tmpCreatedDate;
          if (_stmt.isNull(_columnIndexOfCreatedDate)) {
            _tmpCreatedDate = null;
          } else {
            _tmpCreatedDate = _stmt.getText(_columnIndexOfCreatedDate);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final String _tmpLatestMessageDate;
          if (_stmt.isNull(_columnIndexOfLatestMessageDate)) {
            _tmpLatestMessageDate = null;
          } else {
            _tmpLatestMessageDate = _stmt.getText(_columnIndexOfLatestMessageDate);
          }
          // Argument order matches the column list and ChannelMapper.mapToChannel.
          _item = new Channel(_tmpId,_tmpName,_tmpChannelType,_tmpNumberOfMembers,_tmpIsMember,_tmpIsCreator,_tmpCreatedDate,_tmpDescription,_tmpLatestMessageDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Runs on both the normal and the throwing path, so the statement is closed either way.
        _stmt.close();
      }
    });
  }

  public void upsert(final Channel channel) {
    // Writable and inside a transaction. The helper's null return is the block's result and is
    // discarded.
    DBUtil.performBlocking(database, false, true, (__connection) -> upsertChannelInTransaction(channel, __connection));
  }

  @Override
  public void putItem(final Object item) {
    // Casts to Channel, so a non-Channel item throws ClassCastException.
    upsert((Channel) item);
  }

  @Override
  public void insertAll(final Collection items) {
    // The whole collection is written inside one transaction rather than one transaction per item.
    DBUtil.performBlocking(database, false, true, (__connection) -> upsertAllInTransaction(items, __connection));
  }

  private Object upsertChannelInTransaction(final Channel channel,
      final SQLiteConnection __connection) {
    // Runs the adapter's INSERT OR REPLACE for this one entity on the transaction's connection.
    insertionAdapter.insert(__connection, channel);
    return null;
  }

  private Object upsertAllInTransaction(final Collection channels,
      final SQLiteConnection __connection) {
    // Each element of the collection goes through the same bindChannel logic as a single upsert.
    insertionAdapter.insert(__connection, channels);
    return null;
  }

  @Override
  public List listChannels(final int offset, final int limit) {
    return (List) DBUtil.performBlocking(database, true, false, (__connection) -> {
      // SQLite reads LIMIT a,b as offset a, then count b, so offset 20 with limit 10 returns the
      // 21st to 30th rows. Dates are text, so DESC orders by string comparison. NULL dates sort
      // lowest, so they come last.
      final String _sql = "SELECT * FROM channels ORDER BY latestMessageDate DESC  LIMIT ?,?";
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        long _tmpOffset = offset;
        // Offset is bound first and limit second, matching that LIMIT order. A negative limit
        // makes SQLite apply no upper bound.
        _stmt.bindLong(_argIndex, _tmpOffset);
        _argIndex = 2;
        long _tmpLimit = limit;
        _stmt.bindLong(_argIndex, _tmpLimit);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfChannelType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channelType");
        final int _columnIndexOfNumberOfMembers = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "numberOfMembers");
        final int _columnIndexOfIsMember = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMember");
        final int _columnIndexOfIsCreator = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCreator");
        final int _columnIndexOfCreatedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdDate");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfLatestMessageDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latestMessageDate");
        final List<Channel> _result = new ArrayList<Channel>();
        // Row mapping repeats getAll's, with the same null and narrowing rules.
        while (_stmt.step()) {
          final Channel _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpChannelType;
          if (_stmt.isNull(_columnIndexOfChannelType)) {
            _tmpChannelType = null;
          } else {
            _tmpChannelType = _stmt.getText(_columnIndexOfChannelType);
          }
          final int _tmpNumberOfMembers;
          _tmpNumberOfMembers = (int) (_stmt.getLong(_columnIndexOfNumberOfMembers));
          final boolean _tmpIsMember;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsMember));
          _tmpIsMember = _tmp != 0;
          final boolean _tmpIsCreator;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsCreator));
          _tmpIsCreator = _tmp_1 != 0;
          final String _tmpCreatedDate;
          if (_stmt.isNull(_columnIndexOfCreatedDate)) {
            _tmpCreatedDate = null;
          } else {
            _tmpCreatedDate = _stmt.getText(_columnIndexOfCreatedDate);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final String _tmpLatestMessageDate;
          if (_stmt.isNull(_columnIndexOfLatestMessageDate)) {
            _tmpLatestMessageDate = null;
          } else {
            _tmpLatestMessageDate = _stmt.getText(_columnIndexOfLatestMessageDate);
          }
          _item = new Channel(_tmpId,_tmpName,_tmpChannelType,_tmpNumberOfMembers,_tmpIsMember,_tmpIsCreator,_tmpCreatedDate,_tmpDescription,_tmpLatestMessageDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int clear() {
    // Returns how many rows the DELETE removed, read on the same connection right after the step.
    // An empty table gives 0.
    return (Integer) DBUtil.performBlocking(database, false, true, (__connection) -> {
      final String _sql = "DELETE FROM channels";
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        // One step runs the DELETE; it yields no rows to read.
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(__connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int deleteItem(final Object id) {
    // Same Long cast rule as getItem.
    return deleteChannelById((Long) id);
  }

  public int deleteChannelById(final Long id) {
    // Writable in a transaction. Returns the number of rows removed, 0 when no row has that id.
    return (Integer) DBUtil.performBlocking(database, false, true, (__connection) -> {
      final String _sql = "DELETE FROM channels WHERE id=?";
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null id binds NULL, and id=NULL matches no row in SQL, so nothing is deleted and 0 is
        // returned.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          long _tmp = id;
          _stmt.bindLong(_argIndex, _tmp);
        }
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(__connection);
      } finally {
        _stmt.close();
      }
    });
  }

  public Channel findChannelById(final Long id) {
    return (Channel) DBUtil.performBlocking(database, true, false, (__connection) -> {
      // LIMIT 1 with a single step returns the first match, or null when none exists, which
      // includes a null id.
      final String _sql = "SELECT * FROM channels WHERE id=? LIMIT 1";
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          long _tmp = id;
          _stmt.bindLong(_argIndex, _tmp);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfChannelType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channelType");
        final int _columnIndexOfNumberOfMembers = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "numberOfMembers");
        final int _columnIndexOfIsMember = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMember");
        final int _columnIndexOfIsCreator = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCreator");
        final int _columnIndexOfCreatedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdDate");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfLatestMessageDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latestMessageDate");
        final Channel _result;
        // Only the first row is read; the column lookups above run even when no row will match.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpChannelType;
          if (_stmt.isNull(_columnIndexOfChannelType)) {
            _tmpChannelType = null;
          } else {
            _tmpChannelType = _stmt.getText(_columnIndexOfChannelType);
          }
          final int _tmpNumberOfMembers;
          _tmpNumberOfMembers = (int) (_stmt.getLong(_columnIndexOfNumberOfMembers));
          final boolean _tmpIsMember;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsMember));
          _tmpIsMember = _tmp_1 != 0;
          final boolean _tmpIsCreator;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsCreator));
          _tmpIsCreator = _tmp_2 != 0;
          final String _tmpCreatedDate;
          if (_stmt.isNull(_columnIndexOfCreatedDate)) {
            _tmpCreatedDate = null;
          } else {
            _tmpCreatedDate = _stmt.getText(_columnIndexOfCreatedDate);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final String _tmpLatestMessageDate;
          if (_stmt.isNull(_columnIndexOfLatestMessageDate)) {
            _tmpLatestMessageDate = null;
          } else {
            _tmpLatestMessageDate = _stmt.getText(_columnIndexOfLatestMessageDate);
          }
          _result = new Channel(_tmpId,_tmpName,_tmpChannelType,_tmpNumberOfMembers,_tmpIsMember,_tmpIsCreator,_tmpCreatedDate,_tmpDescription,_tmpLatestMessageDate);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  private void bindChannel(final SQLiteStatement statement, final Channel entity) {
    // Placeholders 1 to 9 follow the INSERT column list. Null text fields bind NULL, while id and
    // numberOfMembers are always bound as longs.
    int _argIndex = 1;
    long _tmp;
    _tmp = entity.getId();
    statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (entity.getName() == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindText(_argIndex, entity.getName());
    }
    _argIndex = 3;
    if (entity.getChannelType() == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindText(_argIndex, entity.getChannelType());
    }
    _argIndex = 4;
    long _tmp_1;
    _tmp_1 = entity.getNumberOfMembers();
    statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    final int _tmp_2;
    // Booleans are stored as 1 or 0 and read back with a nonzero test.
    _tmp_2 = entity.isMember() ? 1 : 0;
    statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 6;
    final int _tmp_3;
    _tmp_3 = entity.isCreator() ? 1 : 0;
    statement.bindLong(_argIndex, _tmp_3);
    _argIndex = 7;
    if (entity.getCreatedDate() == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindText(_argIndex, entity.getCreatedDate());
    }
    _argIndex = 8;
    if (entity.getDescription() == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindText(_argIndex, entity.getDescription());
    }
    _argIndex = 9;
    if (entity.getLatestMessageDate() == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindText(_argIndex, entity.getLatestMessageDate());
    }
  }
}
