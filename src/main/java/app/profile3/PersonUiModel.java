/*
 * Holds a person's display data for a list: name, handle, title, online and do-not-disturb state,
 * an optional custom status and contact rows. Three values can change after construction through
 * observable delegates: whether contact details may be viewed, the social icons, and extra profile
 * contact rows. getContactDetailsForDisplay joins the status with the visible rows, and the rows
 * stay hidden until canViewContactDetails is set to true. isSameAs compares every field, including
 * the observable ones.
 */
package app.profile3;

import app.observable.ObservableEquality;
import app.observable.ObservableItem;

import app.person.util.PersonNames;

import app.status.StatusUiModel;

import app.profile2.ProfileContactItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import java.util.List;

public final class PersonUiModel extends ObservableItem {
    /**
     * Index 0 is canViewContactDetails, 1 is socialIcons and 2 is profileContactDetails; each
     * getter and setter must use the index of its own delegate.
     */
    static final KProperty[] $allowedToChatDirectly$delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(PersonUiModel.class, "canViewContactDetails", "getCanViewContactDetails()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(PersonUiModel.class, "socialIcons", "getSocialIcons()Lcom/zalvalin/chat/personprofile/adapter/SocialIconsUiModel;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(PersonUiModel.class, "profileContactDetails", "getProfileContactDetails()Ljava/util/List;", 0))};
    private boolean allowedToChatDirectly;
    private final ReadWriteProperty canViewContactDetailsDelegate;
    /**
     * These are the rows built from the person entity, such as email, and are kept apart from the
     * rows added later through setProfileContactDetails.
     */
    private final List contactDetailsList;
    private final StatusUiModel customStatus;
    private final boolean dndEnabled;
    private final String firstName;
    private final String handle;
    private final String lastName;
    private final String onlineStatus;
    private final ReadWriteProperty profileContactDetailsDelegate;
    private final ReadWriteProperty socialIconsDelegate;
    private final String title;

    public PersonUiModel(long id, String firstName, String lastName, String handle, String title, String onlineStatus, boolean dndEnabled, StatusUiModel customStatus, List contactDetails, boolean allowedToChatDirectly) {
        super(id);
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(handle, "handle");
        Intrinsics.checkNotNullParameter(onlineStatus, "onlineStatus");
        Intrinsics.checkNotNullParameter(contactDetails, "contactDetails");
        this.firstName = firstName;
        this.lastName = lastName;
        this.handle = handle;
        this.title = title;
        this.onlineStatus = onlineStatus;
        this.dndEnabled = dndEnabled;
        this.customStatus = customStatus;
        this.contactDetailsList = contactDetails;
        this.allowedToChatDirectly = allowedToChatDirectly;
        // The three delegates start as false, null and an empty list, so a new model shows no
        // contact rows until its owner sets them.
        this.canViewContactDetailsDelegate = ObservableItem.observableProperty(this, Boolean.FALSE, null, 2, null);
        this.socialIconsDelegate = ObservableItem.observableProperty(this, null, null, 2, null);
        this.profileContactDetailsDelegate = ObservableItem.observableListProperty(this, CollectionsKt.emptyList(), null, 2, null);
    }

    private final List buildVisibleContactDetails() {
        List mergedList;
        if (getCanViewContactDetails()) {
            // The order is the base rows, then the profile rows, then the social icons item if
            // there is one. For example, one email row, one mobile row and social icons give
            // [email, mobile, social].
            mergedList = CollectionsKt.plus(CollectionsKt.plus(this.contactDetailsList, getProfileContactDetails()), CollectionsKt.listOfNotNull(getSocialIcons()));
        } else {
            // When viewing is not allowed, every row is hidden, including the social icons.
            mergedList = CollectionsKt.emptyList();
        }
        return mergedList;
    }

    private final String getFullName() {
        String fullName = PersonNames.joinNames(this.firstName, this.lastName);
        Intrinsics.checkNotNullExpressionValue(fullName, "getFullName(...)");
        return fullName;
    }

    private final String getHandleLabel() {
        String str = "@" + this.handle;
        return str;
    }

    public final List getContactDetailsForDisplay() {
        // The custom status, when present, always comes first. With a status and the three rows
        // from the example above, the result is [status, email, mobile, social], and with viewing
        // off it is just [status].
        List leadingItem = CollectionsKt.listOfNotNull(this.customStatus);
        return CollectionsKt.plus(leadingItem, buildVisibleContactDetails());
    }

    public final boolean getCanViewContactDetails() {
        return ((Boolean)this.canViewContactDetailsDelegate.getValue((ObservableItem)this, $allowedToChatDirectly$delegatedProperties[0])).booleanValue();
    }

    public final boolean isDndEnabled() {
        return this.dndEnabled;
    }

    public final String getOnlineStatus() {
        return this.onlineStatus;
    }

    public final CharSequence getDisplayName() {
        String fullName = getFullName();
        final StringBuilder stringBuilder = new StringBuilder();
        String str2 = " - ";
        stringBuilder.append(str2);
        stringBuilder.append(getHandleLabel());
        String str4 = stringBuilder.toString();
        return fullName + str4;
    }

    public final CharSequence getTitle() {
        String str;
        // A missing title is shown as an empty string rather than null.
        if (this.title != null) {
            str = this.title;
        } else {
            str = "";
        }
        return str;
    }

    public final List getProfileContactDetails() {
        return (List)this.profileContactDetailsDelegate.getValue((ObservableItem)this, $allowedToChatDirectly$delegatedProperties[2]);
    }

    @Override
    public boolean isSameAs(Object other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (!(other instanceof PersonUiModel)) {
            return false;
        }
        PersonUiModel otherModel = (PersonUiModel)other;
        if (!Intrinsics.areEqual(this.firstName, otherModel.firstName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastName, otherModel.lastName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.handle, otherModel.handle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onlineStatus, otherModel.onlineStatus)) {
            return false;
        }
        if (this.dndEnabled != otherModel.dndEnabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, otherModel.title)) {
            return false;
        }
        if (this.allowedToChatDirectly != otherModel.allowedToChatDirectly) {
            return false;
        }
        // The observable values are read through their getters, so later changes made with the
        // setters affect the comparison.
        if (getCanViewContactDetails() != otherModel.getCanViewContactDetails()) {
            return false;
        }
        if (!ObservableEquality.areItemsEqual(this.customStatus, otherModel.customStatus)) {
            return false;
        }
        if (!ObservableEquality.areItemsEqual(getSocialIcons(), otherModel.getSocialIcons())) {
            return false;
        }
        // The base rows and the profile rows are compared as separate lists, so the same rows
        // split in a different way between the two lists do not count as equal.
        if (!ObservableEquality.areListsEqual(this.contactDetailsList, otherModel.contactDetailsList)) {
            return false;
        }
        if (!ObservableEquality.areListsEqual(getProfileContactDetails(), otherModel.getProfileContactDetails())) {
            return false;
        }
        return true;
    }

    public final boolean isAllowedToChatDirectly() {
        return this.allowedToChatDirectly;
    }

    public final ProfileContactItem getSocialIcons() {
        return (ProfileContactItem)this.socialIconsDelegate.getValue((ObservableItem)this, $allowedToChatDirectly$delegatedProperties[1]);
    }

    public final void setCanViewContactDetails(boolean canViewContactDetails) {
        this.canViewContactDetailsDelegate.setValue((ObservableItem)this, $allowedToChatDirectly$delegatedProperties[0], Boolean.valueOf(canViewContactDetails));
    }

    public final void setProfileContactDetails(List list) {
        // A null list is rejected here; use an empty list to clear the profile rows.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.profileContactDetailsDelegate.setValue((ObservableItem)this, $allowedToChatDirectly$delegatedProperties[2], list);
    }

    public final void setSocialIcons(ProfileContactItem socialIcons) {
        this.socialIconsDelegate.setValue((ObservableItem)this, $allowedToChatDirectly$delegatedProperties[1], socialIcons);
    }
}
