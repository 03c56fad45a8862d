/*
 * Maps chat conversations and their per-person membership rows between Java objects and two SQL
 * tables, `conversations` and `conversation_people`. Each public operation passes a lambda to
 * v0.b_2.d along with __db. Reads pass (true, false), prepare a statement through the connection's
 * u1, bind parameters from index 1, loop over rows and close the statement in a finally block.
 * Writes pass (false, true) and either run a prepared statement or hand the connection to one of
 * the three statement holders built in the constructor, which the private batch helpers share.
 * Reads rebuild each Conversation field by field, turning 0/1 columns back into booleans and
 * regrouping the project and avatar columns into nested objects.
 */
package app.chat.conversation2;

import Re.u_2;

import com.zalvalin.chat.data.cache.conversation.entity.ConversationPerson;
import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.chat.entity.conversation.ConversationAvatar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import p0.A_2;
import p0.g_2;
import p0.i_2;

import y0.e_2;

/**
 * Fills in the operations of ConversationPersonCache. getItem, putItem and deleteItem take Object
 * and cast it, so at run time they accept only a Long key or a Conversation value.
 */
public final class ConversationDaoImpl extends ConversationPersonCache {
  /**
   * Database handle passed as the first argument to every v0.b_2.d call in this class; the methods
   * reach the database only through the connection each lambda receives.
   */
  private final A_2 __db;

  /**
   * Writes a whole Conversation row with INSERT OR REPLACE, so a row whose key already exists is
   * replaced rather than rejected. It is used by insert (one row) and insertAll (a batch).
   */
  private final i_2 conversationInserter;

  /**
   * Writes conversation_people rows with INSERT OR REPLACE. It is shared by insertPeople,
   * insertConversationPerson, replaceConversationPeople and replaceMembers, each through its own
   * private helper.
   */
  private final i_2 personInserter;

  /**
   * Deletes a conversation_people row matched on both personId and conversationId. Its a() binds
   * only those two values, so whatever lastActivityAt the passed object carries plays no part.
   */
  private final g_2 personDeleter;

  /**
   * Each anonymous subclass defines b(), which returns the SQL text, and a(), which fills that
   * text's ? parameters from one value. The holders are created once here and reused by every call
   * that receives a connection.
   */
  public ConversationDaoImpl(final A_2 __db) {
    this.__db = __db;
    conversationInserter = new i_2<Conversation>() {
      @Override
      protected String b() {
        // Nineteen columns and nineteen placeholders. The parameter numbers used in a() follow
        // this column order, so adding or moving a column means renumbering every bind after it,
        // and the readers' constructor call must change to match.
        return "INSERT OR REPLACE INTO `conversations` (`id`,`creatorId`,`lastActivityAt`,`updatedAt`,`title`,`status`,`createdAt`,`type`,`description`,`isMember`,`latestMessageId`,`messageIdHistoryStartsAfter`,`isDefault`,`isStarred`,`starredOrder`,`project_id`,`avatar_icon`,`avatar_color`,`avatar_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void a(final e_2 stmt, Conversation value) {
        // id and creatorId are bound with j and no null branch, unlike the String fields that
        // follow.
        stmt.j(1, value.id);
        stmt.j(2, value.creatorId);
        // Each nullable String field takes the o branch when it is null and a0 otherwise. The
        // readers check isNull on the same column and return a null String in that case.
        if (value.lastActivityAt == null) {
          stmt.o(3);
        } else {
          stmt.a0(3, value.lastActivityAt);
        }
        if (value.updatedAt == null) {
          stmt.o(4);
        } else {
          stmt.a0(4, value.updatedAt);
        }
        if (value.title == null) {
          stmt.o(5);
        } else {
          stmt.a0(5, value.title);
        }
        if (value.status == null) {
          stmt.o(6);
        } else {
          stmt.a0(6, value.status);
        }
        if (value.createdAt == null) {
          stmt.o(7);
        } else {
          stmt.a0(7, value.createdAt);
        }
        if (value.type == null) {
          stmt.o(8);
        } else {
          stmt.a0(8, value.type);
        }
        if (value.description == null) {
          stmt.o(9);
        } else {
          stmt.a0(9, value.description);
        }
        // Booleans are stored as 1 or 0. The readers compare the stored number with 0, so any
        // non-zero value comes back as true.
        final int _tmp = value.isMember() ? 1 : 0;
        stmt.j(10, _tmp);
        // latestMessageId comes from the getter and messageIdHistoryStartsAfter from the field.
        // Both are bound with j and no null branch, and the readers likewise read them without an
        // isNull check.
        stmt.j(11, value.getLatestMessageId());
        stmt.j(12, value.messageIdHistoryStartsAfter);
        final int _tmp_1 = value.isDefault() ? 1 : 0;
        stmt.j(13, _tmp_1);
        final int _tmp_2 = value.isStarred() ? 1 : 0;
        stmt.j(14, _tmp_2);
        // starredOrder is the only number with a null branch. A null order takes o(15) rather than
        // being stored as a number, and the readers turn an isNull column back into a null Long.
        if (value.getStarredOrder() == null) {
          stmt.o(15);
        } else {
          stmt.j(15, value.getStarredOrder());
        }
        // Only the project's id is stored, in project_id. The readers rebuild the project as new
        // Conversation.Project(id), so a Project read back carries only what that constructor sets
        // from the id.
        if (value.project != null) {
          stmt.j(16, value.project.id);
        } else {
          stmt.o(16);
        }
        // The avatar is flattened into three columns. A null avatar sends all three through o. The
        // readers return a null avatar only when all three columns are null, so an avatar whose
        // icon, color and url are all null also reads back as a null avatar.
        final ConversationAvatar _tmpAvatar = value.getAvatar();
        if (_tmpAvatar != null) {
          if (_tmpAvatar.getIcon() == null) {
            stmt.o(17);
          } else {
            stmt.a0(17, _tmpAvatar.getIcon());
          }
          if (_tmpAvatar.getColor() == null) {
            stmt.o(18);
          } else {
            stmt.a0(18, _tmpAvatar.getColor());
          }
          if (_tmpAvatar.getUrl() == null) {
            stmt.o(19);
          } else {
            stmt.a0(19, _tmpAvatar.getUrl());
          }
        } else {
          stmt.o(17);
          stmt.o(18);
          stmt.o(19);
        }
      }
    };
    // Binds the three conversation_people columns in declared order: personId, conversationId,
    // lastActivityAt. The deleter below matches rows on the first two of these.
    personInserter = new i_2<ConversationPerson>() {
      @Override
      protected String b() {
        return "INSERT OR REPLACE INTO `conversation_people` (`personId`,`conversationId`,`lastActivityAt`) VALUES (?,?,?)";
      }

      @Override
      protected void a(final e_2 stmt, ConversationPerson value) {
        stmt.j(1, value.getPersonId());
        stmt.j(2, value.getConversationId());
        // lastActivityAt may be null and takes the o branch then. getPeopleForConversationPage and
        // getConversationPeopleByPerson order their results by this column.
        if (value.getLastActivityAt() == null) {
          stmt.o(3);
        } else {
          stmt.a0(3, value.getLastActivityAt());
        }
      }
    };
    // Because only personId and conversationId are bound, a ConversationPerson built just for
    // deletion can carry any lastActivityAt. replaceMembersBase relies on this and passes an empty
    // string.
    personDeleter = new g_2<ConversationPerson>() {
      @Override
      protected String b() {
        return "DELETE FROM `conversation_people` WHERE `personId` = ? AND `conversationId` = ?";
      }

      @Override
      protected void a(final e_2 stmt, ConversationPerson value) {
        stmt.j(1, value.getPersonId());
        stmt.j(2, value.getConversationId());
      }
    };
  }

