/*
 * Immutable display model for one profile row: type, icon resource, label, original text and an
 * optional Uri to open. Its observable id comes from the type's stable id, so models of the same
 * type share an id. equals, hashCode and isSameAs all compare the same five fields, which keeps
 * them consistent with each other.
 */
package app.profile2;

import android.content.res.Resources;
import android.net.Uri;

import app.observable.ObservableItem;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileInfoItemUiModel extends ObservableItem implements ProfileInfoItem {
	private final ProfileInfoItemType itemType;

	private final int iconRes;

	private final String label;

	private final String originalText;

	/**
	 * The only field allowed to be null.
	 */
	private final Uri openUri;

	public ProfileInfoItemUiModel(ProfileInfoItemType itemType, int iconRes, String label, String originalText, Uri uri) {
		super(itemType.getStableId());
		Intrinsics.checkNotNullParameter(itemType, "itemType");
		Intrinsics.checkNotNullParameter(label, "label");
		Intrinsics.checkNotNullParameter(originalText, "originalText");
		this.itemType = itemType;
		this.iconRes = iconRes;
		this.label = label;
		this.originalText = originalText;
		this.openUri = uri;
	}

	@Override
	public ProfileInfoItemType getItemType() {
		return this.itemType;
	}

	public final int getIconRes() {
		return this.iconRes;
	}

	public final String getLabel() {
		return this.label;
	}

	public final Uri getOpenUri() {
		return this.openUri;
	}

	/**
	 * Checks the fields in declaration order and returns false at the first mismatch; the Uri is
	 * compared with null-safe equality.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (!(obj instanceof ProfileInfoItemUiModel)) {
			return false;
		} else {
			ProfileInfoItemUiModel profileInfoItemUiModel = (ProfileInfoItemUiModel) obj;
			if (this.itemType != profileInfoItemUiModel.itemType) {
				return false;
			} else if (this.iconRes != profileInfoItemUiModel.iconRes) {
				return false;
			} else if (!Intrinsics.areEqual(this.label, profileInfoItemUiModel.label)) {
				return false;
			} else if (!Intrinsics.areEqual(this.originalText, profileInfoItemUiModel.originalText)) {
				return false;
			} else if (!Intrinsics.areEqual(this.openUri, profileInfoItemUiModel.openUri)) {
				return false;
			} else {
				return true;
			}
		}
	}

	public final String getOriginalText() {
		return this.originalText;
	}

	/**
	 * Returns the type's label resource text, not the label field.
	 */
	@Override
	public String resolveText(Resources resources) {
		return TextResolver.resolveText(this, resources);
	}

	@Override
	public int hashCode() {
		// Folds the fields with multiplier 31 in the order equals compares them; a null Uri adds
		// 0.
		int result = ((((((this.itemType.hashCode() * 31) + this.iconRes) * 31) + this.label.hashCode()) * 31) + this.originalText.hashCode()) * 31;
		Uri uri = this.openUri;
		return result + (uri == null ? 0 : uri.hashCode());
	}

	/**
	 * Unlike equals, a null argument throws here; otherwise it checks the same five fields.
	 */
	@Override
	public boolean isSameAs(Object obj) {
		Intrinsics.checkNotNullParameter(obj, "other");
		if (!(obj instanceof ProfileInfoItemUiModel)) {
			return false;
		} else {
			ProfileInfoItemUiModel profileInfoItemUiModel = (ProfileInfoItemUiModel) obj;
			return this.getItemType() == profileInfoItemUiModel.getItemType() && this.iconRes == profileInfoItemUiModel.iconRes && Intrinsics.areEqual(this.label, profileInfoItemUiModel.label) && Intrinsics.areEqual(this.originalText, profileInfoItemUiModel.originalText) && Intrinsics.areEqual(this.openUri, profileInfoItemUiModel.openUri);
		}
	}

	/**
	 * Lists all five fields, printing iconRes under the name icon.
	 */
	@Override
	public String toString() {
		ProfileInfoItemType profileInfoItemType = this.itemType;
		int icon = this.iconRes;
		String labelText = this.label;
		String original = this.originalText;
		Uri uri = this.openUri;
		StringBuilder builder = new StringBuilder("ProfileInfoItemUiModel(itemType=");
		builder.append(profileInfoItemType);
		builder.append(", icon=");
		builder.append(icon);
		builder.append(", label=");
		builder.append(labelText);
		builder.append(", originalText=");
		builder.append(original);
		builder.append(", openUri=");
		builder.append(uri);
		builder.append(")");
		return builder.toString();
	}
}
