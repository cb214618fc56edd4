package fr.valnodor.aoc2.data.stores.remote;

/**
 * The hours of a store on one date: the day's name (string resource), whether it works that day,
 * its opening and closing time, and whether it is open now (only for today).
 */
public class StoreDayWorkHours {
    public int dayKey;
    public boolean isWorkingDay;
    public boolean isOpenedNow;
    public Integer startHours;
    public Integer startMinutes;
    public Integer endHours;
    public Integer endMinutes;
}
