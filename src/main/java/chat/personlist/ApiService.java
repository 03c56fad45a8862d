package chat.personlist;

import com.zalvalin.chat.people.all.PeopleFragment;

/**
 * Injects the people tab with the empty-state helper its module gives.
 */
public interface ApiService {

    void inject(PeopleFragment peopleFragment);
}
