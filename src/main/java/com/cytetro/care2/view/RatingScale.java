/*
 * Shows a seek bar with one text label per step and lines the labels up under the step positions.
 * setIntervals stores key/value entries, builds one label view per entry in the inner relative
 * layout and sets the seek bar maximum to the last index, so progress doubles as an index into the
 * entries. onMeasure keeps the latest measure specs; when bounds change, onLayout pads the labels
 * from the seek bar and thumb widths, then re-measures and re-lays out the label container with
 * those specs. getIdForSave, getLabel and setCurrentValue translate between progress and entries.
 */
package com.cytetro.care2.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cytetro.care2.R;
import com.cytetro.care2.view.adapter.data.StringKeyValue;

import java.util.ArrayList;
import java.util.List;

public class RatingScale extends LinearLayout {
    private RelativeLayout relativeLayout = null;
    private SeekBar Seekbar = null;
    private List<String> labels = new ArrayList<String>();
    /**
     * Entries in seek bar order: index i matches progress i and the i-th label.
     */
    private List<StringKeyValue> values = new ArrayList<>();
    /**
     * Last specs passed to onMeasure, reused in onLayout to re-measure the label container; 0
     * until the first measure.
     */
    private int WidthMeasureSpec = 0;
    private int HeightMeasureSpec = 0;

    public RatingScale(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the child views into this view, so the lookups in getRelativeLayout and
        // getSeekbar return null before this runs. The context must be an Activity, or the cast in
        // getActivity throws ClassCastException.
        getActivity().getLayoutInflater().inflate(R.layout.row_extended_field_rating_scale, this);
    }
    private Activity getActivity() {
        return (Activity) getContext();
    }
    public RelativeLayout getRelativeLayout() {
        // Looked up once and cached; a lookup before inflation stores null and is retried on the
        // next call.
        if (relativeLayout == null) {
            relativeLayout = (RelativeLayout) findViewById(R.id.extended_fields_intervals);
        }
        return relativeLayout;
    }
    public SeekBar getSeekbar() {
        if (Seekbar == null) {
            Seekbar = (SeekBar) findViewById(R.id.extended_fields_dropdown_seek_bar);
        }
        return Seekbar;
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);

