/*
 * Holds a profile's four optional contact strings under one item type. Its observable id is the
 * type's ordinal, isEmpty reports whether there is anything to show, and isSameAs compares the
 * type plus all four strings.
 */
package app.profile2;

import android.content.res.Resources;

import app.observable.ObservableItem;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileContactItem extends ObservableItem implements ProfileInfoItem {
	private final ProfileInfoItemType itemType;
	private final String phone;
	private final String email;
	private final String website;
	private final String social;

	public ProfileContactItem(ProfileInfoItemType itemType, String phone, String email, String website, String social) {
		super(itemType.ordinal());
		Intrinsics.checkNotNullParameter(itemType, "itemType");
		this.itemType = itemType;
		this.phone = phone;
		this.email = email;
		this.website = website;
		this.social = social;
	}

	@Override
	public ProfileInfoItemType getItemType() {
		return this.itemType;
	}

	public final String getPhone() {
		return this.phone;
	}

	public final String getWebsite() {
		return this.website;
	}

	public final String getSocial() {
		return this.social;
	}

	public final String getEmail() {
		return this.email;
	}

	/**
	 * Null and empty count alike: phone "" with the other three null gives true, while any one
	 * non-empty field gives false.
	 */
	public final boolean isEmpty() {
		CharSequence charSequence = this.phone;
		return (charSequence == null || charSequence.length() == 0)
				&& ((charSequence = this.email) == null || charSequence.length() == 0)
				&& ((charSequence = this.website) == null || charSequence.length() == 0)
				&& ((charSequence = this.social) == null || charSequence.length() == 0);
	}

	@Override
	public String resolveText(Resources resources) {
		// Returns the type's label, not any contact value.
		return TextResolver.resolveText(this, resources);
	}

	/**
	 * Any object that is not a ProfileContactItem never matches; otherwise the type and each
	 * string must be equal, with null matching null.
	 */
	@Override
	public boolean isSameAs(Object other) {
		Intrinsics.checkNotNullParameter(other, "other");
		if (!(other instanceof ProfileContactItem)) {
			return false;
		} else {
			ProfileInfoItemType itemType = this.getItemType();
			ProfileContactItem item = (ProfileContactItem) other;
			return itemType == item.getItemType()
					&& Intrinsics.areEqual(this.phone, item.phone)
					&& Intrinsics.areEqual(this.email, item.email)
					&& Intrinsics.areEqual(this.website, item.website)
					&& Intrinsics.areEqual(this.social, item.social);
		}
	}
}
