package dataitemutils;

import data.DataItem;

public final class DataItemUtils {

    private DataItemUtils() {}

    /**
     * An item counts as fully loaded once it comes from the server; cached items may still be
     * replaced by a fresher answer.
     */
    public static boolean isLoaded(DataItem dataItem) {
        return dataItem.isFromNetwork();
    }
}
