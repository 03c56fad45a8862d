package logout;

/**
 * Something that holds data of the signed-in account: started with the session, cleared at
 * logout.
 */
public interface LogoutRepository {
    void onStart();

    void clear();
}
