/*
 * Highlights the calendar cell for today: shouldDecorate compares each shown day against a date
 * stored at construction, and decorate gives the matching cell the stored highlight drawable and
 * white text.
 */
package com.cytetro.care2.view.decorator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.util.CompareUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Used to decorate current day
 */
public class CurrentDayDecorator implements DayViewDecorator {

    private final Drawable highlightDrawable;
    /**
     * Captured once when the decorator is built, so a decorator that outlives midnight keeps
     * highlighting the earlier day until a new one is created.
     */
    private final CalendarDay today;


    public CurrentDayDecorator(Context context) {
        highlightDrawable = ContextCompat.getDrawable(context, R.drawable.current_date_selector);
        today = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(@NonNull CalendarDay calendarDay) {
        return CompareUtils.equals(today, calendarDay);
    }

    @Override
    public void decorate(@NonNull DayViewFacade view) {
        view.setBackgroundDrawable(highlightDrawable);
        // White text is set together with the background so the day number stays readable on the
        // highlight.
        view.addSpan(new ForegroundColorSpan(Color.WHITE));
    }
}
