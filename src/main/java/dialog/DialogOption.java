/*
 * Describes one dialog row as an immutable, parcelable value: a type, icon and text resource ids,
 * and a state code that OptionAdapter maps to a text colour. equals and hashCode compare all four
 * ints, so two options built from the same values count as the same item.
 */
package dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogOption implements Parcelable
{

	public static final Creator<DialogOption> CREATOR = new Creator<DialogOption>()
	{
		@Override
		public DialogOption createFromParcel(Parcel in) {
			return new DialogOption(in);
		}

		@Override
		public DialogOption[] newArray(int size) {
			return new DialogOption[size];
		}
	};

	private final int iconRes;
	private final int textRes;
	private final int state;
	private final int type;

	/**
	 * State defaults to 0, which the adapter draws in the primary colour.
	 */
	public DialogOption(int type, int iconRes, int textRes) {this(type, iconRes, textRes, 0);}

	public DialogOption(int type, int iconRes, int textRes, int state) {
		this.type = type;
		this.iconRes = iconRes;
		this.textRes = textRes;
		this.state = state;
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them: type, icon, text, state.
	 * Changing one order without the other swaps values between fields.
	 */
	protected DialogOption(Parcel in) {
		type = in.readInt();
		iconRes = in.readInt();
		textRes = in.readInt();
		state = in.readInt();
	}

	public int getIconRes() {return iconRes;}

	public int getTextRes() {return textRes;}

	public int getState() {return state;}

	@Override
	public int describeContents() {return 0;}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		DialogOption option = (DialogOption) o;

		if (type != option.type) return false;
		if (iconRes != option.iconRes) return false;
		if (textRes != option.textRes) return false;
		return state == option.state;
	}

	@Override
	public int hashCode() {
		int result = type;
		result = 31 * result + iconRes;
		result = 31 * result + textRes;
		result = 31 * result + state;
		return result;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(iconRes);
		dest.writeInt(textRes);
		dest.writeInt(state);
	}
}