  /**
   * Counts conversation_people rows for one conversation by passing the id to countRows with its
   * own SQL. A null id takes the o(1) branch there.
   */
  @Override
  public int countPeopleForConversation(final Long conversationId) {
    return countRows("SELECT COUNT(*) FROM conversation_people WHERE conversationId = ?", conversationId);
  }

  @Override
  public int countPersonConversations(final Long personId) {
    // The same count keyed on personId: the number of conversation_people rows that name this
    // person.
    return countRows("SELECT COUNT(*) FROM conversation_people WHERE personId = ?", personId);
  }

  /**
   * Shared body of the two count methods. It binds the single id parameter and calls m1 once. If
   * m1 returns true, it reads column 0 as a long and casts it to int; otherwise the result is 0.
   * The statement is closed in finally whether or not the read throws.
   */
  private int countRows(final String sql, final Long id) {
    return v0.b_2.d(__db, true, false, (_connection) -> {
      final e_2 _stmt = _connection.u1(sql);
      try {
        if (id == null) {
          _stmt.o(1);
        } else {
          _stmt.j(1, id);
        }
        // COUNT(*) returns one row. The (int) cast keeps only the low 32 bits, which matters only
        // for counts above Integer.MAX_VALUE.
        return _stmt.m1() ? (int) _stmt.getLong(0) : 0;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns the shared immutable Collections.EMPTY_LIST, so a caller that tries to add to it gets
   * UnsupportedOperationException.
   */
  public static List getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  /**
   * Runs inside the lambda of deleteConversationPeopleFor, against the connection that call
   * provides. The Integer from personDeleter.c becomes that method's int result.
   */
  private Integer deletePeopleBatch(final Collection<ConversationPerson> fromPeople,
      final y0.b_2 _connection) {
    return personDeleter.c(_connection, fromPeople);
  }

  /**
   * Returns null only because the enclosing lambda must return a value; insertPeople discards it.
   */
  private Object insertPeopleBatch(final Collection<ConversationPerson> people,
      final y0.b_2 _connection) {
    personInserter.c(_connection, people);
    return null;
  }

  /**
   * Single-row counterpart of insertPeopleBatch, used by insertConversationPerson. An existing row
   * with the same key is overwritten.
   */
  private Object insertPersonRow(final ConversationPerson person,
      final y0.b_2 _connection) {
    personInserter.d(_connection, person);
    return null;
  }

  /**
   * Existing rows that are not in people are left as they are. INSERT OR REPLACE overwrites only
   * rows whose key matches an incoming row; the table is not cleared first.
   */
  private u_2 replacePeopleBase(final Collection<ConversationPerson> people,
      final y0.b_2 _connection) {
    // Runs inside the v0.b_2.d callback opened by replaceConversationPeople: INSERT OR REPLACE of
    // every row.
    personInserter.c(_connection, people);
    return u_2.a;
  }

  /**
   * Single-row write used by insert, which has already rejected a null conversation before
   * reaching this point.
   */
  private Object insertConversationRow(final Conversation conversation,
      final y0.b_2 _connection) {
    conversationInserter.d(_connection, conversation);
    return null;
  }

  /**
   * Batch form used by insertAll: the whole collection goes through conversationInserter.c on the
   * one connection the lambda received.
   */
  private Object insertConversationsBatch(final Collection<Conversation> conversations,
      final y0.b_2 _connection) {
    conversationInserter.c(_connection, conversations);
    return null;
  }

  private u_2 replaceMembersBase(final long conversationId, final List<ConversationPerson> people,
      final List<Long> leftPeople, final y0.b_2 _connection) {
    // In one transaction: the people are written, then the rows of the people who left are
    // deleted.
    personInserter.c(_connection, people);
    // Each departed person gets a separate delete built from a throwaway ConversationPerson for
    // this conversation; its empty-string lastActivityAt is never bound. Because the inserts above
    // run first, a personId that appears in both people and leftPeople ends with its row deleted.
    // A null leftPeople throws NullPointerException when the loop starts.
    for (Long personId : leftPeople) {
      personDeleter.c(_connection, java.util.Collections.singletonList(new ConversationPerson(personId, conversationId, "")));
    }
    return u_2.a;
  }

  /**
   * Casts the Object key to Long, so a key of any other type throws ClassCastException before the
   * query runs. An id with no row yields null from getConversation.
   */
  @Override
  public Object getItem(final Object id) {
    return getConversation((Long) id);
  }


  /**
   * Runs replaceMembersBase within a single v0.b_2.d write call, so its inserts and deletes use
   * one connection in the order replaceMembersBase sets: inserts first, then deletes.
   */
  public void replaceMembers(final long conversationId, final List<ConversationPerson> people,
      final List<Long> leftPeople) {
    v0.b_2.d(__db, false, true, (_connection) -> {
      return replaceMembersBase( conversationId, people, leftPeople, _connection);
    });
  }

  /**
   * Active conversations the user is a member of, with the newest activity first. It uses the same
   * filter and order as getConversationPage but without LIMIT or OFFSET.
   */
  @Override
  public List loadAll() {
    // status is compared with the literal 'active', and isMember with 1, the value
    // conversationInserter writes for a true isMember().
    final String _sql = "SELECT * FROM conversations WHERE status = 'active' AND isMember = 1 ORDER BY lastActivityAt DESC";
    return v0.b_2.d(__db, true, false, (_connection) -> {
      final e_2 _stmt = _connection.u1(_sql);
      try {
        // Column positions are taken once, before any row is read, and reused on every pass of the
        // loop. The mapping below therefore depends on the column names, not on where SELECT *
        // places each column.
        final int _columnIndexOfId = v0.j_2.c(_stmt, "id");
        final int _columnIndexOfCreatorId = v0.j_2.c(_stmt, "creatorId");
        final int _columnIndexOfLastActivityAt = v0.j_2.c(_stmt, "lastActivityAt");
        final int _columnIndexOfUpdatedAt = v0.j_2.c(_stmt, "updatedAt");
        final int _columnIndexOfTitle = v0.j_2.c(_stmt, "title");
        final int _columnIndexOfStatus = v0.j_2.c(_stmt, "status");
        final int _columnIndexOfCreatedAt = v0.j_2.c(_stmt, "createdAt");
        final int _columnIndexOfType = v0.j_2.c(_stmt, "type");
        final int _columnIndexOfDescription = v0.j_2.c(_stmt, "description");
        final int _columnIndexOfIsMember = v0.j_2.c(_stmt, "isMember");
        final int _columnIndexOfLatestMessageId = v0.j_2.c(_stmt, "latestMessageId");
        final int _columnIndexOfMessageIdHistoryStartsAfter = v0.j_2.c(_stmt, "messageIdHistoryStartsAfter");
        final int _columnIndexOfIsDefault = v0.j_2.c(_stmt, "isDefault");
        final int _columnIndexOfIsStarred = v0.j_2.c(_stmt, "isStarred");
        final int _columnIndexOfStarredOrder = v0.j_2.c(_stmt, "starredOrder");
        final int _columnIndexOfProjectId = v0.j_2.c(_stmt, "project_id");
        final int _columnIndexOfIcon = v0.j_2.c(_stmt, "avatar_icon");
        final int _columnIndexOfColor = v0.j_2.c(_stmt, "avatar_color");
        final int _columnIndexOfUrl = v0.j_2.c(_stmt, "avatar_url");
        final List<Conversation> _result = new ArrayList<Conversation>();
        // The loop runs while m1 returns true. If the first call returns false, the lambda returns
        // the empty ArrayList, never null.
        while (_stmt.m1()) {
          final Conversation _item;
          final long _tmpId;
          // The four numeric id-like columns (id, creatorId, latestMessageId,
          // messageIdHistoryStartsAfter) are read as primitives with no isNull check, matching the
          // unconditional binds in conversationInserter.
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpCreatorId;
          _tmpCreatorId = _stmt.getLong(_columnIndexOfCreatorId);
          final String _tmpLastActivityAt;
          // Each text column is checked with isNull before F0 is called, so a stored NULL becomes
          // a null String instead of passing through F0.
          if (_stmt.isNull(_columnIndexOfLastActivityAt)) {
            _tmpLastActivityAt = null;
          } else {
            _tmpLastActivityAt = (_stmt.F0(_columnIndexOfLastActivityAt));
          }
          final String _tmpUpdatedAt;
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = (_stmt.F0(_columnIndexOfUpdatedAt));
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = (_stmt.F0(_columnIndexOfTitle));
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = (_stmt.F0(_columnIndexOfStatus));
          }
          final String _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = (_stmt.F0(_columnIndexOfCreatedAt));
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = (_stmt.F0(_columnIndexOfType));
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = (_stmt.F0(_columnIndexOfDescription));
          }
          final boolean _tmpIsMember;
          final int _tmp;
          // Each 1/0 column is read as a long, cast to int and compared with 0: 1 gives true, 0
          // gives false. The WHERE clause here keeps only rows with isMember = 1, so _tmpIsMember
          // is true for every row this method returns.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsMember));
          _tmpIsMember = _tmp != 0;
          final long _tmpLatestMessageId;
          _tmpLatestMessageId = _stmt.getLong(_columnIndexOfLatestMessageId);
          final long _tmpMessageIdHistoryStartsAfter;
          // conversationInserter always binds messageIdHistoryStartsAfter with j, and
          // compareConversationHistory updates it, so this read has no null branch.
          _tmpMessageIdHistoryStartsAfter = _stmt.getLong(_columnIndexOfMessageIdHistoryStartsAfter);
          final boolean _tmpIsDefault;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsDefault));
          _tmpIsDefault = _tmp_1 != 0;
          final boolean _tmpIsStarred;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsStarred));
          _tmpIsStarred = _tmp_2 != 0;
          final Long _tmpStarredOrder;
          // A null starredOrder stays a null Long rather than becoming 0, so callers can tell an
          // unset order apart from an order of 0.
          if (_stmt.isNull(_columnIndexOfStarredOrder)) {
            _tmpStarredOrder = null;
          } else {
            _tmpStarredOrder = (_stmt.getLong(_columnIndexOfStarredOrder));
          }
          final Conversation.Project _tmpProject;
          // A non-null project_id becomes new Conversation.Project(id), and a null one gives a
          // null project. This mirrors how conversationInserter binds project_id from
          // value.project.
          if (!_stmt.isNull(_columnIndexOfProjectId)) {
            final long _tmpId_1;
            _tmpId_1 = _stmt.getLong(_columnIndexOfProjectId);
            _tmpProject = new Conversation.Project(_tmpId_1);
          } else {
            _tmpProject = null;
          }
          final ConversationAvatar _tmpAvatar;
          // An avatar is built when at least one of the three avatar columns is non-null. For
          // example, icon 'star' with null color and null url gives new ConversationAvatar("star",
          // null, null).
          if (!(_stmt.isNull(_columnIndexOfIcon) && _stmt.isNull(_columnIndexOfColor) && _stmt.isNull(_columnIndexOfUrl))) {
            final String _tmpIcon;
            if (_stmt.isNull(_columnIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = (_stmt.F0(_columnIndexOfIcon));
            }
            final String _tmpColor;
            if (_stmt.isNull(_columnIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = (_stmt.F0(_columnIndexOfColor));
            }
            final String _tmpUrl;
            if (_stmt.isNull(_columnIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = (_stmt.F0(_columnIndexOfUrl));
            }
            _tmpAvatar = new ConversationAvatar(_tmpIcon,_tmpColor,_tmpUrl);
          } else {
            _tmpAvatar = null;
          }
          // The constructor's argument order differs from the column order: project comes before
          // messageIdHistoryStartsAfter, and the avatar comes before isDefault. Keep this order
          // when adding a field to every reader.
          _item = new Conversation(_tmpId,_tmpCreatorId,_tmpLastActivityAt,_tmpUpdatedAt,_tmpTitle,_tmpStatus,_tmpCreatedAt,_tmpType,_tmpDescription,_tmpIsMember,_tmpLatestMessageId,_tmpProject,_tmpMessageIdHistoryStartsAfter,_tmpAvatar,_tmpIsDefault,_tmpIsStarred,_tmpStarredOrder);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public  void insertAll(final Collection conversations) {
    // The whole collection is written through one v0.b_2.d write call and
    // insertConversationsBatch, with the raw Collection passed on as Collection<Conversation>.
    v0.b_2.d(__db, false, true, (_connection) -> {
      return insertConversationsBatch( conversations, _connection);
    });
  }

  @Override
  public  int clear() {
    // Runs an unfiltered DELETE on the conversations table; this statement names no other table.
    // The statement is stepped once with m1 and that result is ignored. The returned int comes
    // from v0.i_2.a on the same connection, as in the other delete and update methods.
    return v0.b_2.d(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM conversations";
      final e_2 _stmt = _connection.u1(_sql);
      try {
        _stmt.m1();
        // v0.i_2 is a different class from the imported p0.i_2 that types the inserter fields;
        // only the package prefix tells them apart.
        return v0.i_2.a(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int deleteItem(final Object id) {
    // Casts to Long like getItem, so a non-Long key throws ClassCastException before
    // deleteConversation opens its database call.
    return deleteConversation((Long) id);
  }

  @Override
  public void putItem(final Object conversation) {
    // Casts to Conversation and goes through insert. A null value therefore throws
    // NullPointerException there, and an existing row with the same key is overwritten.
    insert((Conversation) conversation);
  }


  /**
   * Batch write of membership rows. Rows whose key already exists are replaced, and all other rows
   * are left untouched.
   */
  public void insertPeople(final Collection<ConversationPerson> people) {
    v0.b_2.d(__db, false, true, (_connection) -> {
      return insertPeopleBatch( people, _connection);
    });
  }

  @Override
  int compareActivity(final String beforeDate, final String beforeLoadedAt) {
    // Deletes conversations that are not starred and whose lastActivityAt and updatedAt both
    // compare below the given cutoffs. Both conditions must hold, so a row that is older by only
    // one of the two survives. The comparison runs on the stored String values, so the cutoffs
    // must be written in the same form as the stored lastActivityAt and updatedAt.
    final String _sql = "DELETE FROM conversations WHERE lastActivityAt < ? AND isStarred = 0 AND updatedAt < ?";
    return v0.b_2.d(__db, false, true, (_connection) -> {
      final e_2 _stmt = _connection.u1(_sql);
      try {
        // Parameter 1 is the lastActivityAt cutoff and parameter 2 is the updatedAt cutoff, in the
        // order the SQL mentions them. Swapping them swaps which column each cutoff applies to.
        int _argIndex = 1;
        if (beforeDate == null) {
          _stmt.o(_argIndex);
        } else {
          _stmt.a0(_argIndex, beforeDate);
        }
        _argIndex = 2;
        if (beforeLoadedAt == null) {
          _stmt.o(_argIndex);
        } else {
          _stmt.a0(_argIndex, beforeLoadedAt);
        }
        _stmt.m1();
        return v0.i_2.a(_connection);
      } finally {
        _stmt.close();
      }
    });
  }


  public int deleteConversation(final Long id) {
    // Deletes one conversation by id. The SQL names only the conversations table;
    // deleteConversationPeople is the method that removes rows from conversation_people.
    final String _sql = "DELETE FROM conversations WHERE id=?";
    return v0.b_2.d(__db, false, true, (_connection) -> {
      final e_2 _stmt = _connection.u1(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.o(_argIndex);
        } else {
          _stmt.j(_argIndex, id);
        }
        _stmt.m1();
        return v0.i_2.a(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  public void insert(final Conversation conversation) {
    // Rejects null up front with NullPointerException, before any database call is made.
    if (conversation == null) {
      throw new NullPointerException();
    }
    v0.b_2.d(__db, false, true, (_connection) -> {
      return insertConversationRow( conversation, _connection);
    });
  }

  @Override
  List getAllConversationPeople() {
    // Selects only latestMessageId from every conversation row. The list has one entry per row,
    // null where the column is NULL, in no order set by the query, since there is no ORDER BY.
    final String _sql = "SELECT latestMessageId FROM conversations";
    return v0.b_2.d(__db, true, false, (_connection) -> {
      final e_2 _stmt = _connection.u1(_sql);
      try {
        final List<Long> _result = new ArrayList<Long>();
        while (_stmt.m1()) {
          final Long _item;
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = (_stmt.getLong(0));
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List getRecentConversationPeople() {
    // Starred conversations ordered by starredOrder ascending. Unlike loadAll, there is no status
    // or membership filter, so inactive conversations and those the user is not a member of can
    // appear.
    final String _sql = "SELECT * FROM conversations WHERE isStarred = 1 ORDER BY starredOrder";
    return v0.b_2.d(__db, true, false, (_connection) -> {
      final e_2 _stmt = _connection.u1(_sql);
      try {
        // The column lookups and row mapping are the same as in loadAll; only the WHERE and ORDER
        // BY differ.
        final int _columnIndexOfId = v0.j_2.c(_stmt, "id");
        final int _columnIndexOfCreatorId = v0.j_2.c(_stmt, "creatorId");
        final int _columnIndexOfLastActivityAt = v0.j_2.c(_stmt, "lastActivityAt");
        final int _columnIndexOfUpdatedAt = v0.j_2.c(_stmt, "updatedAt");
        final int _columnIndexOfTitle = v0.j_2.c(_stmt, "title");
        final int _columnIndexOfStatus = v0.j_2.c(_stmt, "status");
        final int _columnIndexOfCreatedAt = v0.j_2.c(_stmt, "createdAt");
        final int _columnIndexOfType = v0.j_2.c(_stmt, "type");
        final int _columnIndexOfDescription = v0.j_2.c(_stmt, "description");
        final int _columnIndexOfIsMember = v0.j_2.c(_stmt, "isMember");
        final int _columnIndexOfLatestMessageId = v0.j_2.c(_stmt, "latestMessageId");
        final int _columnIndexOfMessageIdHistoryStartsAfter = v0.j_2.c(_stmt, "messageIdHistoryStartsAfter");
        final int _columnIndexOfIsDefault = v0.j_2.c(_stmt, "isDefault");
        final int _columnIndexOfIsStarred = v0.j_2.c(_stmt, "isStarred");
        final int _columnIndexOfStarredOrder = v0.j_2.c(_stmt, "starredOrder");
        final int _columnIndexOfProjectId = v0.j_2.c(_stmt, "project_id");
        final int _columnIndexOfIcon = v0.j_2.c(_stmt, "avatar_icon");
        final int _columnIndexOfColor = v0.j_2.c(_stmt, "avatar_color");
        final int _columnIndexOfUrl = v0.j_2.c(_stmt, "avatar_url");
        final List<Conversation> _result = new ArrayList<Conversation>();
        while (_stmt.m1()) {
          final Conversation _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpCreatorId;
          _tmpCreatorId = _stmt.getLong(_columnIndexOfCreatorId);
          final String _tmpLastActivityAt;
          if (_stmt.isNull(_columnIndexOfLastActivityAt)) {
            _tmpLastActivityAt = null;
          } else {
            _tmpLastActivityAt = (_stmt.F0(_columnIndexOfLastActivityAt));
          }
          final String _tmpUpdatedAt;
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = (_stmt.F0(_columnIndexOfUpdatedAt));
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = (_stmt.F0(_columnIndexOfTitle));
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = (_stmt.F0(_columnIndexOfStatus));
          }
          final String _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = (_stmt.F0(_columnIndexOfCreatedAt));
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = (_stmt.F0(_columnIndexOfType));
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = (_stmt.F0(_columnIndexOfDescription));
          }
          final boolean _tmpIsMember;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsMember));
          _tmpIsMember = _tmp != 0;
          final long _tmpLatestMessageId;
          _tmpLatestMessageId = _stmt.getLong(_columnIndexOfLatestMessageId);
          final long _tmpMessageIdHistoryStartsAfter;
          _tmpMessageIdHistoryStartsAfter = _stmt.getLong(_columnIndexOfMessageIdHistoryStartsAfter);
          final boolean _tmpIsDefault;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsDefault));
          _tmpIsDefault = _tmp_1 != 0;
          final boolean _tmpIsStarred;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsStarred));
          // isStarred is read from the row even though the WHERE clause keeps only isStarred = 1,
          // so it is true for every row returned here.
          _tmpIsStarred = _tmp_2 != 0;
          final Long _tmpStarredOrder;
          if (_stmt.isNull(_columnIndexOfStarredOrder)) {
            _tmpStarredOrder = null;
          } else {
            _tmpStarredOrder = (_stmt.getLong(_columnIndexOfStarredOrder));
          }
          final Conversation.Project _tmpProject;
          if (!_stmt.isNull(_columnIndexOfProjectId)) {
            final long _tmpId_1;
            _tmpId_1 = _stmt.getLong(_columnIndexOfProjectId);
            _tmpProject = new Conversation.Project(_tmpId_1);
          } else {
            _tmpProject = null;
          }
          final ConversationAvatar _tmpAvatar;
          if (!(_stmt.isNull(_columnIndexOfIcon) && _stmt.isNull(_columnIndexOfColor) && _stmt.isNull(_columnIndexOfUrl))) {
            final String _tmpIcon;
            if (_stmt.isNull(_columnIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = (_stmt.F0(_columnIndexOfIcon));
            }
            final String _tmpColor;
            if (_stmt.isNull(_columnIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = (_stmt.F0(_columnIndexOfColor));
            }
            final String _tmpUrl;
            if (_stmt.isNull(_columnIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = (_stmt.F0(_columnIndexOfUrl));
            }
            _tmpAvatar = new ConversationAvatar(_tmpIcon,_tmpColor,_tmpUrl);
          } else {
            _tmpAvatar = null;
          }
          _item = new Conversation(_tmpId,_tmpCreatorId,_tmpLastActivityAt,_tmpUpdatedAt,_tmpTitle,_tmpStatus,_tmpCreatedAt,_tmpType,_tmpDescription,_tmpIsMember,_tmpLatestMessageId,_tmpProject,_tmpMessageIdHistoryStartsAfter,_tmpAvatar,_tmpIsDefault,_tmpIsStarred,_tmpStarredOrder);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List queryConversationPeople(final List<Long> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM conversations WHERE id IN (");
    // The count passed to v0.n_2.a equals the number of parameters bound below. For ids [4, 7, 9]
    // it is 3 and indexes 1 to 3 are bound. A null list gives 1, and only index 1 is bound,
    // through o. An empty list gives 0 and binds nothing.
    final int _inputSize = (ids == null) ? 1 : ids.size();
    v0.n_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL is assembled before the database call because its length depends on the list size.
    // The lambda only prepares it and binds the values.
    return v0.b_2.d(__db, true, false, (_connection) -> {
      final e_2 _stmt = _connection.u1(_sql);

      try {
        int _argIndex = 1;
        if (ids == null) {
          _stmt.o(_argIndex);
        } else {
          // _argIndex advances once per element, including null elements, which take the o branch.
          // This keeps each value aligned with its placeholder position.
          for (Long _item : ids) {
            if (_item == null) {
              _stmt.o(_argIndex);
            } else {
              _stmt.j(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // Column positions are looked up after every parameter has been bound, then reused for
        // each row.
        final int _columnIndexOfId = v0.j_2.c(_stmt, "id");
        final int _columnIndexOfCreatorId = v0.j_2.c(_stmt, "creatorId");
        final int _columnIndexOfLastActivityAt = v0.j_2.c(_stmt, "lastActivityAt");
        final int _columnIndexOfUpdatedAt = v0.j_2.c(_stmt, "updatedAt");
        final int _columnIndexOfTitle = v0.j_2.c(_stmt, "title");
        final int _columnIndexOfStatus = v0.j_2.c(_stmt, "status");
        final int _columnIndexOfCreatedAt = v0.j_2.c(_stmt, "createdAt");
        final int _columnIndexOfType = v0.j_2.c(_stmt, "type");
        final int _columnIndexOfDescription = v0.j_2.c(_stmt, "description");
        final int _columnIndexOfIsMember = v0.j_2.c(_stmt, "isMember");
        final int _columnIndexOfLatestMessageId = v0.j_2.c(_stmt, "latestMessageId");
        final int _columnIndexOfMessageIdHistoryStartsAfter = v0.j_2.c(_stmt, "messageIdHistoryStartsAfter");
        final int _columnIndexOfIsDefault = v0.j_2.c(_stmt, "isDefault");
        final int _columnIndexOfIsStarred = v0.j_2.c(_stmt, "isStarred");
        final int _columnIndexOfStarredOrder = v0.j_2.c(_stmt, "starredOrder");
        final int _columnIndexOfProjectId = v0.j_2.c(_stmt, "project_id");
        final int _columnIndexOfIcon = v0.j_2.c(_stmt, "avatar_icon");
        final int _columnIndexOfColor = v0.j_2.c(_stmt, "avatar_color");
        final int _columnIndexOfUrl = v0.j_2.c(_stmt, "avatar_url");
        final List<Conversation> _result = new ArrayList<Conversation>();
        // Rows come back in the database's order, not the order of ids. An id with no row
        // contributes nothing, and a repeated id does not repeat its row, because IN only tests
        // membership.
        while (_stmt.m1()) {
          final Conversation _item_1;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpCreatorId;
          _tmpCreatorId = _stmt.getLong(_columnIndexOfCreatorId);
          final String _tmpLastActivityAt;
          if (_stmt.isNull(_columnIndexOfLastActivityAt)) {
            _tmpLastActivityAt = null;
          } else {
            _tmpLastActivityAt = (_stmt.F0(_columnIndexOfLastActivityAt));
          }
          final String _tmpUpdatedAt;
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = (_stmt.F0(_columnIndexOfUpdatedAt));
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = (_stmt.F0(_columnIndexOfTitle));
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = (_stmt.F0(_columnIndexOfStatus));
          }
          final String _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = (_stmt.F0(_columnIndexOfCreatedAt));
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = (_stmt.F0(_columnIndexOfType));
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = (_stmt.F0(_columnIndexOfDescription));
          }
          final boolean _tmpIsMember;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsMember));
          _tmpIsMember = _tmp != 0;
          final long _tmpLatestMessageId;
          _tmpLatestMessageId = _stmt.getLong(_columnIndexOfLatestMessageId);
          final long _tmpMessageIdHistoryStartsAfter;
          _tmpMessageIdHistoryStartsAfter = _stmt.getLong(_columnIndexOfMessageIdHistoryStartsAfter);
          final boolean _tmpIsDefault;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsDefault));
          _tmpIsDefault = _tmp_1 != 0;
          final boolean _tmpIsStarred;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsStarred));
          _tmpIsStarred = _tmp_2 != 0;
          final Long _tmpStarredOrder;
          if (_stmt.isNull(_columnIndexOfStarredOrder)) {
            _tmpStarredOrder = null;
          } else {
            _tmpStarredOrder = (_stmt.getLong(_columnIndexOfStarredOrder));
          }
          final Conversation.Project _tmpProject;
          if (!_stmt.isNull(_columnIndexOfProjectId)) {
            final long _tmpId_1;
            _tmpId_1 = _stmt.getLong(_columnIndexOfProjectId);
            _tmpProject = new Conversation.Project(_tmpId_1);
          } else {
            _tmpProject = null;
          }
          final ConversationAvatar _tmpAvatar;
          // Any single non-null avatar column is enough to build an avatar. If only color is
          // stored, the result has a null icon, a null url and that color.
          if (!(_stmt.isNull(_columnIndexOfIcon) && _stmt.isNull(_columnIndexOfColor) && _stmt.isNull(_columnIndexOfUrl))) {
            final String _tmpIcon;
            if (_stmt.isNull(_columnIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = (_stmt.F0(_columnIndexOfIcon));
            }
            final String _tmpColor;
            if (_stmt.isNull(_columnIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = (_stmt.F0(_columnIndexOfColor));
            }
            final String _tmpUrl;
            if (_stmt.isNull(_columnIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = (_stmt.F0(_columnIndexOfUrl));
            }
            _tmpAvatar = new ConversationAvatar(_tmpIcon,_tmpColor,_tmpUrl);
          } else {
            _tmpAvatar = null;
          }
          // _item_1 is used because _item already names the loop variable over ids in the binding
          // code above.
          _item_1 = new Conversation(_tmpId,_tmpCreatorId,_tmpLastActivityAt,_tmpUpdatedAt,_tmpTitle,_tmpStatus,_tmpCreatedAt,_tmpType,_tmpDescription,_tmpIsMember,_tmpLatestMessageId,_tmpProject,_tmpMessageIdHistoryStartsAfter,_tmpAvatar,_tmpIsDefault,_tmpIsStarred,_tmpStarredOrder);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Conversation getConversation(final Long id) {
    // LIMIT 1 together with a single if instead of a loop yields at most one Conversation, or null
    // when no row has this id.
    final String _sql = "SELECT * FROM conversations WHERE id=? LIMIT 1";
    return v0.b_2.d(__db, true, false, (_connection) -> {
      final e_2 _stmt = _connection.u1(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.o(_argIndex);
        } else {
          _stmt.j(_argIndex, id);
        }
        // The column lookups run after the id is bound and before m1 is first called, the same
        // order the list readers use.
        final int _columnIndexOfId = v0.j_2.c(_stmt, "id");
        final int _columnIndexOfCreatorId = v0.j_2.c(_stmt, "creatorId");
        final int _columnIndexOfLastActivityAt = v0.j_2.c(_stmt, "lastActivityAt");
        final int _columnIndexOfUpdatedAt = v0.j_2.c(_stmt, "updatedAt");
        final int _columnIndexOfTitle = v0.j_2.c(_stmt, "title");
        final int _columnIndexOfStatus = v0.j_2.c(_stmt, "status");
        final int _columnIndexOfCreatedAt = v0.j_2.c(_stmt, "createdAt");
        final int _columnIndexOfType = v0.j_2.c(_stmt, "type");
        final int _columnIndexOfDescription = v0.j_2.c(_stmt, "description");
        final int _columnIndexOfIsMember = v0.j_2.c(_stmt, "isMember");
        final int _columnIndexOfLatestMessageId = v0.j_2.c(_stmt, "latestMessageId");
        final int _columnIndexOfMessageIdHistoryStartsAfter = v0.j_2.c(_stmt, "messageIdHistoryStartsAfter");
        final int _columnIndexOfIsDefault = v0.j_2.c(_stmt, "isDefault");
        final int _columnIndexOfIsStarred = v0.j_2.c(_stmt, "isStarred");
        final int _columnIndexOfStarredOrder = v0.j_2.c(_stmt, "starredOrder");
        final int _columnIndexOfProjectId = v0.j_2.c(_stmt, "project_id");
        final int _columnIndexOfIcon = v0.j_2.c(_stmt, "avatar_icon");
        final int _columnIndexOfColor = v0.j_2.c(_stmt, "avatar_color");
        final int _columnIndexOfUrl = v0.j_2.c(_stmt, "avatar_url");
        final Conversation _result;
        // Only one m1 call is made. When it returns false, the else branch sets _result to null,
        // which the lambda returns.
        if (_stmt.m1()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpCreatorId;
          _tmpCreatorId = _stmt.getLong(_columnIndexOfCreatorId);
          final String _tmpLastActivityAt;
          if (_stmt.isNull(_columnIndexOfLastActivityAt)) {
            _tmpLastActivityAt = null;
          } else {
            _tmpLastActivityAt = (_stmt.F0(_columnIndexOfLastActivityAt));
          }
          final String _tmpUpdatedAt;
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = (_stmt.F0(_columnIndexOfUpdatedAt));
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = (_stmt.F0(_columnIndexOfTitle));
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = (_stmt.F0(_columnIndexOfStatus));
          }
          final String _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = (_stmt.F0(_columnIndexOfCreatedAt));
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = (_stmt.F0(_columnIndexOfType));
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = (_stmt.F0(_columnIndexOfDescription));
          }
          final boolean _tmpIsMember;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsMember));
          _tmpIsMember = _tmp != 0;
          final long _tmpLatestMessageId;
          _tmpLatestMessageId = _stmt.getLong(_columnIndexOfLatestMessageId);
          final long _tmpMessageIdHistoryStartsAfter;
          _tmpMessageIdHistoryStartsAfter = _stmt.getLong(_columnIndexOfMessageIdHistoryStartsAfter);
          final boolean _tmpIsDefault;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsDefault));
          _tmpIsDefault = _tmp_1 != 0;
          final boolean _tmpIsStarred;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsStarred));
          _tmpIsStarred = _tmp_2 != 0;
          final Long _tmpStarredOrder;
          if (_stmt.isNull(_columnIndexOfStarredOrder)) {
            _tmpStarredOrder = null;
          } else {
            _tmpStarredOrder = (_stmt.getLong(_columnIndexOfStarredOrder));
          }
          final Conversation.Project _tmpProject;
          if (!_stmt.isNull(_columnIndexOfProjectId)) {
            final long _tmpId_1;
            _tmpId_1 = _stmt.getLong(_columnIndexOfProjectId);
            _tmpProject = new Conversation.Project(_tmpId_1);
          } else {
            _tmpProject = null;
          }
          final ConversationAvatar _tmpAvatar;
          if (!(_stmt.isNull(_columnIndexOfIcon) && _stmt.isNull(_columnIndexOfColor) && _stmt.isNull(_columnIndexOfUrl))) {
            final String _tmpIcon;
            if (_stmt.isNull(_columnIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = (_stmt.F0(_columnIndexOfIcon));
            }
            final String _tmpColor;
            if (_stmt.isNull(_columnIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = (_stmt.F0(_columnIndexOfColor));
            }
            final String _tmpUrl;
            if (_stmt.isNull(_columnIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = (_stmt.F0(_columnIndexOfUrl));
            }
            _tmpAvatar = new ConversationAvatar(_tmpIcon,_tmpColor,_tmpUrl);
          } else {
            _tmpAvatar = null;
          }
          // Built with the same argument order as in loadAll, with project before
          // messageIdHistoryStartsAfter and the avatar before isDefault.
          _result = new Conversation(_tmpId,_tmpCreatorId,_tmpLastActivityAt,_tmpUpdatedAt,_tmpTitle,_tmpStatus,_tmpCreatedAt,_tmpType,_tmpDescription,_tmpIsMember,_tmpLatestMessageId,_tmpProject,_tmpMessageIdHistoryStartsAfter,_tmpAvatar,_tmpIsDefault,_tmpIsStarred,_tmpStarredOrder);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List getConversationPage(final int offset, final int limit) {
    // A page of loadAll's results, in the same order. LIMIT takes limit and OFFSET takes offset,
    // so offset 20 with limit 10 returns the 21st through 30th matching conversations.
    final String _sql = "SELECT * FROM conversations WHERE status = 'active' AND isMember = 1 ORDER BY lastActivityAt DESC LIMIT ? OFFSET ?";
    return v0.b_2.d(__db, true, false, (_connection) -> {
      final e_2 _stmt = _connection.u1(_sql);
      try {
        int _argIndex = 1;
        // limit is bound first because LIMIT comes before OFFSET in the SQL. Swapping these binds
        // would swap page size and starting row.
        _stmt.j(_argIndex, limit);
        _argIndex = 2;
        _stmt.j(_argIndex, offset);
        final int _columnIndexOfId = v0.j_2.c(_stmt, "id");
        final int _columnIndexOfCreatorId = v0.j_2.c(_stmt, "creatorId");
        final int _columnIndexOfLastActivityAt = v0.j_2.c(_stmt, "lastActivityAt");
        final int _columnIndexOfUpdatedAt = v0.j_2.c(_stmt, "updatedAt");
        final int _columnIndexOfTitle = v0.j_2.c(_stmt, "title");
        final int _columnIndexOfStatus = v0.j_2.c(_stmt, "status");
        final int _columnIndexOfCreatedAt = v0.j_2.c(_stmt, "createdAt");
        final int _columnIndexOfType = v0.j_2.c(_stmt, "type");
        final int _columnIndexOfDescription = v0.j_2.c(_stmt, "description");
        final int _columnIndexOfIsMember = v0.j_2.c(_stmt, "isMember");
        final int _columnIndexOfLatestMessageId = v0.j_2.c(_stmt, "latestMessageId");
        final int _columnIndexOfMessageIdHistoryStartsAfter = v0.j_2.c(_stmt, "messageIdHistoryStartsAfter");
        final int _columnIndexOfIsDefault = v0.j_2.c(_stmt, "isDefault");
        final int _columnIndexOfIsStarred = v0.j_2.c(_stmt, "isStarred");
        final int _columnIndexOfStarredOrder = v0.j_2.c(_stmt, "starredOrder");
        final int _columnIndexOfProjectId = v0.j_2.c(_stmt, "project_id");
        final int _columnIndexOfIcon = v0.j_2.c(_stmt, "avatar_icon");
        final int _columnIndexOfColor = v0.j_2.c(_stmt, "avatar_color");
        final int _columnIndexOfUrl = v0.j_2.c(_stmt, "avatar_url");
        final List<Conversation> _result = new ArrayList<Conversation>();
        while (_stmt.m1()) {
          final Conversation _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpCreatorId;
          _tmpCreatorId = _stmt.getLong(_columnIndexOfCreatorId);
          final String _tmpLastActivityAt;
          if (_stmt.isNull(_columnIndexOfLastActivityAt)) {
            _tmpLastActivityAt = null;
          } else {
            _tmpLastActivityAt = (_stmt.F0(_columnIndexOfLastActivityAt));
          }
          final String _tmpUpdatedAt;
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = (_stmt.F0(_columnIndexOfUpdatedAt));
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = (_stmt.F0(_columnIndexOfTitle));
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = (_stmt.F0(_columnIndexOfStatus));
          }
          final String _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = (_stmt.F0(_columnIndexOfCreatedAt));
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = (_stmt.F0(_columnIndexOfType));
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = (_stmt.F0(_columnIndexOfDescription));
          }
          final boolean _tmpIsMember;
          final int _tmp;
          // The WHERE clause keeps only isMember = 1, so _tmpIsMember is true for every row on
          // this page.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsMember));
          _tmpIsMember = _tmp != 0;
          final long _tmpLatestMessageId;
          _tmpLatestMessageId = _stmt.getLong(_columnIndexOfLatestMessageId);
          final long _tmpMessageIdHistoryStartsAfter;
          _tmpMessageIdHistoryStartsAfter = _stmt.getLong(_columnIndexOfMessageIdHistoryStartsAfter);
          final boolean _tmpIsDefault;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsDefault));
          _tmpIsDefault = _tmp_1 != 0;
          final boolean _tmpIsStarred;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsStarred));
          _tmpIsStarred = _tmp_2 != 0;
          final Long _tmpStarredOrder;
          if (_stmt.isNull(_columnIndexOfStarredOrder)) {
            _tmpStarredOrder = null;
          } else {
            _tmpStarredOrder = (_stmt.getLong(_columnIndexOfStarredOrder));
          }
          final Conversation.Project _tmpProject;
          if (!_stmt.isNull(_columnIndexOfProjectId)) {
            final long _tmpId_1;
            _tmpId_1 = _stmt.getLong(_columnIndexOfProjectId);
            _tmpProject = new Conversation.Project(_tmpId_1);
          } else {
            _tmpProject = null;
          }
          final ConversationAvatar _tmpAvatar;
          if (!(_stmt.isNull(_columnIndexOfIcon) && _stmt.isNull(_columnIndexOfColor) && _stmt.isNull(_columnIndexOfUrl))) {
            final String _tmpIcon;
            if (_stmt.isNull(_columnIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = (_stmt.F0(_columnIndexOfIcon));
            }
            final String _tmpColor;
            if (_stmt.isNull(_columnIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = (_stmt.F0(_columnIndexOfColor));
            }
            final String _tmpUrl;
            if (_stmt.isNull(_columnIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = (_stmt.F0(_columnIndexOfUrl));
            }
            _tmpAvatar = new ConversationAvatar(_tmpIcon,_tmpColor,_tmpUrl);
          } else {
            _tmpAvatar = null;
          }
          _item = new Conversation(_tmpId,_tmpCreatorId,_tmpLastActivityAt,_tmpUpdatedAt,_tmpTitle,_tmpStatus,_tmpCreatedAt,_tmpType,_tmpDescription,_tmpIsMember,_tmpLatestMessageId,_tmpProject,_tmpMessageIdHistoryStartsAfter,_tmpAvatar,_tmpIsDefault,_tmpIsStarred,_tmpStarredOrder);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List getPeopleForConversationPage(final long conversationId, final int limit) {
    // Membership rows for one conversation, most recent lastActivityAt first, capped at limit.
    // There is no OFFSET, so only the first limit rows can be fetched.
    final String _sql = "SELECT * FROM conversation_people WHERE conversationId = ? ORDER BY lastActivityAt DESC LIMIT ?";
    return v0.b_2.d(__db, true, false, (_connection) -> {
      final e_2 _stmt = _connection.u1(_sql);
      try {
        int _argIndex = 1;
        // conversationId is a primitive long here, so there is no null branch, unlike
        // getConversationPeopleByPerson, which takes a Long.
        _stmt.j(_argIndex, conversationId);
        _argIndex = 2;
        _stmt.j(_argIndex, limit);
        final int _columnIndexOfPersonId = v0.j_2.c(_stmt, "personId");
        final int _columnIndexOfConversationId = v0.j_2.c(_stmt, "conversationId");
        final int _columnIndexOfLastActivityAt = v0.j_2.c(_stmt, "lastActivityAt");
        final List<ConversationPerson> _result = new ArrayList<ConversationPerson>();
        while (_stmt.m1()) {
          final ConversationPerson _item;
          final long _tmpPersonId;
          _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId);
          final long _tmpConversationId;
          _tmpConversationId = _stmt.getLong(_columnIndexOfConversationId);
          final String _tmpLastActivityAt;
          if (_stmt.isNull(_columnIndexOfLastActivityAt)) {
            _tmpLastActivityAt = null;
          } else {
            _tmpLastActivityAt = (_stmt.F0(_columnIndexOfLastActivityAt));
          }
          // Each row rebuilds a ConversationPerson from its three columns, passing the primitive
          // ids and a possibly null lastActivityAt.
          _item = new ConversationPerson(_tmpPersonId,_tmpConversationId,_tmpLastActivityAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List getConversationPeopleByPerson(final Long conversationId) {
    // Selects only personId, so the result is a list of Long person ids for the conversation, one
    // per membership row, most recent activity first.
    final String _sql = "SELECT personId FROM conversation_people WHERE conversationId = ? ORDER BY lastActivityAt DESC";
    return v0.b_2.d(__db, true, false, (_connection) -> {
      final e_2 _stmt = _connection.u1(_sql);
      try {
        int _argIndex = 1;
        if (conversationId == null) {
          _stmt.o(_argIndex);
        } else {
          _stmt.j(_argIndex, conversationId);
        }
        final List<Long> _result = new ArrayList<Long>();
        while (_stmt.m1()) {
          final Long _item;
          // Reads column 0 because the SELECT names a single column; a NULL value would become a
          // null element.
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = (_stmt.getLong(0));
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List getConversationRange(final int offset, final int limit) {
    // Named conversations of the four listed types, active and joined, in title order.
    // length(title) > 0 drops empty titles, and it drops NULL titles too, because length(NULL) is
    // NULL and the comparison is then not true.
    final String _sql = "SELECT * FROM conversations WHERE type IN ('company', 'private', 'project', 'public') AND status = 'active' AND isMember = 1 AND length(title) > 0 ORDER BY title LIMIT ? OFFSET ?";
    return v0.b_2.d(__db, true, false, (_connection) -> {
      final e_2 _stmt = _connection.u1(_sql);
      try {
        int _argIndex = 1;
        // The binding is the same as in getConversationPage, limit first and offset second, so
        // offset 0 with limit 50 gives the first 50 titles.
        _stmt.j(_argIndex, limit);
        _argIndex = 2;
        _stmt.j(_argIndex, offset);
        final int _columnIndexOfId = v0.j_2.c(_stmt, "id");
        final int _columnIndexOfCreatorId = v0.j_2.c(_stmt, "creatorId");
        final int _columnIndexOfLastActivityAt = v0.j_2.c(_stmt, "lastActivityAt");
        final int _columnIndexOfUpdatedAt = v0.j_2.c(_stmt, "updatedAt");
        final int _columnIndexOfTitle = v0.j_2.c(_stmt, "title");
        final int _columnIndexOfStatus = v0.j_2.c(_stmt, "status");
        final int _columnIndexOfCreatedAt = v0.j_2.c(_stmt, "createdAt");
        final int _columnIndexOfType = v0.j_2.c(_stmt, "type");
        final int _columnIndexOfDescription = v0.j_2.c(_stmt, "description");
        final int _columnIndexOfIsMember = v0.j_2.c(_stmt, "isMember");
        final int _columnIndexOfLatestMessageId = v0.j_2.c(_stmt, "latestMessageId");
        final int _columnIndexOfMessageIdHistoryStartsAfter = v0.j_2.c(_stmt, "messageIdHistoryStartsAfter");
        final int _columnIndexOfIsDefault = v0.j_2.c(_stmt, "isDefault");
        final int _columnIndexOfIsStarred = v0.j_2.c(_stmt, "isStarred");
        final int _columnIndexOfStarredOrder = v0.j_2.c(_stmt, "starredOrder");
        final int _columnIndexOfProjectId = v0.j_2.c(_stmt, "project_id");
        final int _columnIndexOfIcon = v0.j_2.c(_stmt, "avatar_icon");
        final int _columnIndexOfColor = v0.j_2.c(_stmt, "avatar_color");
        final int _columnIndexOfUrl = v0.j_2.c(_stmt, "avatar_url");
        final List<Conversation> _result = new ArrayList<Conversation>();
        while (_stmt.m1()) {
          final Conversation _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpCreatorId;
          _tmpCreatorId = _stmt.getLong(_columnIndexOfCreatorId);
          final String _tmpLastActivityAt;
          if (_stmt.isNull(_columnIndexOfLastActivityAt)) {
            _tmpLastActivityAt = null;
          } else {
            _tmpLastActivityAt = (_stmt.F0(_columnIndexOfLastActivityAt));
          }
          final String _tmpUpdatedAt;
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = (_stmt.F0(_columnIndexOfUpdatedAt));
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = (_stmt.F0(_columnIndexOfTitle));
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = (_stmt.F0(_columnIndexOfStatus));
          }
          final String _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = (_stmt.F0(_columnIndexOfCreatedAt));
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            // Given the type filter, _tmpType here holds one of 'company', 'private', 'project' or
            // 'public'.
            _tmpType = (_stmt.F0(_columnIndexOfType));
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = (_stmt.F0(_columnIndexOfDescription));
          }
          final boolean _tmpIsMember;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsMember));
          _tmpIsMember = _tmp != 0;
          final long _tmpLatestMessageId;
          _tmpLatestMessageId = _stmt.getLong(_columnIndexOfLatestMessageId);
          final long _tmpMessageIdHistoryStartsAfter;
          _tmpMessageIdHistoryStartsAfter = _stmt.getLong(_columnIndexOfMessageIdHistoryStartsAfter);
          final boolean _tmpIsDefault;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsDefault));
          _tmpIsDefault = _tmp_1 != 0;
          final boolean _tmpIsStarred;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsStarred));
          _tmpIsStarred = _tmp_2 != 0;
          final Long _tmpStarredOrder;
          if (_stmt.isNull(_columnIndexOfStarredOrder)) {
            _tmpStarredOrder = null;
          } else {
            _tmpStarredOrder = (_stmt.getLong(_columnIndexOfStarredOrder));
          }
          final Conversation.Project _tmpProject;
          if (!_stmt.isNull(_columnIndexOfProjectId)) {
            final long _tmpId_1;
            _tmpId_1 = _stmt.getLong(_columnIndexOfProjectId);
            _tmpProject = new Conversation.Project(_tmpId_1);
          } else {
            _tmpProject = null;
          }
          final ConversationAvatar _tmpAvatar;
          if (!(_stmt.isNull(_columnIndexOfIcon) && _stmt.isNull(_columnIndexOfColor) && _stmt.isNull(_columnIndexOfUrl))) {
            final String _tmpIcon;
            if (_stmt.isNull(_columnIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = (_stmt.F0(_columnIndexOfIcon));
            }
            final String _tmpColor;
            if (_stmt.isNull(_columnIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = (_stmt.F0(_columnIndexOfColor));
            }
            final String _tmpUrl;
            if (_stmt.isNull(_columnIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = (_stmt.F0(_columnIndexOfUrl));
            }
            _tmpAvatar = new ConversationAvatar(_tmpIcon,_tmpColor,_tmpUrl);
          } else {
            _tmpAvatar = null;
          }
          // Uses the same argument order as the other readers.
          _item = new Conversation(_tmpId,_tmpCreatorId,_tmpLastActivityAt,_tmpUpdatedAt,_tmpTitle,_tmpStatus,_tmpCreatedAt,_tmpType,_tmpDescription,_tmpIsMember,_tmpLatestMessageId,_tmpProject,_tmpMessageIdHistoryStartsAfter,_tmpAvatar,_tmpIsDefault,_tmpIsStarred,_tmpStarredOrder);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int deleteConversationPeople(final Long conversationId) {
    // Removes every membership row of one conversation. The conversations row itself is not named
    // in this SQL and stays.
    final String _sql = "DELETE FROM conversation_people WHERE conversationId = ?";
    return v0.b_2.d(__db, false, true, (_connection) -> {
      final e_2 _stmt = _connection.u1(_sql);
      try {
        int _argIndex = 1;
        if (conversationId == null) {
          _stmt.o(_argIndex);
        } else {
          _stmt.j(_argIndex, conversationId);
        }
        _stmt.m1();
        return v0.i_2.a(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int deleteConversationPeopleFor(final Collection<ConversationPerson> fromPeople) {
    // Deletes exactly the (personId, conversationId) pairs in fromPeople, one personDeleter
    // binding per element. The int returned is the Integer produced by deletePeopleBatch.
    return v0.b_2.d(__db, false, true, (_connection) -> {
      return deletePeopleBatch( fromPeople, _connection);
    });
  }


  @Override
  public int deletePerson(final Long personId) {
    // Matches only on personId, so this removes the person from every conversation at once.
    final String _sql = "DELETE FROM conversation_people WHERE personId = ?";
    return v0.b_2.d(__db, false, true, (_connection) -> {
      final e_2 _stmt = _connection.u1(_sql);
      try {
        int _argIndex = 1;
        if (personId == null) {
          _stmt.o(_argIndex);
        } else {
          _stmt.j(_argIndex, personId);
        }
        _stmt.m1();
        return v0.i_2.a(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insertConversationPerson(final ConversationPerson person) {
    // Inserts or replaces a single membership row through insertPersonRow.
    v0.b_2.d(__db, false, true, (_connection) -> {
      return insertPersonRow( person, _connection);
    });
  }

  @Override
  public void replaceConversationPeople(final Collection<ConversationPerson> people) {
    // Only overwrites rows whose key matches an incoming row. Unlike replaceMembers, nothing is
    // deleted here, so people who are missing from the collection keep their rows.
    v0.b_2.d(__db, false, true, (_connection) -> {
      return replacePeopleBase( people, _connection);
    });
  }

  @Override
  public int updateLastActivity(final long id, final String lastActivityAt) {
    // Sets lastActivityAt on the single conversation with this id; other columns, updatedAt
    // included, keep their stored values. A null lastActivityAt takes the o branch.
    final String _sql = "UPDATE conversations SET lastActivityAt = ? WHERE id = ? ";
    return v0.b_2.d(__db, false, true, (_connection) -> {
      final e_2 _stmt = _connection.u1(_sql);
      try {
        int _argIndex = 1;
        if (lastActivityAt == null) {
          _stmt.o(_argIndex);
        } else {
          _stmt.a0(_argIndex, lastActivityAt);
        }
        _argIndex = 2;
        // The id is parameter 2 because the SET value comes before the WHERE key in the SQL.
        _stmt.j(_argIndex, id);
        _stmt.m1();
        return v0.i_2.a(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  int compareConversationHistory(final long id, final long messageId) {
    // Sets messageIdHistoryStartsAfter to messageId for one conversation. Both arguments are
    // primitive longs, so neither has a null branch. The returned int comes from v0.i_2.a, as in
    // the other writes.
    final String _sql = "UPDATE conversations SET messageIdHistoryStartsAfter = ? WHERE id= ?";
    return v0.b_2.d(__db, false, true, (_connection) -> {
      final e_2 _stmt = _connection.u1(_sql);
      try {
        int _argIndex = 1;
        // messageId fills parameter 1, the SET value, and id fills parameter 2, the WHERE key,
        // matching the order in the SQL.
        _stmt.j(_argIndex, messageId);
        _argIndex = 2;
        _stmt.j(_argIndex, id);
        _stmt.m1();
        return v0.i_2.a(_connection);
      } finally {
        _stmt.close();
      }
    });
  }
}
