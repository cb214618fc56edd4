/*
 * Works out, from a store's weekly hours plus its dated exceptional openings and closings, whether
 * the store is open now, what the coming seven days' hours look like, and which exceptional day to
 * announce within the next fourteen days. Every computation is anchored on NowUtils.getNow(), and
 * dates are matched to the exception collections through the string form from
 * DateUtils.getDateAsString. getStoreOverviewDataForNow gathers the current state and the next
 * exceptional opening and closing into an OverviewData. The display methods then turn that
 * OverviewData into user text by filling numbered placeholders in the store's messages. The
 * weekday index 0 to 6, Sunday first, is shared by TAB_DAYS and the weekly hours map.
 */
package fr.valnodor.aoc2.utils;

import android.app.Application;
import android.content.Context;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.stores.remote.ExceptionalClosingDaysByStore;
import fr.valnodor.aoc2.data.stores.remote.ExceptionalOpeningDatesByStore;
import fr.valnodor.aoc2.data.stores.remote.Store;
import fr.valnodor.aoc2.data.stores.remote.StoreDayWorkHours;
import fr.valnodor.aoc2.data.stores.remote.StoreOpeningHoursDays;
import fr.valnodor.aoc2.data.stores.remote.WeekDay;
import fr.valnodor.aoc2.data.stores.remote.WeeklyOpeningHours;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StoreUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to slot 0 and Saturday (7) to
     * slot 6; the order must stay Sunday first for every lookup in this class to name the right
     * day.
     */
    private static final Integer[] TAB_DAYS = new Integer[] {
            R.string.day_sunday,
            R.string.day_monday,
            R.string.day_tuesday,
            R.string.day_wednesday,
            R.string.day_thursday,
            R.string.day_friday,
            R.string.day_saturday
    };

    // --Exceptional Opening days--

    public static ExceptionalOpeningDatesByStore getStoreExceptionalOpeningDays(Application application, Store store) {
        // Stays null when no exception lies in the window or when the matched entry has no store
        // message, and callers treat null as nothing to display.
        ExceptionalOpeningDatesByStore storeExceptionalOpenings = null;

        // get calendar now
        Calendar cal = Calendar.getInstance();
        cal.setTime(NowUtils.getNow());

        // Truncating to midnight puts the window bounds on day boundaries rather than on the
        // current time of day.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // Get the first exceptional opening day between today and 14 days after.

        // get all opening days exceptional
        Map<String, WeekDay> cExceptionalOpeningDays = store.getCExceptionalOpeningDays();

        if (cExceptionalOpeningDays != null && !cExceptionalOpeningDays.isEmpty()) {

            Date now = cal.getTime();

            // With MIN_DAYS 0 and MAX_DAYS 14 the window runs from today's midnight, inclusive, up
            // to the midnight fourteen days later, exclusive; for a run on the 3rd, dates from the
            // 3rd through the 16th can match, while one parsed to exactly the 17th at midnight
            // cannot.
            Date dateInf = DateUtils.addDays(now, MIN_DAYS);
            Date dateSup = DateUtils.addDays(now, MAX_DAYS);

            // Set on the first in-window entry even when the message turns out null, so the loop
            // stops there and the method returns null rather than looking at later entries.
            boolean foundAfterDateInf = false;

            Date currentDate;
            Set<Map.Entry<String, WeekDay>> entrySet = cExceptionalOpeningDays.entrySet();
            Iterator<Map.Entry<String, WeekDay>> iter = entrySet.iterator();
            // First here means first in the map's iteration order, which is the earliest date only
            // if the map itself iterates in date order.
            while (iter.hasNext() && !foundAfterDateInf) {

                Map.Entry<String, WeekDay> entry = iter.next();
                String dateAsString = entry.getKey();
                WeekDay weekDay = entry.getValue();

                currentDate = DateUtils.convertStringToDate(dateAsString);

                // Inclusive at dateInf through the before-or-equal test, exclusive at dateSup
                // through the strict after test.
                if (dateSup.after(currentDate) && (dateInf.before(currentDate) || dateInf.equals(currentDate))) {
                    foundAfterDateInf = true;
                    String message = store.getCExceptionalOpeningDaysText();
                    if (message != null) {
                        // Zero-pads each part, so 9 hours and 5 minutes become "09" and "05"
                        // before R.string.time_formatter joins them.
                        String startTimeFormatted = String.format("%02d", weekDay.getStartTimeHours());
                        String startTimeMinutesFormatted = String.format("%02d", weekDay.getStartTimeMinutes());
                        String startTime = application.getResources().getString(R.string.time_formatter, startTimeFormatted, startTimeMinutesFormatted);

                        String endTimeFormatted = String.format("%02d", weekDay.getEndTimeHours());
                        String endTimeMinutesFormatted = String.format("%02d", weekDay.getEndTimeMinutes());
                        String endTime = application.getResources().getString(R.string.time_formatter, endTimeFormatted, endTimeMinutesFormatted);

                        // Carries the raw WeekDay and matched date alongside the formatted times,
                        // so the display method can rebuild the day and times itself.
                        storeExceptionalOpenings = new ExceptionalOpeningDatesByStore(message, weekDay, currentDate, startTime, endTime);
                    }
                }
            }
        }

        return storeExceptionalOpenings;
    }

    /**
     * Mirrors the opening-day search over the store's list of closing dates, but keeps only the
     * message and the matched date since a closed day has no hours.
     */
    public static ExceptionalClosingDaysByStore getStoreExceptionalClosingDays(Store store) {
        ExceptionalClosingDaysByStore storeExceptionalClosing = null;

        // get calendar now
        Calendar cal = Calendar.getInstance();
        cal.setTime(NowUtils.getNow());

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // Get the first exceptional closing day between today and 14 days after.

        Date now = cal.getTime();

        Date dateInf = DateUtils.addDays(now, MIN_DAYS);
        Date dateSup = DateUtils.addDays(now, MAX_DAYS);

        // get all closing days exceptional
        List<String> cExceptionalClosingDays = store.getCExceptionalClosingDays();
        if (cExceptionalClosingDays != null && !cExceptionalClosingDays.isEmpty()) {

            boolean foundAfterDateInf = false;

            Date currentDate;
            // The loop keeps iterating after a match but the flag turns later entries into no-ops;
            // the result is the first in-window date in list order, and null if that entry's
            // message is null.
            for (String dateAsString : cExceptionalClosingDays) {
                if (!foundAfterDateInf) {
                    currentDate = DateUtils.convertStringToDate(dateAsString);
                    if (dateSup.after(currentDate) && (dateInf.before(currentDate) || dateInf.equals(currentDate))) {
                        foundAfterDateInf = true;
                        String message = store.getCExceptionalClosingDaysText();
                        if (message != null) {
                            storeExceptionalClosing = new ExceptionalClosingDaysByStore(message, currentDate);
                        }
                    }
                }
            }
        }

        return storeExceptionalClosing;
    }

    /**
     * Delegates to getOpenCloseDataForDate with the current instant, which compares the current
     * time against the hours in force for today.
     */
    public static boolean isStoreOpen(Store store) {
        return getOpenCloseDataForDate(store, NowUtils.getNow()).isOpenedNow;
    }

    /**
     * Returns null when the weekly hours map is missing or has no entry for today, or when an
     * exceptional opening key maps to a null value; getStoreOverviewDataForNow replaces that null
     * with a closed state.
     */
    static OpenCloseDesc getCurrentDayState(Application application, Store store) {

        // Exceptional opening days take precedence, then exceptional closing days, then weekly opening hours.

        Date now = NowUtils.getNow();
        WeekDay targetDay = null;

        // get now date as string
        String dateAsString = DateUtils.getDateAsString(now);

        // check exceptional opening days with on actual date:
        if (store.getCExceptionalOpeningDays() != null && store.getCExceptionalOpeningDays().containsKey(dateAsString)) {
            // containsKey decides the branch, so a date listed as an exceptional opening wins here
            // even if the same date also appears in the closing list.
            targetDay = store.getCExceptionalOpeningDays().get(dateAsString);
        } else {
            // check exceptional closing days
            if (store.getCExceptionalClosingDays() != null && store.getCExceptionalClosingDays().indexOf(dateAsString) >=0) {
                // Closed days get an explicit closed description at once, skipping formatWeekDay.
                return new OpenCloseDesc(false, new StringData(R.string.day_closed));
            } else {
                // Check weekly opening day now.
                WeeklyOpeningHours cWeeklyOpeningHours = store.getCWeeklyOpeningHours();
                if (cWeeklyOpeningHours == null) {
                    return new OpenCloseDesc(false, new StringData(R.string.day_closed));
                } else {
                    Map<Integer, WeekDay> weeklyOpeningHoursInMap = cWeeklyOpeningHours.getWeeklyOpeningHoursInMap();
                    if (weeklyOpeningHoursInMap != null) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(now);

                        // Converts Calendar's 1-based Sunday-first day to the 0-based key of the
                        // weekly map, e.g. Wednesday (4) becomes 3.
                        int currentDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
                        targetDay = weeklyOpeningHoursInMap.get(currentDay);
                    }
                }
            }
        }

        // formatWeekDay decides open or closed by the current time against targetDay's hours,
        // whichever source supplied them.
        return formatWeekDay(application, targetDay);
    }

    /**
     * Builds seven rows starting from today and advancing one calendar day at a time, each naming
     * its weekday through getOpenCloseDataForDate's dayKey; returns null only when weekly hours
     * exist but their map is null.
     */
    public static List<StoreOpeningHoursDays> getStoreOpeningDaysAndHoursList(Store store) {
        List<StoreOpeningHoursDays> days = new ArrayList<>();

        WeeklyOpeningHours cWeeklyOpeningHours = store.getCWeeklyOpeningHours();

        StringData closedDaySpan = new StringData(R.string.day_closed);

        Calendar cal = Calendar.getInstance();
        cal.setTime(NowUtils.getNow());

        // Without weekly hours every row shows closed, including dates that have an exceptional
        // opening.
        if (cWeeklyOpeningHours == null) {
            int startDay = cal.get(Calendar.DAY_OF_WEEK) -1;

            for (int i = 0; i < 7; i++) {
                StoreOpeningHoursDays storeOpeningHoursDays = new StoreOpeningHoursDays();
                StoreDayWorkHours openCloseDataForDate = getOpenCloseDataForDate(store, cal.getTime());
                storeOpeningHoursDays.setDayName(new StringData(openCloseDataForDate.dayKey));
                storeOpeningHoursDays.setDayOpeningHours(closedDaySpan);
                days.add(storeOpeningHoursDays);
                startDay = (startDay + 1) % 7;

                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else {
            Map<Integer, WeekDay> weeklyOpeningHoursInMap = cWeeklyOpeningHours.getWeeklyOpeningHoursInMap();
            if (weeklyOpeningHoursInMap != null) {
                // startDay is the 0-based weekday of the current row and keys the weekly map in
                // step with cal.
                int startDay = cal.get(Calendar.DAY_OF_WEEK) -1;

                WeekDay storeOpening;
                for (int i = 0; i < 7; i++) {
                    StoreDayWorkHours openCloseDataForDate = getOpenCloseDataForDate(store, cal.getTime());
                    StoreOpeningHoursDays storeOpeningHoursDays = new StoreOpeningHoursDays();
                    storeOpeningHoursDays.setDayName(new StringData(openCloseDataForDate.dayKey));
                    if (openCloseDataForDate.isWorkingDay) {
                        // isWorkingDay reflects exceptional closings and openings for that date,
                        // but the displayed hours text comes from the weekly entry for the
                        // weekday; a working day with no weekly entry shows closed.
                        storeOpening = weeklyOpeningHoursInMap.get(startDay);
                        if (storeOpening != null) {
                            String time = storeOpening.getTime();
                            storeOpeningHoursDays.setDayOpeningHours(new StringData(time));
                        } else {
                            storeOpeningHoursDays.setDayOpeningHours(closedDaySpan);
                        }
                    } else {
                        storeOpeningHoursDays.setDayOpeningHours(closedDaySpan);
                    }

                    days.add(storeOpeningHoursDays);
                    // Wraps modulo 7 alongside cal, e.g. Friday's 5 becomes 6 and then 0 for
                    // Sunday.
                    startDay = (startDay + 1) % 7;

                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
            } else {
                return null;
            }
        }
        return days;
    }

    /**
     * Resolves one date into a StoreDayWorkHours: the weekday name key, whether it is a working
     * day and its hours, and whether the store is open at this moment. Exceptional closing days
     * are checked first here, then exceptional openings, then weekly hours, so a date in both
     * exception collections counts as non-working here while getCurrentDayState treats it as open.
     */
    private static StoreDayWorkHours getOpenCloseDataForDate(Store store, Date date) {
        StoreDayWorkHours dayWorkHours = new StoreDayWorkHours();

        // The current instant is read apart from date, because isOpenedNow compares the present
        // time and is only meaningful when date falls on today.
        Date now = NowUtils.getNow();

        // get date as string
        String dateAsString = DateUtils.getDateAsString(date);

        Calendar now_cal = Calendar.getInstance();
        now_cal.setTime(date);

        // is targeted day today
        boolean isTargetDayInToday = DateUtils.isSameDay(now, date);

        // check exceptional closing days
        // get week of day as in week number so we can use the Map index.
        int day_of_week = now_cal.get(Calendar.DAY_OF_WEEK) - 1;
        // Set before any branch, so every result carries a day name even when the store has no
        // hours at all.
        dayWorkHours.dayKey = TAB_DAYS[day_of_week];

        if (store.getCExceptionalClosingDays() != null && store.getCExceptionalClosingDays().contains(dateAsString)) {
            dayWorkHours.isWorkingDay = false;
        } else if (store.getCExceptionalOpeningDays() != null && store.getCExceptionalOpeningDays().get(dateAsString) != null) {
            WeekDay weekDay = store.getCExceptionalOpeningDays().get(dateAsString);
            dayWorkHours.isWorkingDay = true;
            dayWorkHours.startHours = weekDay.getStartTimeHours();
            dayWorkHours.startMinutes = weekDay.getStartTimeMinutes();
            dayWorkHours.endHours = weekDay.getEndTimeHours();
            dayWorkHours.endMinutes = weekDay.getEndTimeMinutes();
        } else {

            // Check weekly opening day now.
            WeeklyOpeningHours cWeeklyOpeningHours = store.getCWeeklyOpeningHours();

            WeekDay weekDay = null;
            if (cWeeklyOpeningHours != null) {
                Map<Integer, WeekDay> weeklyOpeningHoursInMap = cWeeklyOpeningHours.getWeeklyOpeningHoursInMap();
                if (weeklyOpeningHoursInMap != null) {
                    weekDay = weeklyOpeningHoursInMap.get(day_of_week);
                    // All four hour and minute parts must be present; a partially filled weekday
                    // counts as non-working rather than passing nulls on.
                    if (weekDay != null
                            && weekDay.getEndTimeHours() != null && weekDay.getEndTimeMinutes() != null
                            && weekDay.getStartTimeHours() != null && weekDay.getStartTimeMinutes() != null) {

                        Integer startHours = weekDay.getStartTimeHours();
                        Integer startMinutes = weekDay.getStartTimeMinutes();

                        Integer endHours = weekDay.getEndTimeHours();
                        Integer endMinutes = weekDay.getEndTimeMinutes();

                        dayWorkHours.startHours = startHours;
                        dayWorkHours.startMinutes = startMinutes;
                        dayWorkHours.endHours = endHours;
                        dayWorkHours.endMinutes = endMinutes;
                        dayWorkHours.isWorkingDay = true;
                    } else {
                        dayWorkHours.isWorkingDay = false;
                    }
                }
            }
        }

        // check if is opened now
        if (!dayWorkHours.isWorkingDay || !isTargetDayInToday || dayWorkHours.endMinutes == null) {
            // Only today can be open now; other dates, non-working days and days whose end minutes
            // are unset are reported closed regardless of the clock.
            dayWorkHours.isOpenedNow = false;
        } else {
            dayWorkHours.isOpenedNow = DateUtils.isHourBetweenStartAndEndHours(now, dayWorkHours.startHours, dayWorkHours.startMinutes, dayWorkHours.endHours, dayWorkHours.endMinutes);
        }

        return dayWorkHours;
    }

    /**
     * Yields an open state with an open-until text when the current time falls inside the day's
     * hours, a closed state when it does not or any hour part is null, and null only when weekDay
     * itself is null.
     */
    private static OpenCloseDesc formatWeekDay(Context context, WeekDay weekDay) {
        if (weekDay != null) {

            if (weekDay.getEndTimeHours() != null && weekDay.getEndTimeMinutes() != null
                    && weekDay.getStartTimeHours() != null && weekDay.getStartTimeMinutes() != null) {

                int startHours = weekDay.getStartTimeHours();
                int startHoursMinutes = weekDay.getStartTimeMinutes();

                int endHours = weekDay.getEndTimeHours();
                int endHoursMinutes = weekDay.getEndTimeMinutes();

                Date now = NowUtils.getNow();
                boolean isHourBetweenStartAndEndHours = DateUtils.isHourBetweenStartAndEndHours(now, startHours, startHoursMinutes, endHours, endHoursMinutes);

                if (isHourBetweenStartAndEndHours) {
                    StringData openCloseDescription;

                    Map<String, String> valuesMap = new HashMap<>();
                    // The end time fills the {{hour}} placeholder of
                    // R.string.cart_cc_time_open_until, padded as elsewhere, e.g. 19 and 0 become
                    // "19" and "00".
                    valuesMap.put("{{hour}}", context.getResources().getString(R.string.time_formatter, String.format("%02d", endHours), String.format("%02d", endHoursMinutes)));

                    openCloseDescription = new StringData(R.string.cart_cc_time_open_until, valuesMap);
                    return new OpenCloseDesc(true, openCloseDescription);
                }

                return new OpenCloseDesc(false, new StringData(R.string.day_closed));
            } else {
                return new OpenCloseDesc(false, new StringData(R.string.day_closed));
            }

        }

        return null;
    }

    /**
     * Pairs the open flag with the text shown for the current day; every construction in this
     * class passes a non-null description.
     */
    static class OpenCloseDesc {
        boolean isOpen;
        StringData openCloseDescription;

        OpenCloseDesc(boolean isOpen, StringData openCloseDescription) {
            this.isOpen = isOpen;
            this.openCloseDescription = openCloseDescription;
        }
    }

    /**
     * Computes the current state and the next exceptional opening and closing independently, so
     * both exception fields can be set at once and either can be null.
     */
    public static OverviewData getStoreOverviewDataForNow(Application application, Store store) {
        OverviewData overviewData = new OverviewData();

        OpenCloseDesc currentDayState = getCurrentDayState(application, store);
        if (currentDayState == null) {
            currentDayState = new OpenCloseDesc(false, new StringData(R.string.day_closed));
        }
        overviewData.isOpen = currentDayState.isOpen;
        overviewData.openCloseDesc = currentDayState.openCloseDescription;

        overviewData.exceptionalOpen = getStoreExceptionalOpeningDays(application, store);
        overviewData.exceptionalClosed = getStoreExceptionalClosingDays(store);

        return overviewData;
    }

    /**
     * Result holder filled by getStoreOverviewDataForNow and read by the display methods.
     */
    public static class OverviewData {
        public boolean isOpen;
        StringData openCloseDesc;
        public ExceptionalOpeningDatesByStore exceptionalOpen;
        public ExceptionalClosingDaysByStore exceptionalClosed;

        public boolean isOpen() {
            return isOpen;
        }

        public StringData getOpenCloseDesc() {
            return openCloseDesc;
        }

        public ExceptionalOpeningDatesByStore getExceptionalOpen() {
            return exceptionalOpen;
        }

        public ExceptionalClosingDaysByStore getExceptionalClosed() {
            return exceptionalClosed;
        }
    }

    /**
     * Bounds in days from today for the exceptional-day window: start inclusive, end exclusive.
     */
    private static final int MIN_DAYS = 0;
    private static final int MAX_DAYS = 14;

    /**
     * Joins the opening text and the closing text with a blank line when both exist, returns the
     * one that exists otherwise, and returns null rather than an empty string when neither does.
     */
    public static String getExceptionalOpeningAndClosingDaysToDisplay(Context context, OverviewData storeOverviewData) {
        StringBuilder builder = new StringBuilder();

        String exceptionalOpeningDaysToDisplay = getExceptionalOpeningDaysToDisplay(context, storeOverviewData);
        String exceptionalClosingDaysToDisplay = getExceptionalClosingDaysToDisplay(context, storeOverviewData);

        if  (exceptionalOpeningDaysToDisplay != null &&  exceptionalClosingDaysToDisplay != null) {
            builder.append(exceptionalOpeningDaysToDisplay);
            builder.append("\n\n");
            builder.append(exceptionalClosingDaysToDisplay);
        } else if (exceptionalOpeningDaysToDisplay != null) {
            builder.append(exceptionalOpeningDaysToDisplay);
        } else if (exceptionalClosingDaysToDisplay != null) {
            builder.append(exceptionalClosingDaysToDisplay);
        }

        return (builder.length() > 0) ? builder.toString() : null;
    }

    /**
     * Fills {0} with the weekday name, {1} with the day of month and {2} with the month name
     * looked up in Constants.TAB_MOTHS; a null message yields null.
     */
    public static String getExceptionalClosingDaysToDisplay(Context context, OverviewData storeOverviewData) {
        if (storeOverviewData.getExceptionalClosed() != null) {
            Date date = storeOverviewData.exceptionalClosed.getDate();
            // Shifted down by one so the value indexes TAB_DAYS from slot 0, as with the Calendar
            // lookups elsewhere.
            int dayOfWeekFromDate = DateUtils.getDayOfWeekFromDate(date) - 1;
            int monthOfDateFromDate = DateUtils.getMonthFromDate(date);
            String message = storeOverviewData.exceptionalClosed.getMessage();
            if (message != null) {
                message = message.replace("{0}", context.getResources().getString(TAB_DAYS[dayOfWeekFromDate]));
                message = message.replace("{1}", String.valueOf(DateUtils.getDayOfMonthFromDate(date)));
                message = message.replace("{2}", context.getResources().getString(Constants.TAB_MOTHS[monthOfDateFromDate]));
                return message;
            }
        }

        return null;
    }

    /**
     * Uses the same {0} to {2} placeholders as the closing text plus {3} and {4} for the start and
     * end times; a null WeekDay leaves those two as empty strings.
     */
    public static String getExceptionalOpeningDaysToDisplay(Context context, OverviewData storeOverviewData) {
        if (storeOverviewData.getExceptionalOpen() != null) {
            Date date = storeOverviewData.exceptionalOpen.getDate();
            WeekDay weekDay = storeOverviewData.exceptionalOpen.getWeekDay();
            String message = storeOverviewData.exceptionalOpen.getMessage();

            int dayOfWeekFromDate = DateUtils.getDayOfWeekFromDate(date) - 1;
            int monthOfDateFromDate = DateUtils.getMonthFromDate(date);

            String startHours = "";
            String endHours = "";
            if (weekDay != null) {
                // The times are rebuilt from the WeekDay with the same zero-padding and
                // R.string.time_formatter as in getStoreExceptionalOpeningDays.
                startHours = context.getResources().getString(R.string.time_formatter, String.format("%02d", weekDay.getStartTimeHours()), String.format("%02d", weekDay.getStartTimeMinutes()));
                endHours = context.getResources().getString(R.string.time_formatter, String.format("%02d", weekDay.getEndTimeHours()), String.format("%02d", weekDay.getEndTimeMinutes()));
            }

            if (message != null) {
                message = message.replace("{0}", context.getResources().getString(TAB_DAYS[dayOfWeekFromDate]));
                message = message.replace("{1}", String.valueOf(DateUtils.getDayOfMonthFromDate(date)));
                message = message.replace("{2}", context.getResources().getString(Constants.TAB_MOTHS[monthOfDateFromDate]));
                message = message.replace("{3}", startHours);
                message = message.replace("{4}", endHours);

                return message;
            }
        }

        return null;
    }
}
