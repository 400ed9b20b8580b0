/*
 * Supplies a table column that shows each connection profile's last-used date as text and orders
 * profiles by that date. The Object overloads cast their arguments to ConnectionProfile and pass
 * them to the typed methods, so any other row type throws ClassCastException.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

final class DateColumn extends BaseColumn {
	private final DateFormat format;

	public DateColumn(@NotNull DateFormat format) {
		if (format == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		super(RepositoryProfileTexts.getLastUsedAtLabel());
		this.format = format;
	}

	/**
	 * Returns null rather than formatted text when the profile has no last-used date.
	 */
	public String formatDate(@NotNull ConnectionProfile profile) {
		if (profile == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		Date date = profile.getLastUsed();
		if (date == null) {
			return null;
		}
		return format.format(date);
	}

	public int compare(@NotNull ConnectionProfile profile, @NotNull ConnectionProfile other, boolean descending) {
		if (profile == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		if (other == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		}
		return CompareUtil.applyDescending(compareDates(profile, other), descending);
	}

	/**
	 * Two present dates are ordered by their millisecond values. When either date is missing,
	 * CompareUtil.compareNullable decides where the null goes. The descending flip is applied
	 * afterwards in compare, not here.
	 */
	private int compareDates(ConnectionProfile profile, ConnectionProfile other) {
		Date date = profile.getLastUsed();
		Date otherDate = other.getLastUsed();
		if (date != null && otherDate != null) {
			return CompareUtil.compareLongs(date.getTime(), otherDate.getTime());
		}
		return CompareUtil.compareNullable(date, otherDate);
	}

	@Override
	public String getCellText(Object value) {
		return formatDate((ConnectionProfile) value);
	}

	public int compare(Object value, Object other, boolean descending) {
		return compare((ConnectionProfile) value, (ConnectionProfile) other, descending);
	}
}
