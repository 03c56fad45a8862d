/*
 * Supplies PersonResponseMapper objects: create and get build a new mapper on every call, while
 * getInstance returns one shared factory kept in a nested holder class that the JVM initializes on
 * first use.
 */
package app.people.storage;

import pe.c_2;

public final class PersonMapperFactory implements c_2 {
    public static PersonMapperFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static PersonResponseMapper create() {
        return new PersonResponseMapper();
    }

    @Override
    public PersonResponseMapper get() {
        return create();
    }

    private static abstract class SingletonHolder {
        static final PersonMapperFactory INSTANCE = new PersonMapperFactory();
    }
}
