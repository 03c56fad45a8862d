package app.paging2;

/**
 * Marks the entities the data layer loads, caches and hands to the screens (people, messages,
 * conversations, pages of them, settings, accounts).
 */
public interface AccountMarker {
}
