package com.cytetro.care2.view.decorator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;

/**
 * ItemDecoration implementation that applies a divider where necessary for Lists.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = RecyclerView.HORIZONTAL;
    public static final int VERTICAL_LIST = RecyclerView.VERTICAL;
    private final boolean mIncludeLast;
    private final Paint mPaint;
    private final int mPaddingStart;
    private int mOrientation;

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a
     * {@link RecyclerView}.
     *
     * @param context     Current context, it will be used to access resources.
     * @param orientation Divider orientation. Should be {@link #HORIZONTAL_LIST} or {@link #VERTICAL_LIST}.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, 0, false);
    }

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a
     * {@link RecyclerView}.
     *
     * @param context     Current context, it will be used to access resources.
     * @param orientation Divider orientation. Should be {@link #HORIZONTAL_LIST} or {@link #VERTICAL_LIST}.
     * @param includeLast Should append item divider at last item in list.
     */
    public DividerItemDecoration(Context context, int orientation, boolean includeLast) {
        this(context, orientation, 0, includeLast);
    }

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a
     * {@link RecyclerView}.
     *
     * @param context        Current context, it will be used to access resources.
     * @param orientation    Divider orientation. Should be {@link #HORIZONTAL_LIST} or {@link #VERTICAL_LIST}.
     * @param paddingStartDP Left offset in DP.
     * @param includeLast    Should append item divider at last item in list.
     */
    public DividerItemDecoration(Context context, int orientation, int paddingStartDP, boolean includeLast) {
        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        // Converts dp to px and truncates the fraction, e.g. 5 dp at density 1.5 gives 7.5, stored
        // as 7 px.
        mPaddingStart = (int) (paddingStartDP * density);

        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(context, R.color.gray2));
        // A stroke width equal to density makes the divider 1 dp thick, e.g. 3 px at density 3.0.
        mPaint.setStrokeWidth(resources.getDisplayMetrics().density);
        mOrientation = orientation;
        mIncludeLast = includeLast;
    }

    /**
     * @param orientation #HORIZONTAL_LIST or #VERTICAL_LIST
     */
    public void setOrientation(int orientation) {
        // Only this setter validates; the constructors store any value, and onDraw uses horizontal
        // dividers for anything other than VERTICAL_LIST.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    /**
     * ItemDecoration.onDraw runs before the item views draw, so dividers sit beneath the children.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // Counts only children that are laid out, so "last" means the last one on screen, not the
        // last adapter item. With no children the count is -1 and nothing is drawn.
        final int childCount = mIncludeLast ? parent.getChildCount() : parent.getChildCount() - 1;
        final float startX = parent.getPaddingLeft();
        final float endX = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // The divider sits below the child's bottom margin, not on the child's edge.
            final float y = child.getBottom() + params.bottomMargin;
            // The inset applies only on the left, whatever the layout direction.
            canvas.drawLine(startX + mPaddingStart, y, endX, y, mPaint);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int childCount = mIncludeLast ? parent.getChildCount() : parent.getChildCount() - 1;
        final float top = parent.getPaddingTop();
        final float bottom = parent.getHeight() - parent.getPaddingBottom();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final float x = child.getRight() + params.rightMargin;
            // In horizontal lists the same inset moves the line's top end down instead.
            canvas.drawLine(x, top + mPaddingStart, x, bottom, mPaint);
        }
    }
}
