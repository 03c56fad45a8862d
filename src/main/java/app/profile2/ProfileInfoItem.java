/*
 * Shared contract for profile rows: each exposes its type, and TextResolver supplies the common
 * resolveText, which looks up the type's label resource.
 */
package app.profile2;

import android.content.res.Resources;

import app.observable.Changeable;

import kotlin.jvm.internal.Intrinsics;

public interface ProfileInfoItem extends Changeable {

	ProfileInfoItemType getItemType();

	String resolveText(Resources res);

	abstract class TextResolver {
		public static String resolveText(ProfileInfoItem profileInfoItem, Resources res) {
			Intrinsics.checkNotNullParameter(res, "res");
			String string = res.getString(profileInfoItem.getItemType().getLabelRes());
			Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
			return string;
		}
	}
}