        // Re-measure and lay out the intervals after aligning them
        if (changed) {
            // Paddings depend on seek bar and label widths, which are known only after layout, so
            // they are set here. The container is then measured and placed again at its current
            // bounds so the new paddings count in this pass.
            alignIntervals();

            getRelativeLayout().measure(WidthMeasureSpec, HeightMeasureSpec);

            getRelativeLayout().layout(getRelativeLayout().getLeft(),
                                       getRelativeLayout().getTop(),
                                       getRelativeLayout().getRight(),
                                       getRelativeLayout().getBottom());
        }
    }
    private void alignIntervals() {
        int seekbarOffset = getSeekbarThumbWidth();
        int seekbarOffsetPadding = seekbarOffset / 2;
        // Width left for spacing: seek bar width minus the first label's width, or the full width
        // when there are no labels.
        int paddingIntervals = getSeekbar().getWidth() - (getRelativeLayout().getChildAt(0) != null ? getRelativeLayout().getChildAt(0).getWidth() : 0);
        int seekbarIntervals = paddingIntervals - seekbarOffset;
        // A max of 0 is treated as 1 to avoid dividing by zero. Example: thumb 20, seek bar 400,
        // first label 30 give 370, then 350; with max 4, integer division yields 87 per step and
        // 10 of edge padding.
        int intervalOffset = seekbarIntervals / (getSeekbar().getMax() == 0 ? 1 : getSeekbar().getMax());

        alignFirstInterval(seekbarOffsetPadding);
        alignIntervalsInBetween(intervalOffset);
        alignLastInterval(seekbarOffsetPadding, intervalOffset);
    }
    private int getSeekbarThumbWidth() {
        return getResources().getDimensionPixelOffset(R.dimen.seekbar_thumb_width);
    }
    private void alignFirstInterval(int seekbarOffsetPadding) {
        View rootView = getRelativeLayout().getChildAt(0);
        if (rootView != null) {
            TextView textView = (TextView)rootView;
            textView.setPadding(seekbarOffsetPadding, 0, 0, 0);
        }
    }
    private void alignIntervalsInBetween(int intervalOffset) {
        int offset      = 0;
        int intervalsIndex = 1;
        // Covers children 1 to count-2. Each label sits RIGHT_OF the previous one, so its left
        // padding is the step less half its width and half the previous middle label. With step
        // 87, a 30 px label gets 87-15-0=72 and a following 40 px one gets 87-20-15=52.
        for (int i = intervalsIndex; i < getRelativeLayout().getChildCount() - 1; i++) {
            View rootView = getRelativeLayout().getChildAt(i);
            if (rootView != null) {
                TextView textView = (TextView)rootView;
                int textViewWidth = textView.getWidth();
                textView.setPadding(Math.round(intervalOffset - textViewWidth / 2 - offset / 2), 0, 0, 0);
                offset = textViewWidth;
            }
        }
    }
    private void alignLastInterval(int seekbarOffsetPadding, int intervalOffset) {
        int index = getRelativeLayout().getChildCount() - 1;
        View rootView = null;
        if (index >= 0) {
            rootView = getRelativeLayout().getChildAt(index);
        }
        if (rootView != null) {
            TextView textView = (TextView)rootView;
            // Pads by the step less the full label width and half the thumb, e.g. 87-30-10=47.
            // With a single label the index is 0, so this replaces the padding alignFirstInterval
            // set.
            textView.setPadding(Math.round(intervalOffset - textView.getWidth() - seekbarOffsetPadding), 0, 0, 0);
        }
    }

    // Save internally for measuring in the layout method
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        WidthMeasureSpec = widthMeasureSpec;
        HeightMeasureSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getProgress() {
        return getSeekbar().getProgress();
    }
    public void setProgress(int progress) {
        getSeekbar().setProgress(progress);
    }
    public void setIntervals(List<StringKeyValue> values) {
        if (values != null) {
            this.values.clear();
            this.labels.clear();

            this.values.addAll(values);
            for (StringKeyValue value : values) {
                this.labels.add(value.getName());
            }

            // Views are built only while the container is empty, so a later call updates entries
            // and maximum but keeps the label views already shown.
            displayIntervals(this.labels);
            // Max is the last index, e.g. 5 entries give progress 0 to 4.
            getSeekbar().setMax(this.labels.size() - 1);
        }
    }
    public String getIdForSave() {
        // WARNING: Method can be called before setIntervals
        int progress = getProgress();
        // Returns an empty string when progress has no matching entry or the entry has no id, as
        // before any intervals are set.
        return progress >= 0 && progress < this.values.size() && this.values.get(progress) != null && this.values.get(progress).getId() != null ? this.values.get(progress).getId() : "";
    }
    public String getLabel() {
        int progress = getProgress();
        return progress >= 0 && progress < this.values.size() && this.values.get(progress) != null ? this.values.get(progress).getName() : "";
    }
    private void displayIntervals(List<String> labels) {
        if (getRelativeLayout().getChildCount() == 0) {
            int lastId = 0;
            for (String label : labels) {
                TextView textView = createInterval(label);
                alignTextViewToRightOfPreviousInterval(textView, lastId);
                // generateViewId gives each label a new positive id for the next label's RIGHT_OF
                // rule; 0 marks that there is no previous label.
                lastId = textView.getId();
                getRelativeLayout().addView(textView);
            }
        }
    }
    private TextView createInterval(String value) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.row_extended_field_text, null);

        TextView textView = (TextView)root.findViewById(R.id.rating_scale_interval_text);
        textView.setId(generateViewId());
        textView.setText(value);
        return textView;
    }
    private void alignTextViewToRightOfPreviousInterval(TextView textView, int mPreviousWordId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (mPreviousWordId > 0) {
            params.addRule(RelativeLayout.RIGHT_OF, mPreviousWordId);
        }
        textView.setLayoutParams(params);
    }
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        getSeekbar().setOnSeekBarChangeListener(onSeekBarChangeListener);
    }
    public void setCurrentValue(String currentValue) {
        // An entry matches by id or name. With no match the progress stays as it was; if several
        // match, the last index wins because the loop does not stop. Null or empty input moves the
        // seek bar to 0.
        if (this.values != null && currentValue != null && !currentValue.equals("")) {
            for (int i = 0; i < values.size(); i++) {
                StringKeyValue value = values.get(i);
                if (value != null && (currentValue.equals(value.getId()) || currentValue.equals(value.getName()))) {
                    getSeekbar().setProgress(i);
                }
            }
        } else {
            getSeekbar().setProgress(0);
        }
    }
}
