/*
 * Lists the kinds of profile row, each with a label string resource and a stable id.
 */
package app.profile2;

import com.zalvalin.chat.R;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProfileInfoItemType {
	STATUS(R.string.status),
	MOBILE(R.string.online_indicator_mobile),
	EMAIL(R.string.online_indicator_mobile),
	WEBSITE(R.string.online_indicator_working),
	SOCIAL_BUTTONS(R.string.online_indicator_working);

	private static final EnumEntries<ProfileInfoItemType> lookup = EnumEntriesKt.enumEntries(values());

	private final int labelRes;

	private final long stableId;

	ProfileInfoItemType(int labelRes) {
		this.labelRes = labelRes;
		// Ids count down by ordinal from -459783: STATUS gets -459783 and MOBILE -459784, so
		// reordering entries changes them.
		this.stableId = -459783L - ordinal();
	}

	public final int getLabelRes() {
		return labelRes;
	}

	public final long getStableId() {
		return stableId;
	}
}
