package com.cytetro.care2.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.util.AppDateUtils;
import com.cytetro.care2.util.DateTimeFormatter;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.MutableDateTime;
import org.joda.time.ReadableInstant;

/**
 * A date row and a time row that open pickers when tapped. Date and time live in separate holders
 * and are only combined on read.
 */
public class DateTimeRow extends LinearLayout
    implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    private final SelectorRow dateRow;
    private final SelectorRow timeRow;

    private MutableDateTime date;
    private MutableDateTime time;

    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;

    private OnDateOrTimeSetListener callbacks;

    /**
     * Interface definition for a callback to be invoked when Row value changed.
     */
    public interface OnDateOrTimeSetListener {

        /**
         * Called upon a change of the Date.
         *
         * @param view    The view associated with this listener.
         * @param year    The year that was set.
         * @param monthOfYear The monthOfYear that was set (starting from 1).
         * @param dayOfMonth  The dayOfMonth that was set.
         */
        void onDateSet(DateTimeRow view, int year, int monthOfYear, int dayOfMonth);

        /**
         * Called upon a change of the Time.
         *
         * @param view      The view associated with this listener.
         * @param hourOfDay The hourOfDay that was set.
         * @param minuteOfHour  The minuteOfHour that was set.
         */
        void onTimeSet(DateTimeRow view, int hourOfDay, int minuteOfHour);
    }

    public DateTimeRow(Context context) {
        this(context, null, 0);
    }

    public DateTimeRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateTimeRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating into this attaches both rows as children, so the findViewById calls must come
        // after it.
        LayoutInflater.from(context).inflate(R.layout.row_datetime, this);

        dateRow = (SelectorRow) findViewById(R.id.list_item_datetime_row_date);
        timeRow = (SelectorRow) findViewById(R.id.list_item_datetime_row_time);
        dateRow.setOnClickListener(this);
        timeRow.setOnClickListener(this);

        // When built from code with no attributes, the rows keep the icons and hints from the
        // layout.
        if (attrs != null) {
            TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.DateTimeRow, defStyleAttr, 0);

            try {
                // The icon color is always applied and defaults to gray6. Icons and hints replace
                // the layout's only when they are given.
                int iconColor = a.getColor(R.styleable.DateTimeRow_rowIconColor,
                                           ContextCompat.getColor(getContext(), R.color.gray6));

                String dateHint = a.getString(R.styleable.DateTimeRow_dateHint);
                String timeHint = a.getString(R.styleable.DateTimeRow_timeHint);

                Drawable dateIcon = a.getDrawable(R.styleable.DateTimeRow_dateRowIcon);
                Drawable timeIcon = a.getDrawable(R.styleable.DateTimeRow_timeRowIcon);

                if (dateIcon != null) {
                    dateRow.setIcon(dateIcon);
                }

                if (dateHint != null) {
                    dateRow.setHint(dateHint);
                }

                dateRow.setIconColor(iconColor);

                if (timeIcon != null) {
                    timeRow.setIcon(timeIcon);
                }

                if (timeHint != null) {
                    timeRow.setHint(timeHint);
                }

                timeRow.setIconColor(iconColor);

            } finally {
                // Recycled in finally so the TypedArray is released even if a lookup throws.
                a.recycle();
            }
        }
    }

    public void onlyTimeRow (boolean isHideDateRow) {
        if (dateRow != null) {
            if (isHideDateRow) {
                // GONE rather than INVISIBLE, so the time row takes over the date row's space.
                dateRow.setVisibility(GONE);
            } else {
                dateRow.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The {@link SelectorRow} that hold the date value and act as a button for the
     * {@link DatePickerDialog}.
     *
     * @return the {@link SelectorRow} that holds the date value.
     */
    public SelectorRow getDateRow() {
        return dateRow;
    }

    /**
     * The {@link SelectorRow} that hold the time value and act as a button for the
     * {@link TimePickerDialog}.
     *
     * @return the {@link SelectorRow} that holds the time value.
     */
    public SelectorRow getTimeRow() {
        return timeRow;
    }

    /**
     * Get the date and time as a DateTime object.
     *
     * @return the current date and time as a DateTime object or null if the date or time
     *         haven't been set (ie {@link #hasDate()} or {@link #hasTime()} returns false).
     */
    public DateTime getDateTime() {
        // Only year, month and day come from date, and only hour and minute from time; seconds and
        // millis are zeroed. For example, a date holder at 09:00 and a time holder at 14:30 give
        // that day at 14:30:00.000 in the default zone.
        if (date != null && time != null) {
            return new DateTime(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(),
                                time.getHourOfDay(), time.getMinuteOfHour(), 0, 0);
        }
        return null;
    }

    public DateTime getUtcDateTime() {
        // Combines the halves the same way as getDateTime before the conversion, and is null when
        // either half is unset.
        return (date != null && time != null) ? AppDateUtils.saveWithUtcFormat(new DateTime(date.getYear(),
                                                                                            date.getMonthOfYear(),
                                                                                            date.getDayOfMonth(),
                                                                                            time.getHourOfDay(),
                                                                                            time.getMinuteOfHour(),
                                                                                            0,
                                                                                            0)) : null;
    }

    /**
     * Get the date as millis.
     */
    public long getDateMillis() {
        // 0 stands for "unset", the same value that setDateMillis treats as a clear.
        return date != null ? date.getMillis() : 0;
    }

    /**
     * Get the time as millis.
     */
    public long getTimeMillis() {
        // Includes the holder's date part. After setTime(int, int) on an empty row, that date is
        // January 1 of year 0, so only the time of day is meaningful.
        return time != null ? time.getMillis() : 0;
    }

    /**
     * Set the Date and Time.
     *
     * @param dateTime a {@link DateTime} instance that holds the date and time or null to clear the
     *                values.
     */
    public void setDateTime(DateTime dateTime) {
        // null clears both halves and both row texts.
        if (dateTime == null) {
            date = null;
            time = null;
            dateRow.setText(null);
            timeRow.setText(null);

        } else {
            // Both holders get the full instant. Reads later take only the date fields of one and
            // the hour and minute of the other.
            setDate(dateTime);
            setTime(dateTime);
        }
    }

    /**
     * Set the Date
     *
     * @param millis the date as millis.
     */
    public void setDateMillis(long millis) {
        if (date != null) {
            // A millis value of 0 means "clear", so the epoch instant itself cannot be stored
            // through this method.
            if (millis != 0) {
                date.setMillis(millis);
                dateRow.setText(DateTimeFormatter.DATE.toString(date));

            } else {
                date = null;
                dateRow.setText(null);
            }

        } else if (millis != 0) {
            date = new MutableDateTime(millis);
            dateRow.setText(DateTimeFormatter.DATE.toString(date));

        } else {
            dateRow.setText(null);
        }
    }

    /**
     * Set the Time
     *
     * @param millis the time millis.
     */
    public void setTimeMillis(long millis) {
        if (time != null) {
            if (millis != 0) {
                time.setMillis(millis);
                timeRow.setText(DateTimeFormatter.TIME.toString(time));

            } else {
                time = null;
                timeRow.setText(null);
            }

        } else if (millis != 0) {
            time = new MutableDateTime(millis);
            timeRow.setText(DateTimeFormatter.TIME.toString(time));

        } else {
            timeRow.setText(null);
        }
    }

    /**
     * Set the Date
     *
     * @param year/month/day the date.
     */
    public void setDate(int year, int month, int day) {
        // month is 1-based. A new holder starts at the start of the day, and an existing one keeps
        // its time of day.
        if (date == null) {
            date = new LocalDate(year, month, day).toDateTimeAtStartOfDay().toMutableDateTime();

        } else {
            date.setDate(year, month, day);
        }
        dateRow.setText(DateTimeFormatter.DATE.toString(date));
    }

    /**
     * Set the Date
     *
     * @param date the date.
     */
    public void setDate(ReadableInstant date) {
        if (this.date == null) {
            // A new holder copies the whole instant, including time of day. An existing holder
            // keeps its time of day and takes only the date.
            this.date = new MutableDateTime(date);

        } else {
            this.date.setDate(date);
        }
        dateRow.setText(DateTimeFormatter.DATE.toString(this.date));
    }

    /**
     * Set the Time
     *
     * @param hour/minute the time.
     */
    public void setTime(int hour, int minute) {
        if (time == null) {
            // January 1 of year 0 only carries the hour and minute; getDateTime ignores that date.
            time = new MutableDateTime(0, 1, 1, hour, minute, 0, 0);

        } else {
            time.setTime(hour, minute, 0, 0);
        }
        timeRow.setText(DateTimeFormatter.TIME.toString(time));
    }

    /**
     * Set the Time
     *
     * @param time the time.
     */
    public void setTime(ReadableInstant time) {
        if (this.time == null) {
            // A new holder copies the full instant. An existing holder keeps its own date and
            // takes only the time of day.
            this.time = new MutableDateTime(time);

        } else {
            this.time.setTime(time);
        }
        timeRow.setText(DateTimeFormatter.TIME.toString(this.time));
    }

    /**
     * If this button has a date set.
     *
     * @return if the button has a date set.
     */
    public boolean hasDate() {
        return date != null;
    }

    /**
     * If this button has a time set.
     *
     * @return if the button has a time set.
     */
    public boolean hasTime() {
        return time != null;
    }

    /**
     * Register a callback to be invoked when the value has changed.
     *
     * @param callback The callback that will run.
     */
    public void setOnDateOrTimeSetListener(OnDateOrTimeSetListener callback) {
        callbacks = callback;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Taps land on the child rows, so they must be disabled as well to stop the pickers from
        // opening.
        dateRow.setEnabled(enabled);
        timeRow.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_item_datetime_row_date:

                int year;
                int month;
                int day;

                // Seeds the picker with the stored date, or with today when none is set.
                if (date != null) {
                    year = date.getYear();
                    month = date.getMonthOfYear();
                    day = date.getDayOfMonth();
                } else {
                    DateTime now = DateTime.now();
                    year = now.getYear();
                    month = now.getMonthOfYear();
                    day = now.getDayOfMonth();
                }

                // The dialog is built once and reused, and later taps only re-seed it with the
                // current value.
                if (datePickerDialog == null) {
                    // DatePickerDialog months run 0 to 11 while Joda's run 1 to 12; March is 3
                    // here and 2 in the dialog. Theme 0 uses the context's default dialog theme.
                    datePickerDialog = new DatePickerDialog(getContext(), 0, this, year, month - 1, day);

                } else {
                    datePickerDialog.updateDate(year, month - 1, day);
                }
                datePickerDialog.show();
                break;

            case R.id.list_item_datetime_row_time:

                int hour;
                int minute;
                if (time != null) {
                    hour = time.getHourOfDay();
                    minute = time.getMinuteOfHour();
                } else {
                    DateTime now = DateTime.now();
                    hour = now.getHourOfDay();
                    minute = now.getMinuteOfHour();
                }

                if (timePickerDialog == null) {
                    // false selects the 12-hour clock.
                    timePickerDialog = new TimePickerDialog(getContext(), 0, this, hour, minute, false);

                } else {
                    timePickerDialog.updateTime(hour, minute);
                }
                timePickerDialog.show();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Shifts the picker's 0-based month back to 1-based. State is updated before the listener
        // runs, so the listener can read getDateTime.
        setDate(year, monthOfYear + 1, dayOfMonth);
        if (callbacks != null) {
            callbacks.onDateSet(this, year, monthOfYear + 1, dayOfMonth);
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
        setTime(hourOfDay, minuteOfHour);
        if (callbacks != null) {
            callbacks.onTimeSet(this, hourOfDay, minuteOfHour);
        }
    }
}
