/*
 * Connects a DrawingView signature pad to Android data binding, so that its bitmap and three flags
 * (edited, drawn, recently cleared) can be bound both ways. The forward setters push a bound value
 * into the view only when it differs from what the view already holds. The canvas setter also
 * drops null bitmaps, and drops a mutable bitmap that arrives just after a clear. The inverse
 * getters read the same state back from the view. The listener methods turn DrawingView draw and
 * clear callbacks into InverseBindingListener.onChange calls, which is how data binding is told to
 * read a value back.
 */
package com.cytetro.care2.viewmodels.bindings;

import android.graphics.Bitmap;

import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import com.cytetro.care2.view.DrawingView;

import java9.util.Objects;

public class DrawingViewBindingAdapter {

    /**
     * Wraps the listener in a new DrawingView callback in which both a drawn and a cleared
     * signature call onChange, so either event counts as a change. Each call adds another
     * callback, and a null listener adds none.
     */
    public static void setCanvasBitmapBindingListener(DrawingView drawingView, InverseBindingListener bindingListener) { //two way data binding

        if (bindingListener != null) {
            drawingView.addCallbacks(new DrawingView.Callbacks() {
                @Override
                public void onSignatureDrawn() {
                    bindingListener.onChange();
                }

                @Override
                public void onSignatureCleared() {
                    bindingListener.onChange();
                }
            });
        }
    }

    /**
     * Registers the same callback as the canvas listener above: a draw or a clear reports a
     * change, and a null listener adds nothing.
     */
    public static void setSignatureEditedBindingListener(DrawingView drawingView, InverseBindingListener bindingListener) { //two way data binding

        if (bindingListener != null) {
            drawingView.addCallbacks(new DrawingView.Callbacks() {
                @Override
                public void onSignatureDrawn() {
                    bindingListener.onChange();
                }

                @Override
                public void onSignatureCleared() {
                    bindingListener.onChange();
                }
            });
        }
    }

    public static void setSignatureRecentlyCleared(DrawingView drawingView, InverseBindingListener bindingListener) { //two way data binding

        if (bindingListener != null) {
            drawingView.addCallbacks(new DrawingView.Callbacks() {
                @Override
                public void onSignatureDrawn() {
                    bindingListener.onChange();
                }

                @Override
                public void onSignatureCleared() {
                    bindingListener.onChange();
                }
            });
        }
    }

    public static void setSignatureDrawnBindingListener(DrawingView drawingView, InverseBindingListener bindingListener) { //two way data binding

        if (bindingListener != null) {
            drawingView.addCallbacks(new DrawingView.Callbacks() {
                @Override
                public void onSignatureDrawn() {
                    bindingListener.onChange();
                }

                @Override
                public void onSignatureCleared() {
                    bindingListener.onChange();
                }
            });
        }
    }

    @BindingAdapter("app:signatureCanvas")
    public static void setSignatureCanvas(DrawingView drawingView, Bitmap newCanvas) {
        // A null bitmap is dropped, so this attribute can never empty the view.
        if (newCanvas == null) return;
        // Skips the bitmap the view already holds, for example the one the inverse getter just
        // read back, so a two-way round trip does not reset the canvas.
        if (Objects.equals(newCanvas, drawingView.getSignatureCanvas()))
            return;

        // Right after a clear, a mutable bitmap is ignored so that it cannot redraw over the
        // cleared pad. An immutable bitmap still goes through.
        if (newCanvas.isMutable() && drawingView.isSignatureRecentlyCleared()) {
            return;
        }

        drawingView.setSignatureCanvas(newCanvas);
    }

    /**
     * Returns the view's current bitmap, which is the value copied back into the bound property
     * when the canvas change event is raised.
     */
    @InverseBindingAdapter(attribute = "app:signatureCanvas", event = "app:signatureCanvasAttrChanged")
    public static Bitmap getSignatureCanvas(DrawingView drawingView) {
        return drawingView.getSignatureCanvas();
    }

    @BindingAdapter(value = "app:isSignatureEdited", requireAll = false)
    public static void setSignatureEdited(DrawingView drawingView, boolean isSignatureEdited) {
        // Writes only on a real change. For example, binding true while the view already reports
        // true does nothing, which avoids redundant writes into the view.
        if (drawingView.isSignatureEdited() != isSignatureEdited) {
            drawingView.setSignatureEdited(isSignatureEdited);
        }
    }

    @InverseBindingAdapter(attribute = "app:isSignatureEdited", event = "app:isSignatureEditedAttrChanged")
    public static boolean getIsSignatureEdited(DrawingView drawingView) {
        return drawingView.isSignatureEdited();
    }

    @BindingAdapter(value = "app:isSignatureDrawn", requireAll = false)
    public static void setSignatureDrawn(DrawingView drawingView, boolean isSignatureDrawn) {
        if (drawingView.isSignatureDrawn() != isSignatureDrawn) {
            drawingView.setSignatureDrawn(isSignatureDrawn);
        }
    }

    @InverseBindingAdapter(attribute = "app:isSignatureDrawn", event = "app:isSignatureDrawnAttrChanged")
    public static boolean isSignatureDrawn(DrawingView drawingView) {
        return drawingView.isSignatureDrawn();
    }

    @BindingAdapter(value = "app:isSignatureRecentlyCleared", requireAll = false)
    public static void setSignatureRecentlyCleared(DrawingView drawingView, boolean wasSignatureCanvasRecentlyCleared) {
        if (drawingView.isSignatureRecentlyCleared() != wasSignatureCanvasRecentlyCleared) {
            drawingView.setSignatureRecentlyCleared(wasSignatureCanvasRecentlyCleared);
        }
    }

    @InverseBindingAdapter(attribute = "app:isSignatureRecentlyCleared", event = "app:isSignatureRecentlyClearedAttrChanged")
    public static boolean isSignatureRecentlyCleared(DrawingView drawingView) {
        return drawingView.isSignatureRecentlyCleared();
    }

}
