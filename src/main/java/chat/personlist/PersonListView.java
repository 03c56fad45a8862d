package chat.personlist;

import android.view.View;

import java.util.List;

import transition.SharedElement;

/**
 * The view of a person list (people tab, picker, members): shows the rows and opens a person's
 * chat or profile.
 */
public interface PersonListView {

    void showPeople(List people);

    /**
     * Shown when the loaded list is empty; lists without an empty state ignore it.
     */
    default void showEmptyState() {
    }

    /**
     * The list has people again (hides the empty state).
     */
    void onRefresh();

    void openProfile(long personId, boolean hasTransition, SharedElement... transitionViews);

    void openProfileFromView(long personId, View view, boolean hasTransition);

    void openConversation(long personId, long roomId, String name);
}
