/*
 * All geometry lives in one Matrix that maps bitmap pixels to view coordinates. Drawing uses it
 * directly, hit tests invert it, and the handle positions come from mapping the bitmap's corners
 * through it into points. The gesture is chosen on ACTION_DOWN (delete, scale-rotate, drag, or
 * pass-through), and later MOVE events act only on the stored mode. Scale-rotate rebuilds the
 * matrix from a snapshot taken when the gesture starts, while drag adds each small offset. The
 * OperationListener is called without a null check, so it must be set before a touch lands on the
 * sticker or a handle.
 */
package com.rennotor.ramadan786photoframe.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker (an image or a text bitmap) drawn through a Matrix over the whole editing layout.
 * In edit mode it shows a frame with a delete handle (top-left) and a scale/rotate handle
 * (bottom-right). Touches outside the sticker and its handles return false, so they reach the
 * views beneath.
 */
public class IslamicframeStickerView extends View {
    /**
     * These are the gesture modes. NONE makes MOVE events do nothing until the next DOWN chooses a
     * mode.
     */
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;
    private Bitmap mBitmap;
    private final Matrix matrix = new Matrix();
    /**
     * This is the matrix as it was when a scale-rotate gesture began. Each MOVE resets to it, so
     * the scale and angle applied are totals for the gesture rather than steps.
     */
    private final Matrix startMatrix = new Matrix();
    // The four corners (clockwise from top-left) and the centre, in view coordinates.
    private final float[] points = new float[10];
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The handle radius is 12 dp in pixels, which is 36 px at density 3. Touches count as hits up
     * to twice that, 72 px.
     */
    private final float radius;
    private boolean isInEdit;
    /**
     * Set after the first size change has positioned a bitmap, so later resizes keep the user's
     * transform.
     */
    private boolean placed;
    private int mode = NONE;
    /**
     * lastX and lastY give the drag delta between moves. The centre, distance and angle are fixed
     * when a scale-rotate gesture starts.
     */
    private float lastX, lastY, centerX, centerY, startDistance, startAngle;
    private OperationListener operationListener;

    public IslamicframeStickerView(Context context) {
        super(context);
        radius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    public void setImageResource(int resId) {
        // decodeResource returns null for a resource it cannot decode; then the view draws nothing
        // and ignores touches.
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * Setting a bitmap does not reposition it. Placement happens only in the first onSizeChanged
     * that runs with a bitmap present, so a bitmap set after layout keeps the current matrix.
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && mBitmap != null) {
            placed = true;
            // Centred, and no larger than half of the view's smaller side.
            float scale = Math.min(1f, Math.min(w, h) / 2f / Math.max(mBitmap.getWidth(), mBitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - mBitmap.getWidth() * scale) / 2f, (h - mBitmap.getHeight() * scale) / 2f);
        }
    }

    private void updatePoints() {
        // This is the only place points is refreshed from the current matrix, so onTouchEvent and
        // onDraw each call it before reading corners.
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        matrix.mapPoints(points, new float[]{0, 0, w, 0, w, h, 0, h, w / 2f, h / 2f});
    }

    private boolean onHandle(float x, float y, int index) {
        // Index 0 is the top-left delete corner and index 4 the bottom-right scale-rotate corner.
        // The hit area is twice the drawn radius.
        return Math.hypot(x - points[index], y - points[index + 1]) <= radius * 2;
    }

    private boolean onSticker(float x, float y) {
        // Mapping the touch back through the inverse tests it against the unrotated bitmap
        // rectangle, so a rotated sticker is hit only on its own area, not its axis-aligned
        // bounds. If the matrix has no inverse, inverse stays the identity.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Points exactly on an edge count as inside.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight();
    }

    private double angle(float x, float y) {
        // atan2 gives an angle from -180 to 180 degrees, with 0 to the right of the centre. The
        // angle grows clockwise on screen because y grows downward.
        return Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap, every touch passes through to the views beneath.
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                updatePoints();
                // The delete handle is checked before the scale handle and the body, and only in
                // edit mode. The mode is cleared so any moves in this gesture do nothing.
                if (isInEdit && onHandle(x, y, 0)) {
                    mode = NONE;
                    operationListener.onDeleteClick();
                } else if (isInEdit && onHandle(x, y, 4)) {
                    mode = SCALE_ROTATE;
                    startMatrix.set(matrix);
                    centerX = points[8];
                    centerY = points[9];
                    // The distance from the centre at touch-down is the baseline. A finger that
                    // moves from 100 px to 150 px away from the centre scales the sticker by 1.5.
                    startDistance = (float) Math.hypot(x - centerX, y - centerY);
                    startAngle = (float) angle(x, y);
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                    lastX = x;
                    lastY = y;
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                    // Moves this view last among its siblings, so it draws above the other
                    // stickers and receives touches first.
                    bringToFront();
                } else {
                    // Returning false on DOWN gives up the rest of this gesture, so the touch can
                    // reach a sticker or view beneath.
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The delta is added in view coordinates, so dragging follows the finger the
                    // same way at any rotation or scale.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == SCALE_ROTATE && startDistance > 0) {
                    // About the centre the sticker had when the gesture began.
                    float scale = (float) Math.hypot(x - centerX, y - centerY) / startDistance;
                    // The guard above skips moves when DOWN was exactly on the centre, where the
                    // ratio would divide by zero. For example, a finger going from 45 to 135
                    // degrees and from 100 to 50 px turns the snapshot by 90 degrees and halves
                    // it.
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, centerX, centerY);
                    matrix.postRotate((float) angle(x, y) - startAngle, centerX, centerY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the gesture clears the mode, and the matrix keeps its last value.
                mode = NONE;
                return true;
            default:
                // Other actions, such as a second pointer going down, are consumed and have no
                // effect.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        // A null paint draws the bitmap with default paint settings.
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            updatePoints();
            // Draws four edges. At i = 6, the modulo wraps to points 0 and 1, closing the frame
            // from the bottom-left corner back to the top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(points[i], points[i + 1], points[(i + 2) % 8], points[(i + 3) % 8], framePaint);
            }
            // Placeholder handles: red deletes, blue scales and rotates.
            handlePaint.setColor(Color.RED);
            canvas.drawCircle(points[0], points[1], radius, handlePaint);
            handlePaint.setColor(Color.BLUE);
            canvas.drawCircle(points[4], points[5], radius, handlePaint);
        }
    }

    /**
     * These callbacks come only from onTouchEvent. onDeleteClick fires on the delete handle, and
     * onEdit then onTop fire when a drag starts. The view does not remove itself on delete.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(IslamicframeStickerView stickerView);

        void onTop(IslamicframeStickerView stickerView);
    }
}
