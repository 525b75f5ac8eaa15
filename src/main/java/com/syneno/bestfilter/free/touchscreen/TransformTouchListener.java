package com.syneno.bestfilter.free.touchscreen;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Common touch handling for movable overlays: one finger drags the view (translation follows the
 * raw finger movement), two fingers scale it and, if enabled, rotate it. A press and release that
 * never moved past the touch slop and never used a second finger is reported to {@link #onTap}.
 */
public abstract class TransformTouchListener implements View.OnTouchListener {

    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 10f;

    private final boolean rotateEnabled;

    private float downRawX;
    private float downRawY;
    private float lastRawX;
    private float lastRawY;
    private boolean dragging;
    private boolean multiTouch;
    private boolean rebaseDrag;
    private boolean restartPinch;

    private float startDistance;
    private float startAngle;
    private float startScale;
    private float startRotation;

    protected TransformTouchListener(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    /** Called when the gesture was a tap: no drag and no second finger. */
    protected void onTap(View view) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastRawX = downRawX;
                lastRawY = downRawY;
                dragging = false;
                multiTouch = false;
                rebaseDrag = false;
                restartPinch = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    multiTouch = true;
                    startPinch(view, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    if (restartPinch) {
                        restartPinch = false;
                        startPinch(view, event);
                    } else {
                        pinch(view, event);
                    }
                } else {
                    drag(view, event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger may have been one of the tracked ones: re-base the pinch and
                // the drag on the fingers that stay down at the next move.
                restartPinch = true;
                rebaseDrag = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging && !multiTouch) {
                    onTap(view);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void drag(View view, MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        if (rebaseDrag) {
            rebaseDrag = false;
            lastRawX = rawX;
            lastRawY = rawY;
            return;
        }
        if (!dragging) {
            int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            float dx = rawX - downRawX;
            float dy = rawY - downRawY;
            if (dx * dx + dy * dy <= (float) slop * slop) {
                return;
            }
            dragging = true;
        }
        view.setTranslationX(view.getTranslationX() + rawX - lastRawX);
        view.setTranslationY(view.getTranslationY() + rawY - lastRawY);
        lastRawX = rawX;
        lastRawY = rawY;
    }

    private void startPinch(View view, MotionEvent event) {
        float[] p = pointsInParent(view, event);
        startDistance = distance(p);
        startAngle = angle(p);
        startScale = view.getScaleX();
        startRotation = view.getRotation();
    }

    private void pinch(View view, MotionEvent event) {
        float[] p = pointsInParent(view, event);
        if (startDistance > 0f) {
            float scale = startScale * distance(p) / startDistance;
            scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        if (rotateEnabled) {
            view.setRotation(startRotation + angle(p) - startAngle);
        }
    }

    /**
     * Maps the first two pointers from the view's own coordinates (which change as the view is
     * scaled and rotated) to the parent's coordinates, so distances and angles stay comparable.
     */
    private static float[] pointsInParent(View view, MotionEvent event) {
        float[] p = {event.getX(0), event.getY(0), event.getX(1), event.getY(1)};
        Matrix matrix = view.getMatrix();
        if (matrix != null) {
            matrix.mapPoints(p);
        }
        return p;
    }

    private static float distance(float[] p) {
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
