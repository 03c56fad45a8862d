/*
 * Combines person rows from PersonDao with DND and custom statuses from their own DAOs into Person
 * objects, serving them as the secondary person cache. Generic ListCache calls take Object keys,
 * convert them with Number.longValue and forward to typed long methods. Reads run a static loader
 * through database.U that fetches people first and then attaches statuses by user id, while writes
 * and deletes call the DAOs directly and go only to PersonDao and DndStatusDao.
 */
package app.people.storage;

import Se.K_2;
import Se.q_2;

import app.statuses.StatusDao;

import com.zalvalin.chat.entity.dnd.DndStatus;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.chat.entity.status.Status;

import dnd.DndStatusDao;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ranges.d_2;

public final class CachedPersonStore implements PersonSecondaryCache {

    private final p0.A_2 database;
    private final PersonDao peopleDao;
    private final DndStatusDao dndStatusesDao;
    private final StatusDao statusesDao;

    public CachedPersonStore(p0.A_2 database, PersonDao peopleDao,
                             DndStatusDao dndStatusesDao, StatusDao statusesDao) {
        gf.l_2.e(database, "database");
        gf.l_2.e(peopleDao, "peopleDao");
        gf.l_2.e(dndStatusesDao, "dndStatusesDao");
        gf.l_2.e(statusesDao, "statusesDao");
        this.database = database;
        this.peopleDao = peopleDao;
        this.dndStatusesDao = dndStatusesDao;
        this.statusesDao = statusesDao;
    }

    @Override
    public Object getItem(Object personId) {
        // Any Number key works: Integer 5 and Long 5L both load person 5; a non-Number key throws
        // ClassCastException.
        return getPersonById(((Number) personId).longValue());
    }

    @Override
    public List getItems() {
        CachedPersonStore store = this;
        return (List) database.U(() -> loadAllPeopleWithStatuses(store));
    }

    @Override
    public void putItems(Collection items)  {
        gf.l_2.e(items, "items");
        peopleDao.insertAll(items);
    }

    @Override
    public void clear() {
        // Only DND statuses and people are cleared; custom statuses in statusesDao stay.
        dndStatusesDao.clear();
        peopleDao.clear();
    }

    @Override
    public boolean removeItem(Object personId) {
        return deletePersonById(((Number) personId).longValue());
    }

    @Override
    public int markPersonDeleted(Long personId) {
        // Unboxing personId to long throws NullPointerException when it is null.
        return markDeletedById(personId);
    }

    @Override
    public void putItem(Object personId, Object item) {
        // The key is converted but savePerson ignores it; the stored id is the one inside item.
        savePerson(((Number) personId).longValue(), (Person) item);
    }

    public boolean deletePersonById(long personId)  {
        // DND rows for the user go first, then the person row; true only when PersonDao reports
        // more than zero rows deleted.
        dndStatusesDao.deleteByUserId(personId);
        return peopleDao.deleteById(personId) > 0;
    }

    public Person getPersonById(long personId) {
        CachedPersonStore store = this;
        return (Person) database.U(() -> loadPersonWithStatuses(store, personId));
    }

    public int markDeletedById(long personId)  {
        return peopleDao.markDeletedById(personId);
    }

    public void savePerson(long personId, Person item) {
        gf.l_2.e(item, "item");
        peopleDao.insert(item);
    }

    private static final Person loadPersonWithStatuses(CachedPersonStore store, long personId)  {
        Person person = store.peopleDao.findById(personId);
        if (person == null) {
            return null;
        }
        // Both lookups use the id read back from the row; whatever each DAO returns, null
        // included, is set on the person.
        person.setDndStatus(store.dndStatusesDao.getByUserId(person.getId()));
        person.setCustomStatus(store.statusesDao.findStatus(person.getId()));
        return person;
    }

    private static final List loadAllPeopleWithStatuses(CachedPersonStore store) {
        List<Person> people = store.peopleDao.getItems();
        gf.l_2.d(people, "getItems(...)");
        Iterable dndStatuses = store.dndStatusesDao.getAll();
        // Each map stays null when its DAO returns null, and then every person gets a null status
        // of that kind.
        Map dndStatusByUserId = null;
        if (dndStatuses != null) {
            Map dndMap = new LinkedHashMap(d_2.b(K_2.e(q_2.u(dndStatuses, 10)), 16));
            for (Object dndStatus : dndStatuses) {
                // Keyed by user id; if two statuses share a user id, the later one in iteration
                // order wins.
                dndMap.put(((DndStatus) dndStatus).getUserId(), dndStatus);
            }
            dndStatusByUserId = dndMap;
        }
        Iterable statuses = store.statusesDao.getAll();
        Map customStatusByUserId = null;
        if (statuses != null) {
            Map statusMap = new LinkedHashMap(d_2.b(K_2.e(q_2.u(statuses, 10)), 16));
            for (Object status : statuses) {
                statusMap.put(((Status) status).getUserId(), status);
            }
            customStatusByUserId = statusMap;
        }
        // Example: DND statuses for users 5 and 7, people 5 and 6: person 5 gets its status,
        // person 6 gets null, and user 7's status is dropped.
        for (Person person : people) {
            person.setDndStatus(dndStatusByUserId != null ? (DndStatus) dndStatusByUserId.get(person.getId()) : null);
            person.setCustomStatus(customStatusByUserId != null ? (Status) customStatusByUserId.get(person.getId()) : null);
        }
        return people;
    }
}
