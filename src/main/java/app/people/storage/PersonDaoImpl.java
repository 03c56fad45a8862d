/*
 * Runs the SQL for the people table against the p0.A_2 passed in. Every public operation hands a
 * lambda to v0.b_2.d with the database; reads build Person objects from column indexes fetched by
 * name, and writes run one statement and return v0.i_2.a of the connection as an int. Inserts go
 * through a single i_2 adapter built in the constructor, whose b supplies the INSERT OR REPLACE
 * text and whose a passes one Person to bindPerson. Each statement created by u1 is closed in a
 * finally block.
 */
package app.people.storage;

import com.zalvalin.chat.entity.person.Person;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import p0.i_2;

import v0.j_2;

import y0.e_2;

public final class PersonDaoImpl extends PersonDao {
    private final p0.A_2 database;
    /**
     * Built once and shared by insert and insertAll, so the SQL text and the per-column binding
     * live in one place.
     */
    private final i_2 insertionAdapter;

    public PersonDaoImpl(p0.A_2 database) {
        this.database = database;
        this.insertionAdapter = new i_2() {
            @Override
            protected void a(e_2 statementX, Object entityX) {
                bindPerson(statementX, (Person) entityX);
            }

            @Override
            protected String b() {
                // INSERT OR REPLACE makes a write whose unique key already exists replace that row
                // instead of failing, so insert and insertAll also serve as updates. The 13
                // placeholders follow the column list in order.
                return "INSERT OR REPLACE INTO `people` (`id`,`firstName`,`lastName`,`handle`,`onlineStatus`,`title`,`email`,`avatar`,`updatedAt`,`deleted`,`isCurrentUserAllowedToChatDirectly`,`role`,`roomId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Positions 1 to 13 match the column order in the INSERT text; adding a column means
            // adding it to that text and a matching position here. Each nullable text field goes
            // to o with its position when null and to a0 with its value otherwise.
            protected void bindPerson(e_2 statement, Person value) {
                statement.j(1, value.getId());
                if (value.getFirstName() == null) {
                    statement.o(2);
                } else {
                    statement.a0(2, value.getFirstName());
                }
                if (value.getLastName() == null) {
                    statement.o(3);
                } else {
                    statement.a0(3, value.getLastName());
                }
                if (value.getHandle() == null) {
                    statement.o(4);
                } else {
                    statement.a0(4, value.getHandle());
                }
                if (value.getOnlineStatus() == null) {
                    statement.o(5);
                } else {
                    statement.a0(5, value.getOnlineStatus());
                }
                if (value.getTitle() == null) {
                    statement.o(6);
                } else {
                    statement.a0(6, value.getTitle());
                }
                if (value.getEmail() == null) {
                    statement.o(7);
                } else {
                    statement.a0(7, value.getEmail());
                }
                if (value.getAvatar() == null) {
                    statement.o(8);
                } else {
                    statement.a0(8, value.getAvatar());
                }
                if (value.getUpdatedAt() == null) {
                    statement.o(9);
                } else {
                    statement.a0(9, value.getUpdatedAt());
                }
                // Booleans are written as 1L or 0L; the readers turn any nonzero value back into
                // true.
                statement.j(10, value.isDeleted() ? 1L : 0L);
                statement.j(11, value.isCurrentUserAllowedToChatDirectly() ? 1L : 0L);
                if (value.getRole() == null) {
                    statement.o(12);
                } else {
                    statement.a0(12, value.getRole());
                }
                statement.j(13, value.getRoomId());
            }
        };
    }

    /**
     * Returns the immutable Collections.EMPTY_LIST: no type converters are listed for this DAO.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Returns null only so the call can be the body of the value-returning lambda in insert.
     */
    private Object insertPerson(final Person person, y0.b_2 connection) {
        this.insertionAdapter.d(connection, person);
        return null;
    }

    /**
     * Collection counterpart of insertPerson, used by insertAll.
     */
    private Object insertPeople(final Collection people, y0.b_2 connection) {
        this.insertionAdapter.c(connection, people);
        return null;
    }

    @Override
    public Object getItem(Object id) {
        // Cast to Long, unlike CachedPersonStore's Number conversion: an Integer id throws
        // ClassCastException.
        return findById((Long) id);
    }

    @Override
    public List<Person> getItems() {
        // Reads pass true, false to v0.b_2.d and writes pass false, true throughout this class;
        // keep that pairing when adding a query.
        return (List<Person>) v0.b_2.d(this.database, true, false, rawConnection -> {
            y0.b_2 databaseConnection = (y0.b_2) rawConnection;
            e_2 preparedStatement = databaseConnection.u1("SELECT * FROM people");
            try {
                // Each index is fetched once per query from j_2.c by column name and reused for
                // every row.
                int columnIndexId = j_2.c(preparedStatement, "id");
                int columnIndexFirstName = j_2.c(preparedStatement, "firstName");
                int columnIndexLastName = j_2.c(preparedStatement, "lastName");
                int columnIndexHandle = j_2.c(preparedStatement, "handle");
                int columnIndexOnlineStatus = j_2.c(preparedStatement, "onlineStatus");
                int columnIndexTitle = j_2.c(preparedStatement, "title");
                int columnIndexEmail = j_2.c(preparedStatement, "email");
                int columnIndexAvatar = j_2.c(preparedStatement, "avatar");
                int columnIndexUpdatedAt = j_2.c(preparedStatement, "updatedAt");
                int columnIndexDeleted = j_2.c(preparedStatement, "deleted");
                int columnIndexIsCurrentUserAllowedToChatDirectly = j_2.c(preparedStatement, "isCurrentUserAllowedToChatDirectly");
                int columnIndexRole = j_2.c(preparedStatement, "role");
                int columnIndexRoomId = j_2.c(preparedStatement, "roomId");
                List<Person> results = new ArrayList<>();
                // One Person is added per iteration while m1 returns true; with no rows the list
                // comes back empty, never null.
                while (preparedStatement.m1()) {
                    // Nullable text columns are checked with isNull before F0; id, deleted,
                    // isCurrentUserAllowedToChatDirectly and roomId are read with getLong and no
                    // null check. The two flags are cast to int and compared with zero, so a
                    // stored 1 gives true and 0 gives false.
                    results.add(new Person(preparedStatement.getLong(columnIndexId),
                            preparedStatement.isNull(columnIndexFirstName) ? null : preparedStatement.F0(columnIndexFirstName),
                            preparedStatement.isNull(columnIndexLastName) ? null : preparedStatement.F0(columnIndexLastName),
                            preparedStatement.isNull(columnIndexHandle) ? null : preparedStatement.F0(columnIndexHandle),
                            preparedStatement.isNull(columnIndexOnlineStatus) ? null : preparedStatement.F0(columnIndexOnlineStatus),
                            preparedStatement.isNull(columnIndexTitle) ? null : preparedStatement.F0(columnIndexTitle),
                            preparedStatement.isNull(columnIndexEmail) ? null : preparedStatement.F0(columnIndexEmail),
                            preparedStatement.isNull(columnIndexAvatar) ? null : preparedStatement.F0(columnIndexAvatar),
                            preparedStatement.isNull(columnIndexUpdatedAt) ? null : preparedStatement.F0(columnIndexUpdatedAt),
                            ((int) preparedStatement.getLong(columnIndexDeleted)) != 0,
                            ((int) preparedStatement.getLong(columnIndexIsCurrentUserAllowedToChatDirectly)) != 0,
                            preparedStatement.isNull(columnIndexRole) ? null : preparedStatement.F0(columnIndexRole),
                            preparedStatement.getLong(columnIndexRoomId)));
                }
                return results;
            } finally {
                // Closing in finally releases the statement even when a read throws.
                preparedStatement.close();
            }
        });
    }

    @Override
    public void insertAll(final Collection collection) {
        // A whole collection goes through one insertPeople call inside a single v0.b_2.d
        // invocation.
        v0.b_2.d(this.database, false, true,
                rawConnection -> insertPeople(collection, (y0.b_2) rawConnection));
    }

    @Override
    public int clear() {
        return ((Integer) v0.b_2.d(this.database, false, true, rawConnection -> {
            y0.b_2 _connection = (y0.b_2) rawConnection;
            // Deletes every row, as there is no WHERE clause; the returned int is what callers
            // receive as the clear result.
            e_2 _stmt = _connection.u1("DELETE FROM people");
            try {
                // m1 is called and its result ignored; the int returned comes from v0.i_2.a on the
                // same connection.
                _stmt.m1();
                return v0.i_2.a(_connection);
            } finally {
                _stmt.close();
            }
        })).intValue();
    }

    @Override
    public int deleteItem(Object id) {
        // Cast to Long, so only Long ids reach deleteById.
        return deleteById((Long) id);
    }

    @Override
    public void insertItem(Object item) {
        insert((Person) item);
    }

    @Override
    public int deleteById(final Long personId) {
        return ((Integer) v0.b_2.d(this.database, false, true, rawConnection -> {
            y0.b_2 _connection = (y0.b_2) rawConnection;
            // CachedPersonStore treats a result above zero as a successful delete.
            e_2 _stmt = _connection.u1("DELETE FROM people WHERE id=?");
            try {
                // A null id takes the o branch instead of being unboxed, so no
                // NullPointerException happens here.
                if (personId == null) {
                    _stmt.o(1);
                } else {
                    _stmt.j(1, personId.longValue());
                }
                _stmt.m1();
                return v0.i_2.a(_connection);
            } finally {
                _stmt.close();
            }
        })).intValue();
    }

    @Override
    public Person findById(final Long personId) {
        return (Person) v0.b_2.d(this.database, true, false, rawConnection -> {
            y0.b_2 _connection = (y0.b_2) rawConnection;
            // LIMIT 1 means at most one row comes back; result stays null unless m1 returns true,
            // which is how a missing id reaches callers as null.
            e_2 _stmt = _connection.u1("SELECT * FROM people WHERE id=? LIMIT 1");
            try {
                if (personId == null) {
                    _stmt.o(1);
                } else {
                    _stmt.j(1, personId.longValue());
                }
                int _columnIndexId = j_2.c(_stmt, "id");
                int _columnIndexFirstName = j_2.c(_stmt, "firstName");
                int _columnIndexLastName = j_2.c(_stmt, "lastName");
                int _columnIndexHandle = j_2.c(_stmt, "handle");
                int _columnIndexOnlineStatus = j_2.c(_stmt, "onlineStatus");
                int _columnIndexTitle = j_2.c(_stmt, "title");
                int _columnIndexEmail = j_2.c(_stmt, "email");
                int _columnIndexAvatar = j_2.c(_stmt, "avatar");
                int _columnIndexUpdatedAt = j_2.c(_stmt, "updatedAt");
                int _columnIndexDeleted = j_2.c(_stmt, "deleted");
                int _columnIndexIsCurrentUserAllowedToChatDirectly = j_2.c(_stmt, "isCurrentUserAllowedToChatDirectly");
                int _columnIndexRole = j_2.c(_stmt, "role");
                int _columnIndexRoomId = j_2.c(_stmt, "roomId");
                Person result = null;
                if (_stmt.m1()) {
                    result = new Person(_stmt.getLong(_columnIndexId),
                            _stmt.isNull(_columnIndexFirstName) ? null : _stmt.F0(_columnIndexFirstName),
                            _stmt.isNull(_columnIndexLastName) ? null : _stmt.F0(_columnIndexLastName),
                            _stmt.isNull(_columnIndexHandle) ? null : _stmt.F0(_columnIndexHandle),
                            _stmt.isNull(_columnIndexOnlineStatus) ? null : _stmt.F0(_columnIndexOnlineStatus),
                            _stmt.isNull(_columnIndexTitle) ? null : _stmt.F0(_columnIndexTitle),
                            _stmt.isNull(_columnIndexEmail) ? null : _stmt.F0(_columnIndexEmail),
                            _stmt.isNull(_columnIndexAvatar) ? null : _stmt.F0(_columnIndexAvatar),
                            _stmt.isNull(_columnIndexUpdatedAt) ? null : _stmt.F0(_columnIndexUpdatedAt),
                            ((int) _stmt.getLong(_columnIndexDeleted)) != 0,
                            ((int) _stmt.getLong(_columnIndexIsCurrentUserAllowedToChatDirectly)) != 0,
                            _stmt.isNull(_columnIndexRole) ? null : _stmt.F0(_columnIndexRole),
                            _stmt.getLong(_columnIndexRoomId));
                }
                return result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public int markDeletedById(final Long personId) {
        return ((Integer) v0.b_2.d(this.database, false, true, rawConnection -> {
            y0.b_2 _connection = (y0.b_2) rawConnection;
            // The row stays, with deleted set to 1, direct chat turned off and onlineStatus set to
            // 'offline', so findById still returns it afterwards.
            // PersonRepository.removePersonFromDb relies on that through the secondary cache: it
            // expects a count of exactly 1 and then re-reads the person.
            e_2 _stmt = _connection.u1("UPDATE people SET deleted = 1, isCurrentUserAllowedToChatDirectly = 0, onlineStatus = 'offline' WHERE id=?");
            try {
                if (personId == null) {
                    _stmt.o(1);
                } else {
                    _stmt.j(1, personId.longValue());
                }
                _stmt.m1();
                return v0.i_2.a(_connection);
            } finally {
                _stmt.close();
            }
        })).intValue();
    }

    @Override
    public void insert(final Person person) {
        // Single-person version of insertAll, going through the same adapter and INSERT OR REPLACE
        // text.
        v0.b_2.d(this.database, false, true,
                rawConnection -> insertPerson(person, (y0.b_2) rawConnection));
    }
}
