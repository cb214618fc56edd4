/*
 * Date helpers for day-level and minute-level arithmetic, string parsing and formatting, and
 * same-day and time-window checks, all as static methods on java.util.Date and Calendar. Parsing
 * and formatting default to the shared year-month-day formatter, with overloads that take a
 * caller's SimpleDateFormat. Failures and null inputs generally yield null, -1 or false rather
 * than an exception, and Calendar-based methods use the default time zone and locale.
 */
package fr.valnodor.aoc2.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

	private final static String TAG = "DateUtils";

	/**
	 * Shared formatter instances: the year-month-day one backs the single-argument parse and
	 * format methods, and both can be passed to the overloads that take a SimpleDateFormat.
	 */
	static final SimpleDateFormat usDatePatternFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	static final SimpleDateFormat frDatePatternFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
	/**
	 * Milliseconds are truncated to whole seconds, made absolute, then truncated to minutes, so
	 * argument order doesn't matter: a gap of 150,500 ms gives 150 s and then 2 minutes. Returns
	 * null if either date is null.
	 */
	public static Long getDifferenceBetweenTwoDatesInMinutes(Date firstDate, Date secondDate) {

		Long resultDiff = null;
		if ( firstDate != null && secondDate != null){
			long resultInMilliSecond = secondDate.getTime() - firstDate.getTime();
			long resultInSecond = Math.abs(resultInMilliSecond / 1000);
			long resultInMinute = resultInSecond / 60;
			resultDiff = resultInMinute;
		}
		return resultDiff;
	}

	/**
	 * Both dates must be non-null. Integer division by 86,400,000 ms drops partial days, so a
	 * 36-hour gap gives 1, in either order.
	 */
	public static int getDifferenceBetweenTwoDatesInDays(final Date firstDate, final Date secondDate) {
		final long resultInMilliSecond = secondDate.getTime() - firstDate.getTime();
		return (int) Math.abs((resultInMilliSecond / (1000 * 60 * 60 * 24)));
	}

	/**
	 * Null or empty input returns null without parsing; a ParseException is logged as a warning
	 * and also yields null.
	 */
	public static Date convertStringToDate(String dateToConvert) {
		Date convertedDate = null;
		if (dateToConvert != null && !dateToConvert.equals("")) {
			try {
				convertedDate = usDatePatternFormat.parse(dateToConvert);
			} catch (ParseException e) {
				Log.w(TAG, "Malformed date: " + dateToConvert);
			}
		}
		return convertedDate;
	}

	public static Date convertStringToDate(String dateToConvert, SimpleDateFormat dateFormat) {
		Date convertedDate = null;
		if (dateToConvert != null && !dateToConvert.equals("")) {
			try {
				convertedDate = dateFormat.parse(dateToConvert);
			} catch (Exception e) {
				Log.w(TAG, "Malformed date: " + dateToConvert);
			}
		}
		return convertedDate;
	}

	public static String getDateAsString(Date dateToConvert) {
		String dateAsString = null;
		if (dateToConvert != null) {
			dateAsString = usDatePatternFormat.format(dateToConvert);
		}
		return dateAsString;
	}

	public static String getDateAsString(Date dateToConvert, SimpleDateFormat dateFormat) {
		String dateAsString = null;
		if (dateToConvert != null) {
			dateAsString = dateFormat.format(dateToConvert);
		}
		return dateAsString;
	}

	public static String transformToSpecificDateFormat(String dateToConvert, SimpleDateFormat inputDateFormat, SimpleDateFormat finalDateFormat) {
		// A parse failure gives null, which getDateAsString passes through as null.
		return getDateAsString(convertStringToDate(dateToConvert, inputDateFormat), finalDateFormat);
	}

	public static String getCurrentDateAsString() {
		return getDateAsString(new Date());
	}

	public static String getCurrentTimeAsString() {
		// "hh" is the 12-hour clock with no AM/PM marker, so 14:05 formats as "02:05", using the
		// default locale.
		SimpleDateFormat hoursMinuteFormat = new SimpleDateFormat("hh:mm");
		return hoursMinuteFormat.format(Calendar.getInstance().getTime());
	}

	public static Date addDays(Date date, int nbrDays) {
		Date newDate = null;
		if (date != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Calendar.add carries into the next or previous month and year, and a negative
			// nbrDays moves backwards.
			calendar.add(Calendar.DAY_OF_MONTH, nbrDays);
			newDate = calendar.getTime();
		}
		return newDate;
	}

	public static int getDayOfWeekFromDate(Date dateToFindItsDayOfWeek) {
		int dayOfWeek = -1;
		if (dateToFindItsDayOfWeek != null) {
			Calendar gregorianCalendar = Calendar.getInstance();
			gregorianCalendar.setTime(dateToFindItsDayOfWeek);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; -1 means the date was null.
			dayOfWeek = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
		}
		return dayOfWeek;
	}

	public static int getDayOfMonthFromDate(Date dateToFindItsDayOfMonth) {
		int dayOfMonth = -1;
		if (dateToFindItsDayOfMonth != null) {
			Calendar gregorianCalendar = Calendar.getInstance();
			gregorianCalendar.setTime(dateToFindItsDayOfMonth);
			dayOfMonth = gregorianCalendar.get(Calendar.DATE);
		}
		return dayOfMonth;
	}

	public static int getMonthFromDate(Date dateToFindItsMonth) {
		//Calendar month start from 0
		int month = -1;
		if (dateToFindItsMonth != null) {
			Calendar gregorianCalendar = Calendar.getInstance();
			gregorianCalendar.setTime(dateToFindItsMonth);
			month = gregorianCalendar.get(Calendar.MONTH);
		}
		return month;
	}

	/**
	 * Because only hour and minute are replaced, the reference time keeps currentTime's seconds
	 * and milliseconds, so the test works at minute resolution and accepts times strictly after
	 * the begin minute and up to and including the end minute: with 09:00 to 18:00, 09:00:30 is
	 * false and 18:00:59 is true. A window whose end precedes its begin never matches.
	 */
	public static boolean isHourBetweenStartAndEndHours(Date currentTime, int beginHour, int beginMinute, int endHour, int endMinute) {
	    return isCurrentDateGreaterThanTime(currentTime, beginHour, beginMinute)
				&& isCurrentDateLessThanTime(currentTime, endHour, endMinute);
	}

	private static boolean isCurrentDateGreaterThanTime(Date currentTime, int timeHour, int timeMinute) {
		boolean isAfterBeginTime = false;
		// A negative hour or minute makes the check false, which makes the whole window check
		// false too.
		if (timeHour >= 0 && timeMinute >= 0) {
			Calendar timeVerifier = Calendar.getInstance();
			timeVerifier.setTime(currentTime);
			timeVerifier.set(Calendar.HOUR_OF_DAY, timeHour);
			timeVerifier.set(Calendar.MINUTE, timeMinute);
			isAfterBeginTime = currentTime.after(timeVerifier.getTime());
		}
		return isAfterBeginTime;
	}

	private static boolean isCurrentDateLessThanTime(Date currentTime, int timeHour, int timeMinute) {
		boolean isBeforeEndTime = false;
		if (timeHour >= 0 && timeMinute >= 0) {
			isBeforeEndTime = !isCurrentDateGreaterThanTime(currentTime, timeHour, timeMinute);
		}
		return isBeforeEndTime;
	}

	public static boolean isSameDay(final Date currentDay, final Date secondDay) {
		boolean isSameDay = false;
		if (currentDay != null && secondDay != null) {
			final Calendar firstCalendar = Calendar.getInstance();
			firstCalendar.setTime(currentDay);
			final Calendar secondCalendar = Calendar.getInstance();
			secondCalendar.setTime(secondDay);
			// Fields are read in the default time zone, so two instants can compare differently on
			// devices in other zones.
			isSameDay = firstCalendar.get(Calendar.DATE) == secondCalendar.get(Calendar.DATE)
					&& firstCalendar.get(Calendar.MONTH) == secondCalendar.get(Calendar.MONTH)
					&& firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR);
		}
		return isSameDay;
	}

	public static boolean isDateBeforeNow(String originDate) {
		boolean isBeforeNow = false;
		if (originDate != null) {

			try {
				// 'Z' is a quoted literal, so the text is read in UTC by setting the time zone explicitly.
				String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
				SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				Date date = sdf.parse(originDate);

				// True when now is at or past the parsed instant; null or unparseable input leaves
				// the result false after printing the stack trace.
				isBeforeNow = Calendar.getInstance().getTime().compareTo(date) >= 0;
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		return isBeforeNow;
	}

	public static boolean isDateAfterNow(String originDate) {
		// Being a plain negation, null or unparseable input returns true here.
		return !isDateBeforeNow(originDate);
	}

	public static String getCurrentSimpleDateFormat() {
		// Twelve digits with no separators: four-digit year, month, day, 24-hour hour and minute.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
		return simpleDateFormat.format(new Date());
	}
}
