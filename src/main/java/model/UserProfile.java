package model;

/**
 * What the people lists know of a person.
 */
public interface UserProfile {

    /**
     * A person as a row of the people lists shows them.
     */
    interface Details extends PersonItem {

        boolean isSelf();

        boolean isAdminOfOthers();
    }
}
