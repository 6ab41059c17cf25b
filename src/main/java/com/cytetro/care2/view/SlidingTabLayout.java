package com.cytetro.care2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cytetro.care2.R;
import com.cytetro.care2.manager.DensityManager;

/**
 * A row of tabs with a coloured line under the selected one. The tabs either follow a ViewPager
 * (setViewPager: one tab per page title, a tap turns the page, the line follows the scroll) or are
 * plain options (setTabOptions: a tap selects the tab and is reported to the callbacks).
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Told which option tab was tapped; position is its index in setTabOptions.
     */
    public interface Callbacks {
        void onTabSelected(int position);
    }

    private final TabStrip tabStrip;
    private boolean distributeEvenly;
    private ViewPager viewPager;
    private Callbacks callbacks;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);

        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** When true every tab gets the same width and together they fill the row. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /** Colours of the selection line; with several, tab i uses colour i modulo their count. */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setIndicatorColors(colors);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Shows one tab per option, the first one selected. A tap selects the tab and calls
     * Callbacks.onTabSelected with its index.
     */
    public void setTabOptions(String[] options) {
        viewPager = null;
        tabStrip.removeAllViews();
        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                final int position = i;
                addTab(options[i], v -> {
                    tabStrip.onSelected(position, 0f);
                    scrollToTab(position);
                    if (callbacks != null) {
                        callbacks.onTabSelected(position);
                    }
                });
            }
        }
        tabStrip.onSelected(0, 0f);
    }

    /**
     * Shows one tab per page of the pager's adapter, titled with its page title. A tap turns to
     * that page and the selection line follows the pager.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (SlidingTabLayout.this.viewPager == viewPager) {
                    tabStrip.onSelected(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (SlidingTabLayout.this.viewPager == viewPager) {
                    tabStrip.onSelected(position, 0f);
                    scrollToTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                CharSequence title = adapter.getPageTitle(i);
                addTab(title != null ? title.toString() : "", v -> viewPager.setCurrentItem(position));
            }
        }
        tabStrip.onSelected(viewPager.getCurrentItem(), 0f);
    }

    private void addTab(String title, View.OnClickListener listener) {
        Context context = getContext();
        int padding = DensityManager.getInstance(context).DIPToPixels(16);

        TextView tab = new TextView(context);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTypeface(Typeface.DEFAULT_BOLD);
        tab.setAllCaps(true);
        tab.setTextColor(ContextCompat.getColor(context, R.color.black));
        tab.setPadding(padding, padding, padding, padding);
        tab.setOnClickListener(listener);

        LinearLayout.LayoutParams params = distributeEvenly
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tabStrip.addView(tab, params);
    }

    private void scrollToTab(int position) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
    }

    /**
     * The row of tab views. It draws the selection line under the selected tab, moved towards
     * the next tab by the scroll offset while a page is being dragged.
     */
    private static class TabStrip extends LinearLayout {

        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;
        private int[] indicatorColors;
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            indicatorHeight = DensityManager.getInstance(context).DIPToPixels(3);
            indicatorColors = new int[]{ContextCompat.getColor(context, R.color.theme_main)};
        }

        void setIndicatorColors(int... colors) {
            if (colors != null && colors.length > 0) {
                indicatorColors = colors;
                invalidate();
            }
        }

        void onSelected(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            if (selectionOffset > 0f && next != null) {
                left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
                right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
            }
            indicatorPaint.setColor(indicatorColors[selectedPosition % indicatorColors.length]);
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}
