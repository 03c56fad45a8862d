package app.dnd.ui;

import com.zalvalin.chat.R;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import app.schedule.TimeWindow;
import app.util.DateMath;

import Se.q_2;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds the do-not-disturb choices and their descriptions, all measured from one fixed moment,
 * now. That moment is the only state written to a Parcel and the only field used by equals and
 * hashCode. getOptions makes options for four windows (half hour, two hours, four hours, none).
 * getOptionLabel turns a number of seconds into a window. Each option gets a label chosen by the
 * window's identity or type, and a description from formatLabel, which computes the window's end
 * from now and picks how much date detail to show. The four date formats are each held in a Re.g_2
 * built from a factory lambda and read back through getValue().
 */
public final class DoNotDisturbOptions implements Parcelable {
    private final Date now;
    private final Re.g_2 hourMinuteFormat;
    private final Re.g_2 weekdayFormat;
    private final Re.g_2 monthDayFormat;
    private final Re.g_2 monthDayYearFormat;

    /**
     * Only now comes from the caller. The format holders are made from static factories, so two
     * instances with the same now differ only in their holder objects, which equals ignores.
     */
    public DoNotDisturbOptions(Date now) {
        Intrinsics.checkNotNullParameter(now, "now");
        this.now = now;
        this.hourMinuteFormat = Re.h_2.b(
            () -> createHourMinuteFormat()
        );
        this.weekdayFormat = Re.h_2.b(
            () -> createWeekdayFormat()
        );
        this.monthDayFormat = Re.h_2.b(
            () -> createMonthDayFormat()
        );
        this.monthDayYearFormat = Re.h_2.b(
            () -> createMonthDayYearFormat()
        );
    }

    /**
     * The seconds are mapped to a window by TimeWindowFactory.windowFor with this same now, so
     * this description shares its starting moment with the fixed options.
     */
    public final DndOption getOptionLabel(int seconds, Resources res) {
        Intrinsics.checkNotNullParameter(res, "res");
        return this.createOption(TimeWindow.TimeWindowFactory.windowFor(seconds, this.now), res);
    }

    public final List getOptions(Resources res) {
        Intrinsics.checkNotNullParameter(res, "res");
        // The four windows are created in the order half hour, two hours, four hours, none, and
        // passed as one array to q_2.m.
        return q_2.m(
             new DndOption[]{
                createOptionItem((TimeWindow)TimeWindow.HalfHourWindow.INSTANCE, res),
                createOptionItem((TimeWindow)TimeWindow.TwoHourWindow.INSTANCE, res),
                createOptionItem((TimeWindow)TimeWindow.FourHourWindow.INSTANCE, res),
                createOptionItem((TimeWindow)TimeWindow.NoWindow.INSTANCE, res)
            }
        );
    }

    public final String getTitle(Resources res) {
        Intrinsics.checkNotNullParameter(res, "res");
        String title = res.getString(R.string.do_not_disturb_message);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        return title;
    }

    private final DndOption createOptionItem(TimeWindow window, Resources res) {
        return this.createOption(window, res);
    }

    private final DndOption createOption(TimeWindow window, Resources res) {
        String label;
        // An unrecognised window gets an empty label.
        if (Intrinsics.areEqual(window, TimeWindow.NoWindow.INSTANCE)) {
            label = res.getString(R.string.indefinitely);
        } else if (Intrinsics.areEqual(window, TimeWindow.HalfHourWindow.INSTANCE)) {
            label = res.getString(R.string.half_hour);
        } else if (Intrinsics.areEqual(window, TimeWindow.TwoHourWindow.INSTANCE)) {
            label = res.getString(R.string.two_hours);
        } else if (Intrinsics.areEqual(window, TimeWindow.FourHourWindow.INSTANCE)) {
            label = res.getString(R.string.four_hours);
        } else if (window instanceof TimeWindow.TomorrowWindow) {
            label = res.getString(R.string.tomorrow);
        } else if (window instanceof TimeWindow.NextWeekWindow) {
            label = res.getString(R.string.next_week);
        } else {
            label = "";
        }


        String desc = this.formatLabel(res, window);
        // getString results are taken as non-null here; the empty default label passes this check
        // as well.
        Intrinsics.checkNotNull(label);
        return new DndOption(label, desc, window);
    }

