/*
 * Stores chat messages and their attachments, link-preview cards and reaction counts in the SQLite
 * tables messages, attachments, third_party_cards and reaction_counts, and reads messages back as
 * Message objects with an optional nested AuthorInfo. Writes go through four insertion adapters
 * built once in the constructor, each pairing an INSERT OR REPLACE string with a binder that fills
 * the positional parameters in the same order as the column list. Reads prepare a SELECT on the
 * connection handed to a lambda, bind the arguments, resolve column indexes by name and rebuild
 * one Message per row. Every public operation passes its work as a lambda to v0.b_2.d together
 * with __database: reads with the flags true, false and writes with false, true. Each prepared
 * statement is closed in a finally block, so it is released even when binding or reading throws.
 */
package app.chat.db;

import Re.u_2;

import com.zalvalin.chat.entity.message.Attachment;
import com.zalvalin.chat.entity.message.AuthorInfo;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.entity.message.ThirdPartyCard;
import com.zalvalin.chat.entity.message.Thumbnail;
import com.zalvalin.chat.entity.message.ThumbnailSizes;
import com.zalvalin.chat.entity.reaction.ReactionCount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import p0.A_2;
import p0.i_2;

import v0.j_2;
import v0.n_2;

import y0.b_2;
import y0.e_2;

/**
 * Final subclass of MessageDao that supplies the SQL for the base class's operations.
 * replaceTempMessage and insertAll route back into the base class's own versions through super,
 * from inside the same v0.b_2.d wrapper used by every other write here.
 */
public final class MessageDaoImpl extends MessageDao {
  /**
   * The only database handle in this class. Every read and write passes it to v0.b_2.d and does
   * its work on the connection that call hands to the lambda.
   */
  private final A_2 __database;

  /**
   * One adapter serves two entry points: insert writes a single message through d and prepare
   * writes a whole collection through c. Both therefore use the same column order and the same
   * null handling in bindMessage.
   */
  private final i_2 __messageInsertionAdapter;

  /**
   * Adapter for attachments, used only by writeAttachment. Each attachment row carries its message
   * id in column 6 and up to three thumbnail sizes flattened into columns 7 to 15.
   */
  private final i_2 __attachmentInsertionAdapter;

  /**
   * Adapter for third-party cards, used only by writeThirdPartyCard. Every field of a card except
   * messageId can be null; nulls take the o branch in bindThirdPartyCard.
   */
  private final i_2 __thirdPartyCardInsertionAdapter;

  /**
   * Adapter for reaction counts, used only by writeReactionCount. All three of its values are
   * bound through j, with no null branch.
   */
  private final i_2 __reactionCountInsertionAdapter;

