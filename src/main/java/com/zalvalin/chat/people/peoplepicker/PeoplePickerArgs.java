/*
 * Carries the person ids to show as preselected and the ids to hide from a people picker, as a
 * Parcelable that goes into an intent or fragment bundle. The builder fills in empty lists for
 * anything not set. writeToParcel writes the selected list, then the excluded list. The parcel
 * constructor reads them back in that same order into new ArrayLists.
 */
package com.zalvalin.chat.people.peoplepicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PeoplePickerArgs implements Parcelable {

    private final List selectedIds;
    private final List excludedIds;

    List getExcludedIds() {
        return excludedIds;
    }

    List getSelectedIds() {
        return selectedIds;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; swapping either
        // side would swap the two lists.
        dest.writeList(selectedIds);
        dest.writeList(excludedIds);
    }

    private PeoplePickerArgs(List selectedIds, List excludedIds) {
        this.selectedIds = selectedIds;
        this.excludedIds = excludedIds;
    }

    private PeoplePickerArgs(Parcel in) {
        selectedIds = new ArrayList();
        // Long's class loader is passed for reading the list's elements.
        in.readList(selectedIds, Long.class.getClassLoader());
        excludedIds = new ArrayList();
        in.readList(excludedIds, Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<PeoplePickerArgs> CREATOR = new Parcelable.Creator<PeoplePickerArgs>() {
        @Override public PeoplePickerArgs createFromParcel(Parcel source) {
            return new PeoplePickerArgs(source);
        }

        @Override public PeoplePickerArgs[] newArray(int size) {
            return new PeoplePickerArgs[size];
        }
    };

    public static class PeoplePickerArgsBuilder {

        /**
         * These defaults keep build from producing null lists when a setter is not called.
         */
        private List excludedIds = Collections.emptyList();
        private List selectedIds = Collections.emptyList();

        public PeoplePickerArgs build() {
            return new PeoplePickerArgs(selectedIds, excludedIds);
        }

        public PeoplePickerArgsBuilder setExcludedIds(List excludedIds) {
            this.excludedIds = excludedIds;
            return this;
        }

        public PeoplePickerArgsBuilder setSelectedIds(List selectedIds) {
            this.selectedIds = selectedIds;
            return this;
        }
    }
}
