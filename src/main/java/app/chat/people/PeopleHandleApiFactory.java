/*
 * Supplies PeopleHandleApiImpl objects: get and createApi build a new one on every call, while
 * getInstance returns one shared factory.
 */
package app.chat.people;

/**
 * This class creates a PeopleHandleApi.
 */
public final class PeopleHandleApiFactory implements pe.c_2 {

    @Override
    public PeopleHandleApiImpl get() {
        return PeopleHandleApiFactory.createApi();
    }

    public static PeopleHandleApiFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static PeopleHandleApiImpl createApi() {
        return new PeopleHandleApiImpl();
    }

    /**
     * The holder class defers creating the shared factory until getInstance first reads INSTANCE.
     */
    private static abstract class InstanceHolder {
        static final PeopleHandleApiFactory INSTANCE = new PeopleHandleApiFactory();
    }

}
