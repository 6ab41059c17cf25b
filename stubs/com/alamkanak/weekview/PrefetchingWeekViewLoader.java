/*
 * Stand-in for PrefetchingWeekViewLoader, which the served android-week-view 1.2.6 artifact does not
 * contain. It wraps another WeekViewLoader (the activity's MonthLoader) and hands on each period the
 * WeekView asks for to it; the WeekView itself already asks for the periods around the one shown.
 */
package com.alamkanak.weekview;

import java.util.Calendar;
import java.util.List;

public class PrefetchingWeekViewLoader implements WeekViewLoader {

    private final WeekViewLoader loader;

    public PrefetchingWeekViewLoader(WeekViewLoader loader) {
        this.loader = loader;
    }

    @Override
    public double toWeekViewPeriodIndex(Calendar instance) {
        return loader.toWeekViewPeriodIndex(instance);
    }

    @Override
    public List<? extends WeekViewEvent> onLoad(int periodIndex) {
        return loader.onLoad(periodIndex);
    }
}
