package com.cytetro.care2.view.floatingactionbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytetro.care2.manager.DensityManager;

/**
 * A round "+" menu button with action buttons stacked above it (or below it, when not at the bottom
 * of the screen). Collapsed, only the menu button shows and takes touches; a tap on it expands the
 * menu and shows the action buttons with their titles. Buttons come from the layout (child
 * FloatingActionButtons) or from addButton.
 */
public class FloatingActionsMenu extends LinearLayout {

    /**
     * Told when the menu opens or closes.
     */
    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }

    private final FloatingActionButton menuButton;
    private boolean expanded;
    private boolean atBottomOfScreen = true;
    private OnFloatingActionsMenuUpdateListener updateListener;
    private View.OnClickListener menuButtonOnClickListener;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);

        menuButton = new FloatingActionButton(context);
        menuButton.setIconDrawable(new PlusDrawable(DensityManager.getInstance(context).DIPToPixels(2)), false);
        menuButton.setOnClickListener(v -> {
            if (menuButtonOnClickListener != null) {
                menuButtonOnClickListener.onClick(v);
            } else {
                toggle();
            }
        });
        addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Buttons from the layout were added after the menu button; put it back in its place.
        placeMenuButton();
        applyState();
    }

    public void addButton(FloatingActionButton button) {
        int index = atBottomOfScreen ? indexOfChild(menuButton) : getChildCount();
        addView(button, index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        applyState();
    }

    public void removeButton(FloatingActionButton button) {
        if (button != menuButton) {
            removeView(button);
        }
    }

    /**
     * At the bottom of the screen the buttons open upwards, above the menu button; otherwise they
     * open downwards, below it.
     */
    public void setAtBottomOfScreen(boolean atBottomOfScreen) {
        this.atBottomOfScreen = atBottomOfScreen;
        placeMenuButton();
    }

    /** Replaces the menu button's own expand/collapse on tap. */
    public void setMenuButtonOnClickListener(View.OnClickListener listener) {
        this.menuButtonOnClickListener = listener;
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        this.updateListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        if (!expanded) {
            expanded = true;
            applyState();
            if (updateListener != null) {
                updateListener.onMenuExpanded();
            }
        }
    }

    public void collapse() {
        if (expanded) {
            expanded = false;
            applyState();
            if (updateListener != null) {
                updateListener.onMenuCollapsed();
            }
        }
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        menuButton.setEnabled(enabled);
    }

    /**
     * While collapsed, only touches on the menu button are taken; the rest go to the views below.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!expanded && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect bounds = new Rect();
            menuButton.getHitRect(bounds);
            if (!bounds.contains((int) event.getX(), (int) event.getY())) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void placeMenuButton() {
        removeView(menuButton);
        addView(menuButton, atBottomOfScreen ? getChildCount() : 0,
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the action buttons when expanded and hides them (keeping their place) otherwise. */
    private void applyState() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setAlpha(expanded ? 1f : 0f);
                child.setFocusable(expanded);
            }
        }
        menuButton.getIconView().setRotation(expanded ? 45f : 0f);
    }

    /**
     * A white plus sign drawn across the middle of its bounds; turned 45 degrees it reads as a
     * close mark.
     */
    private static class PlusDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        PlusDrawable(int strokeWidth) {
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            size = strokeWidth * 7;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            float half = Math.min(b.width(), b.height()) / 2f;
            canvas.drawLine(cx - half, cy, cx + half, cy, paint);
            canvas.drawLine(cx, cy - half, cx, cy + half, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
