package app.widget.filter;

/**
 * Named in FilterableList's error for an item type without a registered ItemTextProvider: such a
 * type needs a provider registered for it.
 */
public interface Filterable {
}
