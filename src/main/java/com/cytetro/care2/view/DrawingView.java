package com.cytetro.care2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cytetro.care2.R;
import com.cytetro.care2.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implemented drawing view to allow drawing similar to a whiteboard
 * allowing the user to free handedly write on a digital canvas.
 */
public class DrawingView extends View {

    //region Constants
    private static final int PAINT_COLOR = 0xFF000000;
    /**
     * A new bitmap of this config starts fully transparent, so areas never drawn on stay
     * transparent in the exported PNG.
     */
    private static final Bitmap.Config CONFIG = Bitmap.Config.ARGB_8888;
    //endregion

    //region Fields
    private final int STROKE_WIDTH;

    //drawing path
    private Path drawPath;
    //drawing and canvas paint
    private Paint drawPaint,canvasPaint;
    //canvas
    private Canvas drawCanvas;
    //canvas bitmap
    private Bitmap signatureCanvas;

    private List<Callbacks> callbacks;
    private boolean isSignatureDrawn;
    private boolean isSignatureEdited;
    private boolean isSignatureRecentlyCleared;

    public void setSignatureEdited(final boolean isSignatureEdited) {
        this.isSignatureEdited = isSignatureEdited;
    }

    public boolean isSignatureEdited() {
        return isSignatureEdited;
    }

    public void setSignatureDrawn(final boolean isSignatureDrawn) {
        this.isSignatureDrawn = isSignatureDrawn;
    }

    public boolean isSignatureDrawn() {
        return isSignatureDrawn;
    }

    public void setSignatureRecentlyCleared(final boolean isSignatureRecentlyCleared) {
        this.isSignatureRecentlyCleared = isSignatureRecentlyCleared;
    }

    public boolean isSignatureRecentlyCleared() {
        return isSignatureRecentlyCleared;
    }

    public Bitmap getSignatureCanvas() {
        return signatureCanvas;
    }
    //endregion