  /**
   * All four adapters are created eagerly here and never reassigned, so they exist before any
   * insert method can run. The database reference is stored first because each adapter is only
   * used together with it.
   */
  public MessageDaoImpl(A_2 database) {
    this.__database = database;
    // The adapter's a callback casts the entity to Message before binding. Handing this adapter
    // any other type fails with a ClassCastException before a single column is bound.
    __messageInsertionAdapter = new i_2() {
      @Override
      protected void a(e_2 stmt, Object entity) {
        bindMessage(stmt, (Message) entity);
      }

      @Override
      protected String b() {
        // The 16 columns here fix the parameter positions used in bindMessage: 1 to 11 are the
        // message's own fields and 12 to 16 are the author fields, flattened into author_*
        // columns. Because of OR REPLACE, a row that clashes on a unique key replaces the stored
        // one. Adding a column means changing this string, the binder and every reader below.
        return "INSERT OR REPLACE INTO `messages` (`type`,`id`,`roomId`,`userId`,`userReactionId`,`body`,`createdAt`,`editedAt`,`status`,`isStarred`,`messageStarUpdatedAt`,`author_id`,`author_type`,`author_status`,`author_fullName`,`author_avatar`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable text field goes to the o branch when it is null and through a0 otherwise.
      // Numeric fields and the star flag always go through j. Every position from 1 to 16 is bound
      // on every path, including when the author is absent.
      protected void bindMessage(e_2 stmt, Message entity) {
        if (entity.type == null) {
          stmt.o(1);
        } else {
          stmt.a0(1, entity.type);
        }
        // id, roomId, userId and userReactionId have no null branch. Readers in this class read
        // these columns back with getLong, also without null checks.
        stmt.j(2, entity.id);
        stmt.j(3, entity.roomId);
        stmt.j(4, entity.getUserId());
        stmt.j(5, entity.userReactionId);
        if (entity.body == null) {
          stmt.o(6);
        } else {
          stmt.a0(6, entity.body);
        }
        if (entity.createdAt == null) {
          stmt.o(7);
        } else {
          stmt.a0(7, entity.createdAt);
        }
        if (entity.editedAt == null) {
          stmt.o(8);
        } else {
          stmt.a0(8, entity.editedAt);
        }
        if (entity.status == null) {
          stmt.o(9);
        } else {
          stmt.a0(9, entity.status);
        }
        // The boolean is stored as 1 or 0. Readers turn any non-zero value back into true, so a
        // stored 1 reads back as true and a stored 0 as false.
        final int _tmp = entity.isStarred() ? 1 : 0;
        stmt.j(10, (long) _tmp);
        if (entity.getMessageStarUpdatedAt() == null) {
          stmt.o(11);
        } else {
          stmt.a0(11, entity.getMessageStarUpdatedAt());
        }
        // The author is fetched once into a local. When it is null, all five author positions 12
        // to 16 take the o branch, which is the exact pattern the readers check when they decide
        // to return a null AuthorInfo.
        final AuthorInfo _tmpAuthorInfo = entity.getAuthorInfo();
        if (_tmpAuthorInfo != null) {
          // The author id goes through j even when every text field of the author is null. Such a
          // row therefore does not match the readers' all-five-null test, and an AuthorInfo is
          // rebuilt for it.
          stmt.j(12, _tmpAuthorInfo.getId());
          if (_tmpAuthorInfo.getType() == null) {
            stmt.o(13);
          } else {
            stmt.a0(13, _tmpAuthorInfo.getType());
          }
          if (_tmpAuthorInfo.getStatus() == null) {
            stmt.o(14);
          } else {
            stmt.a0(14, _tmpAuthorInfo.getStatus());
          }
          if (_tmpAuthorInfo.getFullName() == null) {
            stmt.o(15);
          } else {
            stmt.a0(15, _tmpAuthorInfo.getFullName());
          }
          if (_tmpAuthorInfo.getAvatar() == null) {
            stmt.o(16);
          } else {
            stmt.a0(16, _tmpAuthorInfo.getAvatar());
          }
        } else {
          // Positions 12 to 16 match the five author_* columns of the INSERT. Every one of them
          // must be covered here, or the absent-author path would leave a position unbound.
          stmt.o(12);
          stmt.o(13);
          stmt.o(14);
          stmt.o(15);
          stmt.o(16);
        }
      }
    };
    // The callback casts the entity to Attachment. Any other type raises a ClassCastException
    // before any column is bound.
    __attachmentInsertionAdapter = new i_2() {
      @Override
      protected void a(e_2 stmt, Object entity) {
        bindAttachment(stmt, (Attachment) entity);
      }

      @Override
      protected String b() {
        // 15 columns: five plain attachment fields, messageId, then three width-height-url triples
        // for the small, medium and large thumbnails, in that order. This fixes positions 7 to 9,
        // 10 to 12 and 13 to 15 in bindAttachment.
        return "INSERT OR REPLACE INTO `attachments` (`id`,`bytes`,`name`,`contentType`,`url`,`messageId`,`thumbnail_small_width`,`thumbnail_small_height`,`thumbnail_small_url`,`thumbnail_medium_width`,`thumbnail_medium_height`,`thumbnail_medium_url`,`thumbnail_large_width`,`thumbnail_large_height`,`thumbnail_large_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // id and bytes are bound through j without a null branch. name, contentType and url each
      // choose between o and a0 by their own null check.
      protected void bindAttachment(e_2 stmt, Attachment entity) {
        stmt.j(1, entity.getId());
        stmt.j(2, entity.getBytes());
        if (entity.getName() == null) {
          stmt.o(3);
        } else {
          stmt.a0(3, entity.getName());
        }
        if (entity.getContentType() == null) {
          stmt.o(4);
        } else {
          stmt.a0(4, entity.getContentType());
        }
        if (entity.getUrl() == null) {
          stmt.o(5);
        } else {
          stmt.a0(5, entity.getUrl());
        }
        // messageId at position 6 ties the attachment row to its message. It is bound through j
        // like the id.
        stmt.j(6, entity.getMessageId());
        // When the whole thumbnails object is null, all nine positions from 7 to 15 take the o
        // branch. Otherwise each size is decided on its own. For example, with only the small size
        // present, positions 7 to 9 are filled and 10 to 15 take the o branch.
        final ThumbnailSizes _tmpThumbnails = entity.getThumbnails();
        if (_tmpThumbnails != null) {
          final Thumbnail _tmp = _tmpThumbnails.getSmall();
          if (_tmp != null) {
            // Width and height go through j without a null check once the size object exists. Only
            // that size's url has its own null branch.
            stmt.j(7, _tmp.getWidth());
            stmt.j(8, _tmp.getHeight());
            if (_tmp.getUrl() == null) {
              stmt.o(9);
            } else {
              stmt.a0(9, _tmp.getUrl());
            }
          } else {
            stmt.o(7);
            stmt.o(8);
            stmt.o(9);
          }
          // The medium size uses positions 10 to 12. A maintainer reordering the sizes must keep
          // these positions in step with the column list in the INSERT string.
          final Thumbnail _tmp_1 = _tmpThumbnails.getMedium();
          if (_tmp_1 != null) {
            stmt.j(10, _tmp_1.getWidth());
            stmt.j(11, _tmp_1.getHeight());
            if (_tmp_1.getUrl() == null) {
              stmt.o(12);
            } else {
              stmt.a0(12, _tmp_1.getUrl());
            }
          } else {
            stmt.o(10);
            stmt.o(11);
            stmt.o(12);
          }
          // The large size fills the last triple, 13 to 15, which is also the end of the INSERT's
          // parameter list.
          final Thumbnail _tmp_2 = _tmpThumbnails.getLarge();
          if (_tmp_2 != null) {
            stmt.j(13, _tmp_2.getWidth());
            stmt.j(14, _tmp_2.getHeight());
            if (_tmp_2.getUrl() == null) {
              stmt.o(15);
            } else {
              stmt.a0(15, _tmp_2.getUrl());
            }
          } else {
            stmt.o(13);
            stmt.o(14);
            stmt.o(15);
          }
        } else {
          // This branch binds the same nine positions that the three per-size branches above cover
          // together, so the statement is fully bound whether or not thumbnails exist.
          stmt.o(7);
          stmt.o(8);
          stmt.o(9);
          stmt.o(10);
          stmt.o(11);
          stmt.o(12);
          stmt.o(13);
          stmt.o(14);
          stmt.o(15);
        }
      }
    };
    // The callback casts the entity to ThirdPartyCard. A wrong type fails with a
    // ClassCastException.
    __thirdPartyCardInsertionAdapter = new i_2() {
      @Override
      protected void a(e_2 stmt, Object entity) {
        bindThirdPartyCard(stmt, (ThirdPartyCard) entity);
      }

      @Override
      protected String b() {
        // Nine columns with messageId first. Positions 2 to 9 are all nullable text fields in
        // bindThirdPartyCard.
        return "INSERT OR REPLACE INTO `third_party_cards` (`messageId`,`type`,`title`,`providerName`,`providerUrl`,`url`,`description`,`thumbnailUrl`,`html`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // messageId is the only value bound through j. Each of the eight text fields independently
      // takes o when null or a0 otherwise.
      protected void bindThirdPartyCard(e_2 stmt, ThirdPartyCard entity) {
        stmt.j(1, entity.getMessageId());
        if (entity.getType() == null) {
          stmt.o(2);
        } else {
          stmt.a0(2, entity.getType());
        }
        if (entity.getTitle() == null) {
          stmt.o(3);
        } else {
          stmt.a0(3, entity.getTitle());
        }
        if (entity.getProviderName() == null) {
          stmt.o(4);
        } else {
          stmt.a0(4, entity.getProviderName());
        }
        if (entity.getProviderUrl() == null) {
          stmt.o(5);
        } else {
          stmt.a0(5, entity.getProviderUrl());
        }
        if (entity.getUrl() == null) {
          stmt.o(6);
        } else {
          stmt.a0(6, entity.getUrl());
        }
        if (entity.getDescription() == null) {
          stmt.o(7);
        } else {
          stmt.a0(7, entity.getDescription());
        }
        if (entity.getThumbnailUrl() == null) {
          stmt.o(8);
        } else {
          stmt.a0(8, entity.getThumbnailUrl());
        }
        if (entity.getHtml() == null) {
          stmt.o(9);
        } else {
          stmt.a0(9, entity.getHtml());
        }
      }
    };
    // The callback casts the entity to ReactionCount. A wrong type fails with a
    // ClassCastException.
    __reactionCountInsertionAdapter = new i_2() {
      @Override
      protected void a(e_2 stmt, Object entity) {
        bindReactionCount(stmt, (ReactionCount) entity);
      }

      @Override
      protected String b() {
        // Three columns. The INSERT order is reactionId, count, messageId, and bindReactionCount
        // follows it.
        return "INSERT OR REPLACE INTO `reaction_counts` (`reactionId`,`count`,`messageId`) VALUES (?,?,?)";
      }

      // All three values go through j with no null branch, so these getters' results are bound
      // directly.
      protected void bindReactionCount(e_2 stmt, ReactionCount entity) {
        stmt.j(1, entity.getReactionId());
        stmt.j(2, entity.getCount());
        stmt.j(3, entity.getMessageId());
      }
    };
  }

  /**
   * Returns the message whose id matches, or null when no row matches. Only one m1 call is made,
   * so at most the first matching row is turned into a Message.
   */
  public Message findMessageById(final Long id) {
    return (Message)v0.b_2.d(__database, true, false, connection -> {
      Message _output;
      e_2 _stmt = connection.u1("SELECT * FROM messages WHERE id=?");

      try {
        int _argIndex = 1;
        // The null branch lets a null id reach the statement through o instead of being unboxed
        // for j, which would throw a NullPointerException.
        if (id == null) {
          _stmt.o(_argIndex);
        } else {
          _stmt.j(_argIndex, id);
        }

        // Column indexes are resolved by name once, before any row is read. The SELECT * column
        // order therefore does not have to match the INSERT order.
        int _cursorIndexOfType = j_2.c(_stmt, "type");
        int _cursorIndexOfId = j_2.c(_stmt, "id");
        int _cursorIndexOfRoomId = j_2.c(_stmt, "roomId");
        int _cursorIndexOfUserId = j_2.c(_stmt, "userId");
        int _cursorIndexOfUserReactionId = j_2.c(_stmt, "userReactionId");
        int _cursorIndexOfBody = j_2.c(_stmt, "body");
        int _cursorIndexOfCreatedAt = j_2.c(_stmt, "createdAt");
        int _cursorIndexOfEditedAt = j_2.c(_stmt, "editedAt");
        int _cursorIndexOfStatus = j_2.c(_stmt, "status");
        int _cursorIndexOfIsStarred = j_2.c(_stmt, "isStarred");
        int _cursorIndexOfMessageStarUpdatedAt = j_2.c(_stmt, "messageStarUpdatedAt");
        // The author_* columns get suffixed local names (_Id_1, _Type_1, _Status_1) so they do not
        // collide with the message's own id, type and status indexes.
        int _cursorIndexOfId_1 = j_2.c(_stmt, "author_id");
        int _cursorIndexOfType_1 = j_2.c(_stmt, "author_type");
        int _cursorIndexOfStatus_1 = j_2.c(_stmt, "author_status");
        int _cursorIndexOfFullName = j_2.c(_stmt, "author_fullName");
        int _cursorIndexOfAvatar = j_2.c(_stmt, "author_avatar");
        Message _result;
        // If m1 yields no row, _result stays null. That null is what the method returns for a
        // missing id.
        if (_stmt.m1()) {
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.F0(_cursorIndexOfType);
          }

          // The four id-like columns are read with getLong and no isNull check, matching the
          // binder, which never writes them through the null branch.
          final long _tmpId;
          _tmpId = _stmt.getLong(_cursorIndexOfId);
          final long _tmpRoomId;
          _tmpRoomId = _stmt.getLong(_cursorIndexOfRoomId);
          final long _tmpUserId;
          _tmpUserId = _stmt.getLong(_cursorIndexOfUserId);
          final long _tmpUserReactionId;
          _tmpUserReactionId = _stmt.getLong(_cursorIndexOfUserReactionId);
          final String _tmpBody;
          if (_stmt.isNull(_cursorIndexOfBody)) {
            _tmpBody = null;
          } else {
            _tmpBody = _stmt.F0(_cursorIndexOfBody);
          }

          final String _tmpCreatedAt;
          if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.F0(_cursorIndexOfCreatedAt);
          }

          final String _tmpEditedAt;
          if (_stmt.isNull(_cursorIndexOfEditedAt)) {
            _tmpEditedAt = null;
          } else {
            _tmpEditedAt = _stmt.F0(_cursorIndexOfEditedAt);
          }

          final String _tmpStatus;
          if (_stmt.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.F0(_cursorIndexOfStatus);
          }

          final boolean _tmpIsStarred;
          final int _tmp;
          // The stored value is cast to int and compared with zero. For example, a stored 1 gives
          // true and a stored 0 gives false.
          _tmp = (int)(_stmt.getLong(_cursorIndexOfIsStarred));
          _tmpIsStarred = _tmp != 0;
          final String _tmpMessageStarUpdatedAt;
          if (_stmt.isNull(_cursorIndexOfMessageStarUpdatedAt)) {
            _tmpMessageStarUpdatedAt = null;
          } else {
            _tmpMessageStarUpdatedAt = _stmt.F0(_cursorIndexOfMessageStarUpdatedAt);
          }

          final AuthorInfo _tmpAuthorInfo;
          // AuthorInfo is null only when all five author columns are null. If even one is set, for
          // example only author_fullName, an AuthorInfo is built and its id comes from getLong on
          // author_id.
          if (_stmt.isNull(_cursorIndexOfId_1) && _stmt.isNull(_cursorIndexOfType_1) && _stmt.isNull(_cursorIndexOfStatus_1) && _stmt.isNull(_cursorIndexOfFullName) && _stmt.isNull(_cursorIndexOfAvatar)) {
            _tmpAuthorInfo = null;
          } else {
            final long _tmpId_1;
            _tmpId_1 = _stmt.getLong(_cursorIndexOfId_1);
            final String _tmpType_1;
            if (_stmt.isNull(_cursorIndexOfType_1)) {
              _tmpType_1 = null;
            } else {
              _tmpType_1 = _stmt.F0(_cursorIndexOfType_1);
            }

            final String _tmpStatus_1;
            if (_stmt.isNull(_cursorIndexOfStatus_1)) {
              _tmpStatus_1 = null;
            } else {
              _tmpStatus_1 = _stmt.F0(_cursorIndexOfStatus_1);
            }

            final String _tmpFullName;
            if (_stmt.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _stmt.F0(_cursorIndexOfFullName);
            }

            final String _tmpAvatar;
            if (_stmt.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _stmt.F0(_cursorIndexOfAvatar);
            }

            _tmpAuthorInfo = new AuthorInfo(_tmpId_1,_tmpType_1,_tmpStatus_1,_tmpFullName,_tmpAvatar);
          }

          // The constructor's argument order differs from the column order: authorInfo comes
          // before isStarred and messageStarUpdatedAt. Keep this in mind when adding fields.
          _result = new Message(_tmpType,_tmpId,_tmpRoomId,_tmpUserId,_tmpUserReactionId,_tmpBody,_tmpCreatedAt,_tmpEditedAt,_tmpStatus,_tmpAuthorInfo,_tmpIsStarred,_tmpMessageStarUpdatedAt);
        } else {
          _result = null;
        }

        _output = _result;
      } finally {
        // The statement is closed whether the read succeeds or throws. _output is only returned
        // after the finally block has run.
        _stmt.close();
      }

      return _output;
    });
  }

  @Override
  public Object getItem(Object id) {
    return findMessageById((Long) id);
  }

  @Override
  public List getAll() {
    return (List)v0.b_2.d(__database, true, false, connection -> {
      List _output;
      e_2 _stmt = connection.u1("SELECT * FROM messages");

      try {
        int _cursorIndexOfType = j_2.c(_stmt, "type");
        int _cursorIndexOfId = j_2.c(_stmt, "id");
        int _cursorIndexOfRoomId = j_2.c(_stmt, "roomId");
        int _cursorIndexOfUserId = j_2.c(_stmt, "userId");
        int _cursorIndexOfUserReactionId = j_2.c(_stmt, "userReactionId");
        int _cursorIndexOfBody = j_2.c(_stmt, "body");
        int _cursorIndexOfCreatedAt = j_2.c(_stmt, "createdAt");
        int _cursorIndexOfEditedAt = j_2.c(_stmt, "editedAt");
        int _cursorIndexOfStatus = j_2.c(_stmt, "status");
        int _cursorIndexOfIsStarred = j_2.c(_stmt, "isStarred");
        int _cursorIndexOfMessageStarUpdatedAt = j_2.c(_stmt, "messageStarUpdatedAt");
        int _cursorIndexOfId_1 = j_2.c(_stmt, "author_id");
        int _cursorIndexOfType_1 = j_2.c(_stmt, "author_type");
        int _cursorIndexOfStatus_1 = j_2.c(_stmt, "author_status");
        int _cursorIndexOfFullName = j_2.c(_stmt, "author_fullName");
        int _cursorIndexOfAvatar = j_2.c(_stmt, "author_avatar");
        // The list is created before the loop. An empty table therefore yields an empty list,
        // never null.
        List<Message> _result = new ArrayList();

        // Each m1 step that yields a row adds one Message. The column indexes resolved above are
        // reused for every row.
        while (_stmt.m1()) {
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.F0(_cursorIndexOfType);
          }

          final long _tmpId;
          _tmpId = _stmt.getLong(_cursorIndexOfId);
          final long _tmpRoomId;
          _tmpRoomId = _stmt.getLong(_cursorIndexOfRoomId);
          final long _tmpUserId;
          _tmpUserId = _stmt.getLong(_cursorIndexOfUserId);
          final long _tmpUserReactionId;
          _tmpUserReactionId = _stmt.getLong(_cursorIndexOfUserReactionId);
          final String _tmpBody;
          if (_stmt.isNull(_cursorIndexOfBody)) {
            _tmpBody = null;
          } else {
            _tmpBody = _stmt.F0(_cursorIndexOfBody);
          }

          final String _tmpCreatedAt;
          if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.F0(_cursorIndexOfCreatedAt);
          }

          final String _tmpEditedAt;
          if (_stmt.isNull(_cursorIndexOfEditedAt)) {
            _tmpEditedAt = null;
          } else {
            _tmpEditedAt = _stmt.F0(_cursorIndexOfEditedAt);
          }

          final String _tmpStatus;
          if (_stmt.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.F0(_cursorIndexOfStatus);
          }

          final boolean _tmpIsStarred;
          final int _tmp;
          _tmp = (int)(_stmt.getLong(_cursorIndexOfIsStarred));
          _tmpIsStarred = _tmp != 0;
          final String _tmpMessageStarUpdatedAt;
          if (_stmt.isNull(_cursorIndexOfMessageStarUpdatedAt)) {
            _tmpMessageStarUpdatedAt = null;
          } else {
            _tmpMessageStarUpdatedAt = _stmt.F0(_cursorIndexOfMessageStarUpdatedAt);
          }

          final AuthorInfo _tmpAuthorInfo;
          // Same all-five-null rule as in findMessageById. A row written by bindMessage with no
          // author satisfies it and yields a null AuthorInfo.
          if (_stmt.isNull(_cursorIndexOfId_1) && _stmt.isNull(_cursorIndexOfType_1) && _stmt.isNull(_cursorIndexOfStatus_1) && _stmt.isNull(_cursorIndexOfFullName) && _stmt.isNull(_cursorIndexOfAvatar)) {
            _tmpAuthorInfo = null;
          } else {
            final long _tmpId_1;
            _tmpId_1 = _stmt.getLong(_cursorIndexOfId_1);
            final String _tmpType_1;
            if (_stmt.isNull(_cursorIndexOfType_1)) {
              _tmpType_1 = null;
            } else {
              _tmpType_1 = _stmt.F0(_cursorIndexOfType_1);
            }

            final String _tmpStatus_1;
            if (_stmt.isNull(_cursorIndexOfStatus_1)) {
              _tmpStatus_1 = null;
            } else {
              _tmpStatus_1 = _stmt.F0(_cursorIndexOfStatus_1);
            }

            final String _tmpFullName;
            if (_stmt.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _stmt.F0(_cursorIndexOfFullName);
            }

            final String _tmpAvatar;
            if (_stmt.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _stmt.F0(_cursorIndexOfAvatar);
            }

            _tmpAuthorInfo = new AuthorInfo(_tmpId_1,_tmpType_1,_tmpStatus_1,_tmpFullName,_tmpAvatar);
          }

          // Messages are added in cursor order, so the list keeps whatever row order the query
          // returned.
          _result.add(new Message(_tmpType,_tmpId,_tmpRoomId,_tmpUserId,_tmpUserReactionId,_tmpBody,_tmpCreatedAt,_tmpEditedAt,_tmpStatus,_tmpAuthorInfo,_tmpIsStarred,_tmpMessageStarUpdatedAt));
        }

        _output = _result;
      } finally {
        _stmt.close();
      }

      return _output;
    });
  }

  @Override
  public void prepare(final Collection usrMessages) {
    v0.b_2.d(__database, false, true, connection -> writeMessages(usrMessages, connection));
  }

  @Override
  public int clear() {
    // Deletes every message row. The returned int is whatever v0.i_2.a reports for the connection
    // after the DELETE has run.
    Integer result = (Integer)v0.b_2.d(__database, false, true, connection -> {
      Integer _output;
      e_2 _stmt = connection.u1("DELETE FROM messages");

      try {
        // The DELETE is run by a single m1 call whose return value is ignored. The count is taken
        // afterwards, before the statement is closed.
        _stmt.m1();
        _output = v0.i_2.a(connection);
      } finally {
        _stmt.close();
      }

      return _output;
    });
    // The Integer from v0.b_2.d is auto-unboxed to int here, so a null result would throw a
    // NullPointerException.
    return result;
  }

  @Override
  public int deleteItem(Object id) {
    // Casts the key to Long and delegates to deleteById. A non-Long key throws a
    // ClassCastException.
    return deleteById((Long) id);
  }

  @Override
  public void putItem(Object message) {
    // Casts to Message and delegates to insert. The insert uses INSERT OR REPLACE, so putting a
    // message whose row already exists replaces it.
    insert((Message) message);
  }

  @Override
  public int deleteById(final Long id) {
    Integer result = (Integer)v0.b_2.d(__database, false, true, connection -> {
      Integer _output;
      e_2 _stmt = connection.u1("DELETE FROM messages WHERE id=?");

      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.o(_argIndex);
        } else {
          _stmt.j(_argIndex, id);
        }

        _stmt.m1();
        _output = v0.i_2.a(connection);
      } finally {
        _stmt.close();
      }

      return _output;
    });
    return result;
  }

  // Deletes the room's messages created before date, except the one with the given id.
  @Override
  public int updateStatus(final long roomId, final long minId, final String date) {
    // Example: with roomId 7, minId 100 and date D, rows of room 7 whose createdAt compares below
    // D are removed, except the row with id 100. Rows of other rooms are untouched.
    Integer result = (Integer)v0.b_2.d(__database, false, true, connection -> {
      Integer _output;
      e_2 _stmt = connection.u1("DELETE FROM messages WHERE roomId=? AND id != ? AND createdAt < ?");

      try {
        int _argIndex = 1;
        // The three parameters are bound in the order they appear in the WHERE clause: roomId,
        // then the excluded id, then the date.
        _stmt.j(_argIndex, roomId);
        _argIndex = 2;
        _stmt.j(_argIndex, minId);
        _argIndex = 3;
        // Only the date can be null. roomId and minId are primitives and always go through j.
        if (date == null) {
          _stmt.o(_argIndex);
        } else {
          _stmt.a0(_argIndex, date);
        }

        _stmt.m1();
        _output = v0.i_2.a(connection);
      } finally {
        _stmt.close();
      }

      return _output;
    });
    return result;
  }

  // Deletes messages created before date whose ids are not in the given list.
  @Override
  public int deleteByIds(final List usrIds, final String date) {
    // The SQL is built before v0.b_2.d is called because the number of placeholders depends on the
    // list size. The binding below assumes _inputSize placeholders inside the parentheses,
    // followed by one more for the date.
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM messages WHERE id NOT IN (");
    // A null list counts as one placeholder, which the loop below fills through o. For a list of
    // three ids, _inputSize is 3.
    final int _inputSize = usrIds == null ? 1 : usrIds.size();
    n_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND createdAt < ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    Integer result = (Integer)v0.b_2.d(__database, false, true, connection -> {
      Integer _output;
      e_2 _stmt = connection.u1(_sql);

      try {
        int _argIndex = 1;
        // The null-list branch binds only position 1, matching the single placeholder counted
        // above.
        if (usrIds == null) {
          _stmt.o(_argIndex);
        } else {
          Iterator _iterator = usrIds.iterator();

          while(_iterator.hasNext()) {
            // Each element is cast to Long, so a non-Long element throws a ClassCastException.
            // Null elements take the o branch, and every element advances _argIndex by one.
            Long _item = (Long)_iterator.next();
            if (_item == null) {
              _stmt.o(_argIndex);
            } else {
              _stmt.j(_argIndex, _item);
            }

            ++_argIndex;
          }
        }

        // The date position is recomputed from _inputSize rather than taken from the loop counter.
        // It is 4 for three ids and 2 for a null list, where the loop never ran.
        _argIndex = _inputSize + 1;
        if (date == null) {
          _stmt.o(_argIndex);
        } else {
          _stmt.a0(_argIndex, date);
        }

        _stmt.m1();
        // Returns the count that v0.i_2.a reports after the DELETE. The query has no roomId
        // filter, so the deletion spans every room.
        _output = v0.i_2.a(connection);
      } finally {
        _stmt.close();
      }

      return _output;
    });
    return result;
  }

  // Latest message of the room that is neither being sent nor failed.
  @Override
  public Message getById(final long id) {
    // The parameter is compared with roomId, not with id. ORDER BY id DESC LIMIT 1 picks the row
    // with the highest id among the remaining rows. In SQL, a NULL status fails both != tests, so
    // rows with no status are excluded as well.
    return (Message)v0.b_2.d(__database, true, false, connection -> {
      Message _output;
      e_2 _stmt = connection.u1("SELECT * FROM messages WHERE roomId=? AND status!='sending' AND status!='send_failed' ORDER BY id DESC LIMIT 1");

      try {
        int _argIndex = 1;
        // The single placeholder is the room id. It is bound through j because the parameter is a
        // primitive long.
        _stmt.j(_argIndex, id);
        int _cursorIndexOfType = j_2.c(_stmt, "type");
        int _cursorIndexOfId = j_2.c(_stmt, "id");
        int _cursorIndexOfRoomId = j_2.c(_stmt, "roomId");
        int _cursorIndexOfUserId = j_2.c(_stmt, "userId");
        int _cursorIndexOfUserReactionId = j_2.c(_stmt, "userReactionId");
        int _cursorIndexOfBody = j_2.c(_stmt, "body");
        int _cursorIndexOfCreatedAt = j_2.c(_stmt, "createdAt");
        int _cursorIndexOfEditedAt = j_2.c(_stmt, "editedAt");
        int _cursorIndexOfStatus = j_2.c(_stmt, "status");
        int _cursorIndexOfIsStarred = j_2.c(_stmt, "isStarred");
        int _cursorIndexOfMessageStarUpdatedAt = j_2.c(_stmt, "messageStarUpdatedAt");
        int _cursorIndexOfId_1 = j_2.c(_stmt, "author_id");
        int _cursorIndexOfType_1 = j_2.c(_stmt, "author_type");
        int _cursorIndexOfStatus_1 = j_2.c(_stmt, "author_status");
        int _cursorIndexOfFullName = j_2.c(_stmt, "author_fullName");
        int _cursorIndexOfAvatar = j_2.c(_stmt, "author_avatar");
        Message _result;
        // At most one row can come back because of LIMIT 1. No row leaves _result null, and that
        // null is returned.
        if (_stmt.m1()) {
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.F0(_cursorIndexOfType);
          }

          final long _tmpId;
          _tmpId = _stmt.getLong(_cursorIndexOfId);
          final long _tmpRoomId;
          _tmpRoomId = _stmt.getLong(_cursorIndexOfRoomId);
          final long _tmpUserId;
          _tmpUserId = _stmt.getLong(_cursorIndexOfUserId);
          final long _tmpUserReactionId;
          _tmpUserReactionId = _stmt.getLong(_cursorIndexOfUserReactionId);
          final String _tmpBody;
          if (_stmt.isNull(_cursorIndexOfBody)) {
            _tmpBody = null;
          } else {
            _tmpBody = _stmt.F0(_cursorIndexOfBody);
          }

          final String _tmpCreatedAt;
          if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.F0(_cursorIndexOfCreatedAt);
          }

          final String _tmpEditedAt;
          if (_stmt.isNull(_cursorIndexOfEditedAt)) {
            _tmpEditedAt = null;
          } else {
            _tmpEditedAt = _stmt.F0(_cursorIndexOfEditedAt);
          }

          final String _tmpStatus;
          if (_stmt.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.F0(_cursorIndexOfStatus);
          }

          final boolean _tmpIsStarred;
          final int _tmp;
          _tmp = (int)(_stmt.getLong(_cursorIndexOfIsStarred));
          _tmpIsStarred = _tmp != 0;
          final String _tmpMessageStarUpdatedAt;
          if (_stmt.isNull(_cursorIndexOfMessageStarUpdatedAt)) {
            _tmpMessageStarUpdatedAt = null;
          } else {
            _tmpMessageStarUpdatedAt = _stmt.F0(_cursorIndexOfMessageStarUpdatedAt);
          }

          final AuthorInfo _tmpAuthorInfo;
          if (_stmt.isNull(_cursorIndexOfId_1) && _stmt.isNull(_cursorIndexOfType_1) && _stmt.isNull(_cursorIndexOfStatus_1) && _stmt.isNull(_cursorIndexOfFullName) && _stmt.isNull(_cursorIndexOfAvatar)) {
            _tmpAuthorInfo = null;
          } else {
            final long _tmpId_1;
            _tmpId_1 = _stmt.getLong(_cursorIndexOfId_1);
            final String _tmpType_1;
            if (_stmt.isNull(_cursorIndexOfType_1)) {
              _tmpType_1 = null;
            } else {
              _tmpType_1 = _stmt.F0(_cursorIndexOfType_1);
            }

            final String _tmpStatus_1;
            if (_stmt.isNull(_cursorIndexOfStatus_1)) {
              _tmpStatus_1 = null;
            } else {
              _tmpStatus_1 = _stmt.F0(_cursorIndexOfStatus_1);
            }

            final String _tmpFullName;
            if (_stmt.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _stmt.F0(_cursorIndexOfFullName);
            }

            final String _tmpAvatar;
            if (_stmt.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _stmt.F0(_cursorIndexOfAvatar);
            }

            _tmpAuthorInfo = new AuthorInfo(_tmpId_1,_tmpType_1,_tmpStatus_1,_tmpFullName,_tmpAvatar);
          }

          _result = new Message(_tmpType,_tmpId,_tmpRoomId,_tmpUserId,_tmpUserReactionId,_tmpBody,_tmpCreatedAt,_tmpEditedAt,_tmpStatus,_tmpAuthorInfo,_tmpIsStarred,_tmpMessageStarUpdatedAt);
        } else {
          _result = null;
        }

        _output = _result;
      } finally {
        _stmt.close();
      }

      return _output;
    });
  }

  @Override
  public List getByIds(final Set ids) {
    // Like deleteByIds, the placeholder count is fixed before the statement is prepared. A null
    // set counts as one placeholder and an empty set as none.
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM messages WHERE id IN (");
    final int _inputSize = ids == null ? 1 : ids.size();
    n_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return (List)v0.b_2.d(__database, true, false, connection -> {
      List _output;
      e_2 _stmt = connection.u1(_sql);

      try {
        int _argIndex = 1;
        if (ids == null) {
          _stmt.o(_argIndex);
        } else {
          // Placeholders are filled in the set's iteration order. IN does not depend on that
          // order, and the query has no ORDER BY, so the result order is not tied to it either.
          Iterator _iterator = ids.iterator();

          while(_iterator.hasNext()) {
            // Each element is cast to Long. Null elements take the o branch, and each element uses
            // exactly one position.
            Long _item = (Long)_iterator.next();
            if (_item == null) {
              _stmt.o(_argIndex);
            } else {
              _stmt.j(_argIndex, _item);
            }

            ++_argIndex;
          }
        }

        int _cursorIndexOfType = j_2.c(_stmt, "type");
        int _cursorIndexOfId = j_2.c(_stmt, "id");
        int _cursorIndexOfRoomId = j_2.c(_stmt, "roomId");
        int _cursorIndexOfUserId = j_2.c(_stmt, "userId");
        int _cursorIndexOfUserReactionId = j_2.c(_stmt, "userReactionId");
        int _cursorIndexOfBody = j_2.c(_stmt, "body");
        int _cursorIndexOfCreatedAt = j_2.c(_stmt, "createdAt");
        int _cursorIndexOfEditedAt = j_2.c(_stmt, "editedAt");
        int _cursorIndexOfStatus = j_2.c(_stmt, "status");
        int _cursorIndexOfIsStarred = j_2.c(_stmt, "isStarred");
        int _cursorIndexOfMessageStarUpdatedAt = j_2.c(_stmt, "messageStarUpdatedAt");
        int _cursorIndexOfId_1 = j_2.c(_stmt, "author_id");
        int _cursorIndexOfType_1 = j_2.c(_stmt, "author_type");
        int _cursorIndexOfStatus_1 = j_2.c(_stmt, "author_status");
        int _cursorIndexOfFullName = j_2.c(_stmt, "author_fullName");
        int _cursorIndexOfAvatar = j_2.c(_stmt, "author_avatar");
        // Ids with no stored row simply produce no entry, so the list can be shorter than the set.
        List<Message> _result = new ArrayList();

        while (_stmt.m1()) {
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.F0(_cursorIndexOfType);
          }

          final long _tmpId;
          _tmpId = _stmt.getLong(_cursorIndexOfId);
          final long _tmpRoomId;
          _tmpRoomId = _stmt.getLong(_cursorIndexOfRoomId);
          final long _tmpUserId;
          _tmpUserId = _stmt.getLong(_cursorIndexOfUserId);
          final long _tmpUserReactionId;
          _tmpUserReactionId = _stmt.getLong(_cursorIndexOfUserReactionId);
          final String _tmpBody;
          if (_stmt.isNull(_cursorIndexOfBody)) {
            _tmpBody = null;
          } else {
            _tmpBody = _stmt.F0(_cursorIndexOfBody);
          }

          final String _tmpCreatedAt;
          if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.F0(_cursorIndexOfCreatedAt);
          }

          final String _tmpEditedAt;
          if (_stmt.isNull(_cursorIndexOfEditedAt)) {
            _tmpEditedAt = null;
          } else {
            _tmpEditedAt = _stmt.F0(_cursorIndexOfEditedAt);
          }

          final String _tmpStatus;
          if (_stmt.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.F0(_cursorIndexOfStatus);
          }

          final boolean _tmpIsStarred;
          final int _tmp;
          _tmp = (int)(_stmt.getLong(_cursorIndexOfIsStarred));
          _tmpIsStarred = _tmp != 0;
          final String _tmpMessageStarUpdatedAt;
          if (_stmt.isNull(_cursorIndexOfMessageStarUpdatedAt)) {
            _tmpMessageStarUpdatedAt = null;
          } else {
            _tmpMessageStarUpdatedAt = _stmt.F0(_cursorIndexOfMessageStarUpdatedAt);
          }

          final AuthorInfo _tmpAuthorInfo;
          if (_stmt.isNull(_cursorIndexOfId_1) && _stmt.isNull(_cursorIndexOfType_1) && _stmt.isNull(_cursorIndexOfStatus_1) && _stmt.isNull(_cursorIndexOfFullName) && _stmt.isNull(_cursorIndexOfAvatar)) {
            _tmpAuthorInfo = null;
          } else {
            final long _tmpId_1;
            _tmpId_1 = _stmt.getLong(_cursorIndexOfId_1);
            final String _tmpType_1;
            if (_stmt.isNull(_cursorIndexOfType_1)) {
              _tmpType_1 = null;
            } else {
              _tmpType_1 = _stmt.F0(_cursorIndexOfType_1);
            }

            final String _tmpStatus_1;
            if (_stmt.isNull(_cursorIndexOfStatus_1)) {
              _tmpStatus_1 = null;
            } else {
              _tmpStatus_1 = _stmt.F0(_cursorIndexOfStatus_1);
            }

            final String _tmpFullName;
            if (_stmt.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _stmt.F0(_cursorIndexOfFullName);
            }

            final String _tmpAvatar;
            if (_stmt.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _stmt.F0(_cursorIndexOfAvatar);
            }

            _tmpAuthorInfo = new AuthorInfo(_tmpId_1,_tmpType_1,_tmpStatus_1,_tmpFullName,_tmpAvatar);
          }

          _result.add(new Message(_tmpType,_tmpId,_tmpRoomId,_tmpUserId,_tmpUserReactionId,_tmpBody,_tmpCreatedAt,_tmpEditedAt,_tmpStatus,_tmpAuthorInfo,_tmpIsStarred,_tmpMessageStarUpdatedAt));
        }

        _output = _result;
      } finally {
        _stmt.close();
      }

      return _output;
    });
  }

  @Override
  public List getRoomPage(final long roomId, final int offset, final int limit) {
    return (List)v0.b_2.d(__database, true, false, connection -> {
      List _output;
      e_2 _stmt = connection.u1("SELECT * FROM messages WHERE roomId=? ORDER BY createdAt DESC, id DESC LIMIT ?, ?");

      try {
        int _argIndex = 1;
        _stmt.j(_argIndex, roomId);
        _argIndex = 2;
        // The parameter order is roomId, offset, limit. For example, offset 40 and limit 20 return
        // the 41st to 60th rows of the room in that ordering.
        _stmt.j(_argIndex, offset);
        _argIndex = 3;
        _stmt.j(_argIndex, limit);
        int _cursorIndexOfType = j_2.c(_stmt, "type");
        int _cursorIndexOfId = j_2.c(_stmt, "id");
        int _cursorIndexOfRoomId = j_2.c(_stmt, "roomId");
        int _cursorIndexOfUserId = j_2.c(_stmt, "userId");
        int _cursorIndexOfUserReactionId = j_2.c(_stmt, "userReactionId");
        int _cursorIndexOfBody = j_2.c(_stmt, "body");
        int _cursorIndexOfCreatedAt = j_2.c(_stmt, "createdAt");
        int _cursorIndexOfEditedAt = j_2.c(_stmt, "editedAt");
        int _cursorIndexOfStatus = j_2.c(_stmt, "status");
        int _cursorIndexOfIsStarred = j_2.c(_stmt, "isStarred");
        int _cursorIndexOfMessageStarUpdatedAt = j_2.c(_stmt, "messageStarUpdatedAt");
        int _cursorIndexOfId_1 = j_2.c(_stmt, "author_id");
        int _cursorIndexOfType_1 = j_2.c(_stmt, "author_type");
        int _cursorIndexOfStatus_1 = j_2.c(_stmt, "author_status");
        int _cursorIndexOfFullName = j_2.c(_stmt, "author_fullName");
        int _cursorIndexOfAvatar = j_2.c(_stmt, "author_avatar");
        // A page beyond the last row produces an empty list rather than null.
        List<Message> _result = new ArrayList();

        while (_stmt.m1()) {
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.F0(_cursorIndexOfType);
          }

          final long _tmpId;
          _tmpId = _stmt.getLong(_cursorIndexOfId);
          final long _tmpRoomId;
          _tmpRoomId = _stmt.getLong(_cursorIndexOfRoomId);
          final long _tmpUserId;
          _tmpUserId = _stmt.getLong(_cursorIndexOfUserId);
          final long _tmpUserReactionId;
          _tmpUserReactionId = _stmt.getLong(_cursorIndexOfUserReactionId);
          final String _tmpBody;
          if (_stmt.isNull(_cursorIndexOfBody)) {
            _tmpBody = null;
          } else {
            _tmpBody = _stmt.F0(_cursorIndexOfBody);
          }

          final String _tmpCreatedAt;
          if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.F0(_cursorIndexOfCreatedAt);
          }

          final String _tmpEditedAt;
          if (_stmt.isNull(_cursorIndexOfEditedAt)) {
            _tmpEditedAt = null;
          } else {
            _tmpEditedAt = _stmt.F0(_cursorIndexOfEditedAt);
          }

          final String _tmpStatus;
          if (_stmt.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.F0(_cursorIndexOfStatus);
          }

          final boolean _tmpIsStarred;
          final int _tmp;
          _tmp = (int)(_stmt.getLong(_cursorIndexOfIsStarred));
          _tmpIsStarred = _tmp != 0;
          final String _tmpMessageStarUpdatedAt;
          if (_stmt.isNull(_cursorIndexOfMessageStarUpdatedAt)) {
            _tmpMessageStarUpdatedAt = null;
          } else {
            _tmpMessageStarUpdatedAt = _stmt.F0(_cursorIndexOfMessageStarUpdatedAt);
          }

          final AuthorInfo _tmpAuthorInfo;
          if (_stmt.isNull(_cursorIndexOfId_1) && _stmt.isNull(_cursorIndexOfType_1) && _stmt.isNull(_cursorIndexOfStatus_1) && _stmt.isNull(_cursorIndexOfFullName) && _stmt.isNull(_cursorIndexOfAvatar)) {
            _tmpAuthorInfo = null;
          } else {
            final long _tmpId_1;
            _tmpId_1 = _stmt.getLong(_cursorIndexOfId_1);
            final String _tmpType_1;
            if (_stmt.isNull(_cursorIndexOfType_1)) {
              _tmpType_1 = null;
            } else {
              _tmpType_1 = _stmt.F0(_cursorIndexOfType_1);
            }

            final String _tmpStatus_1;
            if (_stmt.isNull(_cursorIndexOfStatus_1)) {
              _tmpStatus_1 = null;
            } else {
              _tmpStatus_1 = _stmt.F0(_cursorIndexOfStatus_1);
            }

            final String _tmpFullName;
            if (_stmt.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _stmt.F0(_cursorIndexOfFullName);
            }

            final String _tmpAvatar;
            if (_stmt.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _stmt.F0(_cursorIndexOfAvatar);
            }

            _tmpAuthorInfo = new AuthorInfo(_tmpId_1,_tmpType_1,_tmpStatus_1,_tmpFullName,_tmpAvatar);
          }

          _result.add(new Message(_tmpType,_tmpId,_tmpRoomId,_tmpUserId,_tmpUserReactionId,_tmpBody,_tmpCreatedAt,_tmpEditedAt,_tmpStatus,_tmpAuthorInfo,_tmpIsStarred,_tmpMessageStarUpdatedAt));
        }

        _output = _result;
      } finally {
        _stmt.close();
      }

      return _output;
    });
  }

  @Override
  public List getRangePage(final long roomId, final long id, final int offset, final int limit) {
    return (List)v0.b_2.d(__database, true, false, connection -> {
      List _output;
      e_2 _stmt = connection.u1("SELECT * FROM messages WHERE roomId=? AND id < ? ORDER BY createdAt DESC, id DESC LIMIT ?, ?");

      try {
        int _argIndex = 1;
        _stmt.j(_argIndex, roomId);
        _argIndex = 2;
        // The id bound here is the upper bound of the range. For example, id 500 keeps ids up to
        // 499.
        _stmt.j(_argIndex, id);
        _argIndex = 3;
        _stmt.j(_argIndex, offset);
        _argIndex = 4;
        // The limit is the fourth and last placeholder, after the offset, following the LIMIT ?, ?
        // form.
        _stmt.j(_argIndex, limit);
        int _cursorIndexOfType = j_2.c(_stmt, "type");
        int _cursorIndexOfId = j_2.c(_stmt, "id");
        int _cursorIndexOfRoomId = j_2.c(_stmt, "roomId");
        int _cursorIndexOfUserId = j_2.c(_stmt, "userId");
        int _cursorIndexOfUserReactionId = j_2.c(_stmt, "userReactionId");
        int _cursorIndexOfBody = j_2.c(_stmt, "body");
        int _cursorIndexOfCreatedAt = j_2.c(_stmt, "createdAt");
        int _cursorIndexOfEditedAt = j_2.c(_stmt, "editedAt");
        int _cursorIndexOfStatus = j_2.c(_stmt, "status");
        int _cursorIndexOfIsStarred = j_2.c(_stmt, "isStarred");
        int _cursorIndexOfMessageStarUpdatedAt = j_2.c(_stmt, "messageStarUpdatedAt");
        int _cursorIndexOfId_1 = j_2.c(_stmt, "author_id");
        int _cursorIndexOfType_1 = j_2.c(_stmt, "author_type");
        int _cursorIndexOfStatus_1 = j_2.c(_stmt, "author_status");
        int _cursorIndexOfFullName = j_2.c(_stmt, "author_fullName");
        int _cursorIndexOfAvatar = j_2.c(_stmt, "author_avatar");
        List<Message> _result = new ArrayList();

        while (_stmt.m1()) {
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.F0(_cursorIndexOfType);
          }

          final long _tmpId;
          _tmpId = _stmt.getLong(_cursorIndexOfId);
          final long _tmpRoomId;
          _tmpRoomId = _stmt.getLong(_cursorIndexOfRoomId);
          final long _tmpUserId;
          _tmpUserId = _stmt.getLong(_cursorIndexOfUserId);
          final long _tmpUserReactionId;
          _tmpUserReactionId = _stmt.getLong(_cursorIndexOfUserReactionId);
          final String _tmpBody;
          if (_stmt.isNull(_cursorIndexOfBody)) {
            _tmpBody = null;
          } else {
            _tmpBody = _stmt.F0(_cursorIndexOfBody);
          }

          final String _tmpCreatedAt;
          if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.F0(_cursorIndexOfCreatedAt);
          }

          final String _tmpEditedAt;
          if (_stmt.isNull(_cursorIndexOfEditedAt)) {
            _tmpEditedAt = null;
          } else {
            _tmpEditedAt = _stmt.F0(_cursorIndexOfEditedAt);
          }

          final String _tmpStatus;
          if (_stmt.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.F0(_cursorIndexOfStatus);
          }

          final boolean _tmpIsStarred;
          final int _tmp;
          _tmp = (int)(_stmt.getLong(_cursorIndexOfIsStarred));
          _tmpIsStarred = _tmp != 0;
          final String _tmpMessageStarUpdatedAt;
          if (_stmt.isNull(_cursorIndexOfMessageStarUpdatedAt)) {
            _tmpMessageStarUpdatedAt = null;
          } else {
            _tmpMessageStarUpdatedAt = _stmt.F0(_cursorIndexOfMessageStarUpdatedAt);
          }

          final AuthorInfo _tmpAuthorInfo;
          if (_stmt.isNull(_cursorIndexOfId_1) && _stmt.isNull(_cursorIndexOfType_1) && _stmt.isNull(_cursorIndexOfStatus_1) && _stmt.isNull(_cursorIndexOfFullName) && _stmt.isNull(_cursorIndexOfAvatar)) {
            _tmpAuthorInfo = null;
          } else {
            final long _tmpId_1;
            _tmpId_1 = _stmt.getLong(_cursorIndexOfId_1);
            final String _tmpType_1;
            if (_stmt.isNull(_cursorIndexOfType_1)) {
              _tmpType_1 = null;
            } else {
              _tmpType_1 = _stmt.F0(_cursorIndexOfType_1);
            }

            final String _tmpStatus_1;
            if (_stmt.isNull(_cursorIndexOfStatus_1)) {
              _tmpStatus_1 = null;
            } else {
              _tmpStatus_1 = _stmt.F0(_cursorIndexOfStatus_1);
            }

            final String _tmpFullName;
            if (_stmt.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _stmt.F0(_cursorIndexOfFullName);
            }

            final String _tmpAvatar;
            if (_stmt.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _stmt.F0(_cursorIndexOfAvatar);
            }

            _tmpAuthorInfo = new AuthorInfo(_tmpId_1,_tmpType_1,_tmpStatus_1,_tmpFullName,_tmpAvatar);
          }

          _result.add(new Message(_tmpType,_tmpId,_tmpRoomId,_tmpUserId,_tmpUserReactionId,_tmpBody,_tmpCreatedAt,_tmpEditedAt,_tmpStatus,_tmpAuthorInfo,_tmpIsStarred,_tmpMessageStarUpdatedAt));
        }

        _output = _result;
      } finally {
        _stmt.close();
      }

      return _output;
    });
  }

  // Starred messages of all rooms, most recently starred first.
  @Override
  public List getAllPage(final int offset, final int limit) {
    // Only rows whose isStarred equals 1 qualify. bindMessage writes exactly 1 for a starred
    // message.
    return (List)v0.b_2.d(__database, true, false, connection -> {
      List _output;
      e_2 _stmt = connection.u1("SELECT * FROM messages WHERE isStarred = 1 ORDER BY messageStarUpdatedAt DESC LIMIT ?, ?");

      try {
        int _argIndex = 1;
        // There is no room parameter here, so the offset is the first placeholder and the limit
        // the second.
        _stmt.j(_argIndex, offset);
        _argIndex = 2;
        _stmt.j(_argIndex, limit);
        int _cursorIndexOfType = j_2.c(_stmt, "type");
        int _cursorIndexOfId = j_2.c(_stmt, "id");
        int _cursorIndexOfRoomId = j_2.c(_stmt, "roomId");
        int _cursorIndexOfUserId = j_2.c(_stmt, "userId");
        int _cursorIndexOfUserReactionId = j_2.c(_stmt, "userReactionId");
        int _cursorIndexOfBody = j_2.c(_stmt, "body");
        int _cursorIndexOfCreatedAt = j_2.c(_stmt, "createdAt");
        int _cursorIndexOfEditedAt = j_2.c(_stmt, "editedAt");
        int _cursorIndexOfStatus = j_2.c(_stmt, "status");
        int _cursorIndexOfIsStarred = j_2.c(_stmt, "isStarred");
        int _cursorIndexOfMessageStarUpdatedAt = j_2.c(_stmt, "messageStarUpdatedAt");
        int _cursorIndexOfId_1 = j_2.c(_stmt, "author_id");
        int _cursorIndexOfType_1 = j_2.c(_stmt, "author_type");
        int _cursorIndexOfStatus_1 = j_2.c(_stmt, "author_status");
        int _cursorIndexOfFullName = j_2.c(_stmt, "author_fullName");
        int _cursorIndexOfAvatar = j_2.c(_stmt, "author_avatar");
        List<Message> _result = new ArrayList();

        while (_stmt.m1()) {
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.F0(_cursorIndexOfType);
          }

          final long _tmpId;
          _tmpId = _stmt.getLong(_cursorIndexOfId);
          final long _tmpRoomId;
          _tmpRoomId = _stmt.getLong(_cursorIndexOfRoomId);
          final long _tmpUserId;
          _tmpUserId = _stmt.getLong(_cursorIndexOfUserId);
          final long _tmpUserReactionId;
          _tmpUserReactionId = _stmt.getLong(_cursorIndexOfUserReactionId);
          final String _tmpBody;
          if (_stmt.isNull(_cursorIndexOfBody)) {
            _tmpBody = null;
          } else {
            _tmpBody = _stmt.F0(_cursorIndexOfBody);
          }

          final String _tmpCreatedAt;
          if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.F0(_cursorIndexOfCreatedAt);
          }

          final String _tmpEditedAt;
          if (_stmt.isNull(_cursorIndexOfEditedAt)) {
            _tmpEditedAt = null;
          } else {
            _tmpEditedAt = _stmt.F0(_cursorIndexOfEditedAt);
          }

          final String _tmpStatus;
          if (_stmt.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.F0(_cursorIndexOfStatus);
          }

          final boolean _tmpIsStarred;
          final int _tmp;
          _tmp = (int)(_stmt.getLong(_cursorIndexOfIsStarred));
          _tmpIsStarred = _tmp != 0;
          final String _tmpMessageStarUpdatedAt;
          if (_stmt.isNull(_cursorIndexOfMessageStarUpdatedAt)) {
            _tmpMessageStarUpdatedAt = null;
          } else {
            _tmpMessageStarUpdatedAt = _stmt.F0(_cursorIndexOfMessageStarUpdatedAt);
          }

          final AuthorInfo _tmpAuthorInfo;
          if (_stmt.isNull(_cursorIndexOfId_1) && _stmt.isNull(_cursorIndexOfType_1) && _stmt.isNull(_cursorIndexOfStatus_1) && _stmt.isNull(_cursorIndexOfFullName) && _stmt.isNull(_cursorIndexOfAvatar)) {
            _tmpAuthorInfo = null;
          } else {
            final long _tmpId_1;
            _tmpId_1 = _stmt.getLong(_cursorIndexOfId_1);
            final String _tmpType_1;
            if (_stmt.isNull(_cursorIndexOfType_1)) {
              _tmpType_1 = null;
            } else {
              _tmpType_1 = _stmt.F0(_cursorIndexOfType_1);
            }

            final String _tmpStatus_1;
            if (_stmt.isNull(_cursorIndexOfStatus_1)) {
              _tmpStatus_1 = null;
            } else {
              _tmpStatus_1 = _stmt.F0(_cursorIndexOfStatus_1);
            }

            final String _tmpFullName;
            if (_stmt.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _stmt.F0(_cursorIndexOfFullName);
            }

            final String _tmpAvatar;
            if (_stmt.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _stmt.F0(_cursorIndexOfAvatar);
            }

            _tmpAuthorInfo = new AuthorInfo(_tmpId_1,_tmpType_1,_tmpStatus_1,_tmpFullName,_tmpAvatar);
          }

          _result.add(new Message(_tmpType,_tmpId,_tmpRoomId,_tmpUserId,_tmpUserReactionId,_tmpBody,_tmpCreatedAt,_tmpEditedAt,_tmpStatus,_tmpAuthorInfo,_tmpIsStarred,_tmpMessageStarUpdatedAt));
        }

        _output = _result;
      } finally {
        _stmt.close();
      }

      return _output;
    });
  }

  // Starred messages of one room, most recently starred first.
  @Override
  public List getThreadPage(final long roomId, final int offset, final int limit) {
    // Same query as getAllPage with an added roomId filter. The room id takes position 1 and
    // shifts the offset and limit to 2 and 3.
    return (List)v0.b_2.d(__database, true, false, connection -> {
      List _output;
      e_2 _stmt = connection.u1("SELECT * FROM messages WHERE isStarred = 1 AND roomId =? ORDER BY messageStarUpdatedAt DESC LIMIT ?, ?");

      try {
        int _argIndex = 1;
        _stmt.j(_argIndex, roomId);
        _argIndex = 2;
        _stmt.j(_argIndex, offset);
        _argIndex = 3;
        _stmt.j(_argIndex, limit);
        int _cursorIndexOfType = j_2.c(_stmt, "type");
        int _cursorIndexOfId = j_2.c(_stmt, "id");
        int _cursorIndexOfRoomId = j_2.c(_stmt, "roomId");
        int _cursorIndexOfUserId = j_2.c(_stmt, "userId");
        int _cursorIndexOfUserReactionId = j_2.c(_stmt, "userReactionId");
        int _cursorIndexOfBody = j_2.c(_stmt, "body");
        int _cursorIndexOfCreatedAt = j_2.c(_stmt, "createdAt");
        int _cursorIndexOfEditedAt = j_2.c(_stmt, "editedAt");
        int _cursorIndexOfStatus = j_2.c(_stmt, "status");
        int _cursorIndexOfIsStarred = j_2.c(_stmt, "isStarred");
        int _cursorIndexOfMessageStarUpdatedAt = j_2.c(_stmt, "messageStarUpdatedAt");
        int _cursorIndexOfId_1 = j_2.c(_stmt, "author_id");
        int _cursorIndexOfType_1 = j_2.c(_stmt, "author_type");
        int _cursorIndexOfStatus_1 = j_2.c(_stmt, "author_status");
        int _cursorIndexOfFullName = j_2.c(_stmt, "author_fullName");
        int _cursorIndexOfAvatar = j_2.c(_stmt, "author_avatar");
        List<Message> _result = new ArrayList();

        while (_stmt.m1()) {
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.F0(_cursorIndexOfType);
          }

          final long _tmpId;
          _tmpId = _stmt.getLong(_cursorIndexOfId);
          final long _tmpRoomId;
          _tmpRoomId = _stmt.getLong(_cursorIndexOfRoomId);
          final long _tmpUserId;
          _tmpUserId = _stmt.getLong(_cursorIndexOfUserId);
          final long _tmpUserReactionId;
          _tmpUserReactionId = _stmt.getLong(_cursorIndexOfUserReactionId);
          final String _tmpBody;
          if (_stmt.isNull(_cursorIndexOfBody)) {
            _tmpBody = null;
          } else {
            _tmpBody = _stmt.F0(_cursorIndexOfBody);
          }

          final String _tmpCreatedAt;
          if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.F0(_cursorIndexOfCreatedAt);
          }

          final String _tmpEditedAt;
          if (_stmt.isNull(_cursorIndexOfEditedAt)) {
            _tmpEditedAt = null;
          } else {
            _tmpEditedAt = _stmt.F0(_cursorIndexOfEditedAt);
          }

          final String _tmpStatus;
          if (_stmt.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.F0(_cursorIndexOfStatus);
          }

          final boolean _tmpIsStarred;
          final int _tmp;
          _tmp = (int)(_stmt.getLong(_cursorIndexOfIsStarred));
          _tmpIsStarred = _tmp != 0;
          final String _tmpMessageStarUpdatedAt;
          if (_stmt.isNull(_cursorIndexOfMessageStarUpdatedAt)) {
            _tmpMessageStarUpdatedAt = null;
          } else {
            _tmpMessageStarUpdatedAt = _stmt.F0(_cursorIndexOfMessageStarUpdatedAt);
          }

          final AuthorInfo _tmpAuthorInfo;
          if (_stmt.isNull(_cursorIndexOfId_1) && _stmt.isNull(_cursorIndexOfType_1) && _stmt.isNull(_cursorIndexOfStatus_1) && _stmt.isNull(_cursorIndexOfFullName) && _stmt.isNull(_cursorIndexOfAvatar)) {
            _tmpAuthorInfo = null;
          } else {
            final long _tmpId_1;
            _tmpId_1 = _stmt.getLong(_cursorIndexOfId_1);
            final String _tmpType_1;
            if (_stmt.isNull(_cursorIndexOfType_1)) {
              _tmpType_1 = null;
            } else {
              _tmpType_1 = _stmt.F0(_cursorIndexOfType_1);
            }

            final String _tmpStatus_1;
            if (_stmt.isNull(_cursorIndexOfStatus_1)) {
              _tmpStatus_1 = null;
            } else {
              _tmpStatus_1 = _stmt.F0(_cursorIndexOfStatus_1);
            }

            final String _tmpFullName;
            if (_stmt.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _stmt.F0(_cursorIndexOfFullName);
            }

            final String _tmpAvatar;
            if (_stmt.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _stmt.F0(_cursorIndexOfAvatar);
            }

            _tmpAuthorInfo = new AuthorInfo(_tmpId_1,_tmpType_1,_tmpStatus_1,_tmpFullName,_tmpAvatar);
          }

          _result.add(new Message(_tmpType,_tmpId,_tmpRoomId,_tmpUserId,_tmpUserReactionId,_tmpBody,_tmpCreatedAt,_tmpEditedAt,_tmpStatus,_tmpAuthorInfo,_tmpIsStarred,_tmpMessageStarUpdatedAt));
        }

        _output = _result;
      } finally {
        _stmt.close();
      }

      return _output;
    });
  }

  @Override
  void insertAttachment(final Attachment entity) {
    v0.b_2.d(__database, false, true, connection -> writeAttachment(entity, connection));
  }

  @Override
  void insertThirdPartyCard(final ThirdPartyCard entity) {
    // Writes one card through its adapter inside a v0.b_2.d call with the write flags.
    v0.b_2.d(__database, false, true, connection -> writeThirdPartyCard(entity, connection));
  }

  @Override
  void insertReactionCount(final ReactionCount entity) {
    // Writes one reaction count through its adapter inside a v0.b_2.d call with the write flags.
    v0.b_2.d(__database, false, true, connection -> writeReactionCount(entity, connection));
  }

  @Override
  public void replaceTempMessage(final Message userMessage, final long tempId) {
    // Wraps the base class's replaceTempMessage in v0.b_2.d with the write flags. All of that
    // method's own steps therefore run inside this single call.
    v0.b_2.d(__database, false, true, connection -> writeMessageStar(userMessage, tempId, connection));
  }

  @Override
  public void insertAll(final List list) {
    // Wraps the base class's insertAll in v0.b_2.d with the write flags, in the same way as
    // replaceTempMessage.
    v0.b_2.d(__database, false, true, connection -> writeMessageList(list, connection));
  }

  @Override
  public void insert(final Message message) {
    // Writes a single message through the adapter's d method. prepare is the entry point for
    // writing a whole collection.
    v0.b_2.d(__database, false, true, connection -> writeMessage(message, connection));
  }

  /**
   * Returns null because v0.b_2.d expects a value from the lambda, and the void callers discard
   * it.
   */
  private Object writeAttachment(Attachment entity, b_2 _connection) {
    this.__attachmentInsertionAdapter.d(_connection, entity);
    return null;
  }

  private Object writeThirdPartyCard(ThirdPartyCard entity,
      b_2 _connection) {
    this.__thirdPartyCardInsertionAdapter.d(_connection, entity);
    return null;
  }

  private Object writeReactionCount(ReactionCount entity, b_2 _connection) {
    this.__reactionCountInsertionAdapter.d(_connection, entity);
    return null;
  }

  /**
   * Calls super.replaceTempMessage, not this class's override. Calling the override would route
   * back through v0.b_2.d into this method again without end.
   */
  private u_2 writeMessageStar(Message userMessage, long tempId,
      b_2 _connection) {
    super.replaceTempMessage(userMessage, tempId);
    return u_2.a;
  }

  /**
   * Calls super.insertAll for the same reason: this class's insertAll would re-enter this method.
   */
  private u_2 writeMessageList(List list, b_2 _connection) {
    super.insertAll(list);
    return u_2.a;
  }

  private Object writeMessage(Message message, b_2 _connection) {
    this.__messageInsertionAdapter.d(_connection, message);
    return null;
  }

  private Object writeMessages(Collection usrMessages, b_2 _connection) {
    // The collection is handed to the adapter's c method whole, and each element is bound by
    // bindMessage in turn.
    this.__messageInsertionAdapter.c(_connection, usrMessages);
    return null;
  }

  /**
   * No type converters are needed, since every column is read and written as a long or a string
   * directly. Collections.emptyList returns an immutable list.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }
}
