package com.cytetro.care2.view.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.view.adapter.data.SectionVH;

/**
 * ItemDecoration implementation that applies a divider where necessary for Lists.
 * No divider is drawn next to section headers.
 */
public class SmartDividerDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    private final Paint mPaint;
    private final int mPadding;
    private int mOrientation;
    private int mStart;

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a
     * {@link RecyclerView}.
     *
     * @param context     Current context, it will be used to access resources.
     * @param orientation Divider orientation. Should be {@link #VERTICAL} or {@link #HORIZONTAL}.
     */
    public SmartDividerDecoration(Context context, int orientation) {
        this(context, orientation, 0, R.color.gray2);
    }

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a
     * {@link RecyclerView}.
     *
     * @param context     Current context, it will be used to access resources.
     * @param orientation Divider orientation. Should be {@link #VERTICAL} or {@link #HORIZONTAL}.
     * @param padding Padding in DP
     */
    public SmartDividerDecoration(Context context, int orientation, int padding) {
        this(context, orientation, padding, R.color.gray2);
    }

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a
     * {@link RecyclerView}.
     *
     * @param context     Current context, it will be used to access resources.
     * @param orientation Divider orientation. Should be {@link #VERTICAL} or {@link #HORIZONTAL}.
     * @param padding Padding in DP
     * @param dividerColor Divider color resource.
     */
    public SmartDividerDecoration(Context context, int orientation, int padding, int dividerColor) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to px and truncates, e.g. 72 dp at density 1.5 gives 108 px.
        mPadding = (int) (padding * density);

        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(context, dividerColor));
        // A stroke width equal to density gives a 1 dp line.
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        mOrientation = orientation;
        // By default, dividers start after the first attached child.
        mStart = 0;
    }

    /**
     * @param orientation #HORIZONTAL or #VERTICAL
     */
    public void setOrientation(int orientation) {
        // The constructors do not check orientation; onDraw treats any value other than VERTICAL
        // as horizontal.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation");
        }
        mOrientation = orientation;
    }

    /**
     * @param start Start index
     */
    public void setStart(int start) {
        mStart = start;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // Stops one short because each pass reads child i + 1, so the last attached child never
        // gets a divider. If mStart is at or past this count, nothing is drawn.
        int childCount = parent.getChildCount() - 1;
        // The padding insets only the left end of the line.
        float x1 = parent.getPaddingLeft() + mPadding;
        float x2 = parent.getWidth() - parent.getPaddingRight();

        for (int i = mStart; i < childCount; ) {
            RecyclerView.ViewHolder holderNext = parent.getChildViewHolder(parent.getChildAt(i + 1));
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder holderPrev = parent.getChildViewHolder(child);
            // Both neighbours are checked, so a header suppresses the divider on both of its
            // sides.
            if (!(holderPrev instanceof SectionVH) && !(holderNext instanceof SectionVH)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        child.getLayoutParams();
                final float y = child.getBottom() + params.bottomMargin;
                canvas.drawLine(x1, y, x2, y, mPaint);
            }
            i = i + 1;
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount() - 1;
        // The padding insets only the top end of the line.
        float y1 = parent.getPaddingTop() + mPadding;
        float y2 = parent.getHeight() - parent.getPaddingBottom();

        for (int i = mStart; i < childCount; ) {
            RecyclerView.ViewHolder holderNext = parent.getChildViewHolder(parent.getChildAt(i + 1));
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder holderPrev = parent.getChildViewHolder(child);
            if (!(holderPrev instanceof SectionVH) && !(holderNext instanceof SectionVH)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        child.getLayoutParams();
                final float x = child.getRight() + params.rightMargin;
                canvas.drawLine(x, y1, x, y2, mPaint);
            }
            i = i + 1;
        }
    }
}
