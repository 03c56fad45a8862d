package app.observable

object ObservableEquality {

    /**
     * Changeables by [haveSameContent], anything else (null included) by equals.
     */
    @JvmStatic
    fun areItemsEqual(a: Any?, b: Any?): Boolean =
        if (a is Changeable && b is Changeable) haveSameContent(a, b) else a == b

    @JvmStatic
    fun areListsEqual(a: List<*>, b: List<*>): Boolean = haveSameItems(a, b)
}
