package chat.personlist;

/**
 * Hands the people tab's own empty-state helper to the graph that builds its presenter
 * (PeoplePresenterFactory takes it), so the presenter and the fragment use one instance.
 */
public final class PersonEmptyScreenModule {

    private final PersonEmptyScreenHelper emptyScreenHelper;

    public PersonEmptyScreenModule(PersonEmptyScreenHelper emptyScreenHelper) {
        this.emptyScreenHelper = emptyScreenHelper;
    }

    public PersonEmptyScreenHelper provideEmptyScreenHelper() {
        return emptyScreenHelper;
    }
}