    //region Constructor
    public DrawingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        // Stroke width is in raw pixels: 10 on tablets, 5 on phones.
        STROKE_WIDTH = isTablet ? 10 : 5;
        setupDrawing();
    }

    public DrawingView(final Context context) {
        super(context);
        final boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        STROKE_WIDTH = isTablet ? 10 : 5;
        setupDrawing();
    }
    //endregion

    //region Overridden Methods
    private void setupDrawing(){
        callbacks = new ArrayList<>();

        //get drawing area setup for interaction:'
        drawPath = new Path();
        drawPaint = new Paint();
        drawPaint.setColor(PAINT_COLOR);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(STROKE_WIDTH);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        canvasPaint = new Paint(Paint.DITHER_FLAG);
        drawCanvas = new Canvas();
    }

    //Android method to deal with sizing of objects on view areas on the screen
    @Override
    protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight){
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Layout can report a zero size, and Bitmap creation throws on a zero width or height, so
        // the bitmap is only built once the view has a real area.
        if(width > 0 && height > 0) {
            //view is assigned an area size, allow canvas drawing size

            if (signatureCanvas == null) {
                signatureCanvas = Bitmap.createBitmap(width, height, CONFIG);
            } else {
                // On a resize the existing drawing is stretched to the new size rather than
                // cropped. Passing false skips filtering.
                signatureCanvas = Bitmap.createScaledBitmap(signatureCanvas, width, height, false);
            }
            // The off-screen canvas must be rebound to the new bitmap, or finished strokes would
            // land on the old one.
            drawCanvas.setBitmap(signatureCanvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        //draw view
        canvas.drawBitmap(signatureCanvas, 0, 0, canvasPaint);
        canvas.drawPath(drawPath, drawPaint);
    }

    //respond to touch interaction
    @Override
    public boolean onTouchEvent(MotionEvent event){
        float touchX = event.getX();
        float touchY = event.getY();
        //respond to down, move and up events
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                drawPath.moveTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a move marks the signature as drawn. A tap with no move still commits its
                // path on up, but leaves every flag unchanged.
                isSignatureEdited = true;
                drawPath.lineTo(touchX, touchY);
                isSignatureDrawn = true;
                isSignatureRecentlyCleared = false;
                break;
            case MotionEvent.ACTION_UP:
                if (callbacks != null && !callbacks.isEmpty()) {
                    for (final Callbacks callback : callbacks) {
                        // Listeners run before the stroke is written into the bitmap, so reading
                        // the bitmap inside onSignatureDrawn misses this stroke.
                        callback.onSignatureDrawn();
                    }
                }
                drawCanvas.drawPath(drawPath, drawPaint);
                drawPath.reset();
                break;
            default:
                // Any other action, such as a cancel, is not consumed. The pending path is neither
                // committed nor reset.
                return false;
        }
        //redraw
        invalidate();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event){
        // A disabled view takes no touches, so neither the drawing nor the flags can change.
        if (isEnabled()) {
            return super.dispatchTouchEvent(event);
        } else {
            return false;
        }
    }
    //endregion

    //region Public Methods
    public void clear(){
        // Clearing an already empty pad does not count as an edit.
        if (isSignatureDrawn) {
            //Mark as having been changed so when we
            //go to save without having a signature
            //it saves the current empty signature
            isSignatureEdited = true;
        }
        //Mark signature has been cleared
        isSignatureDrawn = false;

        // With no size yet, the bitmap is kept and the recently-cleared flag is not set. Listeners
        // are still told of the clear.
        if(getWidth() > 0 && getHeight() > 0) {
            signatureCanvas = Bitmap.createBitmap(getWidth(), getHeight(), CONFIG);
            drawCanvas.setBitmap(signatureCanvas);
            invalidate();
            //A signature has been cleared recently
            isSignatureRecentlyCleared = true;
        }
        if (callbacks != null && !callbacks.isEmpty()) {
            for (final Callbacks callback : callbacks) {
                callback.onSignatureCleared();
            }
        }
    }

    public void setSignatureCanvas(final Bitmap signatureCanvas) {
        if (signatureCanvas == null) {
            return;
        }
        // Any non-null bitmap counts as drawn, even a blank one.
        isSignatureDrawn = true;
        //An immutable bitmap is scaled to the view size and counts as an edit
        if (!signatureCanvas.isMutable()) {
            // Scaling to the current view size throws if the view has no width or height yet.
            this.signatureCanvas = Bitmap.createScaledBitmap(signatureCanvas, getWidth(), getHeight(), false);

            isSignatureEdited = true;
            isSignatureRecentlyCleared = false;
        } else {
            this.signatureCanvas = signatureCanvas;
        }
        if(drawCanvas != null){
            // Later strokes go into this copy, which becomes signatureCanvas, so onDraw and
            // getImageAsByteArray read the same bitmap.
            this.signatureCanvas = this.signatureCanvas.copy(Bitmap.Config.ARGB_8888, true);
            drawCanvas.setBitmap(this.signatureCanvas);
        }
        invalidate();
        if (isSignatureDrawn
                && callbacks != null
                && !callbacks.isEmpty()) {
            for (final Callbacks callback : callbacks) {
                callback.onSignatureDrawn();
            }
        }

    }

    public byte[] getImageAsByteArray() {
        if(isSignatureDrawn()) {
            // Returns null whenever nothing counts as drawn, for example right after clear().
            return BitmapUtils.bitmapToPngByteArray(signatureCanvas);
        }
        return null;
    }
    //endregion

    public void addCallbacks(final Callbacks callbacks){
        // Listeners are never removed and run in the order they were added. Adding one twice calls
        // it twice.
        this.callbacks.add(callbacks);
    }

    public interface Callbacks {
        /**
         * Signature was drawn on to the canvas
         */
        void onSignatureDrawn();

        /**
         * Signature was cleared of all drawings
         */
        void onSignatureCleared();
    }
}
