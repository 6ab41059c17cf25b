// Stand-in for the WeekViewEvent of the android-week-view build the app was written against: that build
// gives an event a "blocked" flag (a constructor taking it and isBlocked()), which the served
// android-week-view 1.2.6 lacks. This class replaces the served one, with the members the library's
// WeekView and the app call.
package com.alamkanak.weekview;

import java.util.Calendar;

public class WeekViewEvent {
    private long mId;
    private Calendar mStartTime;
    private Calendar mEndTime;
    private String mName;
    private String mLocation;
    private int mColor;
    private boolean mBlocked;

    public WeekViewEvent() {
    }

    public WeekViewEvent(long id, String name, int startYear, int startMonth, int startDay, int startHour,
                         int startMinute, int endYear, int endMonth, int endDay, int endHour, int endMinute) {
        this(id, name, calendar(startYear, startMonth, startDay, startHour, startMinute),
                calendar(endYear, endMonth, endDay, endHour, endMinute));
    }

    public WeekViewEvent(long id, String name, String location, Calendar startTime, Calendar endTime) {
        this(id, name, startTime, endTime);
        mLocation = location;
    }

    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime) {
        mId = id;
        mName = name;
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime, boolean blocked) {
        this(id, name, startTime, endTime);
        mBlocked = blocked;
    }

    /**
     * Seconds and milliseconds are set to zero here, so two events built from the same numbers get
     * equal times; the library's int constructor sets only the year, month, day, hour and minute,
     * which leaves the current seconds and milliseconds in place.
     */
    private static Calendar calendar(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, hour, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    public void setStartTime(Calendar startTime) {
        mStartTime = startTime;
    }

    public Calendar getEndTime() {
        return mEndTime;
    }

    public void setEndTime(Calendar endTime) {
        mEndTime = endTime;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public boolean isBlocked() {
        return mBlocked;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof WeekViewEvent && ((WeekViewEvent) o).mId == mId);
    }

    @Override
    public int hashCode() {
        return (int) (mId ^ (mId >>> 32));
    }
}
