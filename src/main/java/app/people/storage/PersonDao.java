/*
 * Abstract people-table contract used by CachedPersonStore: list, insert one or many, clear, and
 * delete, find or mark deleted by boxed Long id, with PersonDaoImpl supplying the SQL.
 */
package app.people.storage;

import com.zalvalin.chat.entity.person.Person;

import java.util.Collection;
import java.util.List;

import app.cache.list.SecondaryListCacheDao;

public abstract class PersonDao implements SecondaryListCacheDao {
    @Override
    public abstract List<Person> getItems();

    @Override
    public abstract void insertAll(Collection collection);

    @Override
    public abstract int clear();

    public abstract int deleteById(Long personId);

    public abstract Person findById(Long personId);

    public abstract int markDeletedById(Long personId);

    public abstract void insert(Person person);
}