    private final String formatLabel(Resources res, TimeWindow window) {
        // The end moment is now plus the amount that the window's duration calculator returns for
        // now, converted to int and applied by DateMath.add. Every description below renders this
        // one date.
        Date labelEndDate = DateMath.add(now, ((Number)window.getDurationCalculator().invoke(now)).intValue());
        if (Intrinsics.areEqual(window, TimeWindow.NoWindow.INSTANCE)) {
            String string = res.getString(R.string.dnd_option_message_turn_off_manually);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        } else {
            // The four predicates are tried in this order and the first that holds wins. The
            // chosen forms add detail step by step: the first two show only the time, the third
            // adds the weekday, and the fourth adds the month and day. For example, if isAfterEnd
            // and isAtOrBeforeEnd are false but isAtOrAfterEnd is true, the text holds the time
            // and the weekday.
            if (window.isAfterEnd(now, labelEndDate)) {
                return this.formatAfterEnd(res, labelEndDate);
            } else if (window.isAtOrBeforeEnd(now, labelEndDate)) {
                return this.formatAtOrBeforeEnd(res, labelEndDate);
            } else if (window.isAtOrAfterEnd(now, labelEndDate)) {
                return this.formatAtOrAfterEnd(res, labelEndDate);
            } else {
                // When none of the four predicates holds, the fullest form, with the year, is
                // used.
                return window.isBeforeEnd(now, labelEndDate) ? this.formatBeforeEnd(res, labelEndDate) : this.formatFullDateTime(res, labelEndDate);
            }
        }
    }

    private final String formatAfterEnd(Resources res, Date labelEndDate) {
        // The hour is rendered with "HH:mm", which uses 24-hour time, so half past two in the
        // afternoon shows as 14:30.
        String text = res.getString(R.string.dnd_option_message_after_end, this.getHourMinuteFormat().format(labelEndDate));
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        return text;
    }

    private final String formatAtOrBeforeEnd(Resources res, Date labelEndDate) {
        String text = res.getString(R.string.dnd_option_message_at_or_before_end, this.getHourMinuteFormat().format(labelEndDate));
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        return text;
    }

    private final String formatAtOrAfterEnd(Resources res, Date labelEndDate) {
        // Time and weekday are passed in that order as the two arguments of the resource string.
        // "EEEE" gives the full weekday name in the default locale.
        String text = res.getString(R.string.dnd_option_message_at_or_after_end, this.getHourMinuteFormat().format(labelEndDate), this.getWeekdayFormat().format(labelEndDate));
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        return text;
    }

    private final String formatBeforeEnd(Resources res, Date labelEndDate) {
        // The date part uses "MMMM d": the full month name, then the day of the month without zero
        // padding.
        String text = res.getString(R.string.dnd_option_message_before_end, this.getHourMinuteFormat().format(labelEndDate), this.getWeekdayFormat().format(labelEndDate), this.getMonthDayFormat().format(labelEndDate));
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        return text;
    }

    private final String formatFullDateTime(Resources res, Date labelEndDate) {
        // This reuses the string resource of formatBeforeEnd; the year appears only because the
        // date part uses "MMMM d yyyy" instead.
        String text = res.getString(R.string.dnd_option_message_before_end, this.getHourMinuteFormat().format(labelEndDate), this.getWeekdayFormat().format(labelEndDate), this.getMonthDayYearFormat().format(labelEndDate));
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        return text;
    }

    private final SimpleDateFormat getMonthDayFormat() {
        return (SimpleDateFormat)this.monthDayFormat.getValue();
    }

    private final SimpleDateFormat getMonthDayYearFormat() {
        return (SimpleDateFormat)this.monthDayYearFormat.getValue();
    }

    private final SimpleDateFormat getWeekdayFormat() {
        return (SimpleDateFormat)this.weekdayFormat.getValue();
    }

    private final SimpleDateFormat getHourMinuteFormat() {
        return (SimpleDateFormat)this.hourMinuteFormat.getValue();
    }

    private static final SimpleDateFormat createHourMinuteFormat() {
        // Each format takes the default locale at the moment it is created, so its weekday and
        // month names follow the device language.
        return new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    private static final SimpleDateFormat createWeekdayFormat() {
        return new SimpleDateFormat("EEEE", Locale.getDefault());
    }

    private static final SimpleDateFormat createMonthDayFormat() {
        return new SimpleDateFormat("MMMM d", Locale.getDefault());
    }

    private static final SimpleDateFormat createMonthDayYearFormat() {
        return new SimpleDateFormat("MMMM d yyyy", Locale.getDefault());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeSerializable(this.now);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DoNotDisturbOptions)) {
            return false;
        } else {
            DoNotDisturbOptions that = (DoNotDisturbOptions)other;
            // Two instances are equal exactly when their now values are equal; the format holders
            // play no part.
            if (!Intrinsics.areEqual(this.now, that.now)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        return this.now.hashCode();
    }

    public String toString() {
        return "DoNotDisturbOptions(now=" + this.now + ")";
    }

    /**
     * Reads back the single Date that writeToParcel wrote and hands it to the constructor. A null
     * read fails the constructor's non-null check.
     */
    public static final class DoNotDisturbOptionsCreator implements android.os.Parcelable.Creator {
        public final DoNotDisturbOptions createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new DoNotDisturbOptions((Date)parcel.readSerializable());
        }

        public final DoNotDisturbOptions[] newArray(int size) {
            return new DoNotDisturbOptions[size];
        }
    }

    public static final Parcelable.Creator<DoNotDisturbOptions> CREATOR = new DoNotDisturbOptionsCreator();
}
