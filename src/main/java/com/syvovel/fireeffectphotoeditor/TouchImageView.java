/*
 * Keeps one Matrix as the only record of where the picture sits. fit() resets it to a centred fit
 * whenever the bitmap or the view size changes; after that the touch listener adds translations
 * for one-finger drags, and the ScaleGestureDetector adds scalings around the pinch focus. Each
 * change is pushed to the view with setImageMatrix. The moved flag is cleared on every first touch
 * and tells a click apart from a gesture.
 */
package com.syvovel.fireeffectphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows its picture fitted and centred, then lets one finger pan it and two fingers pinch-zoom it.
 * A touch that does not move is a click.
 */
public class TouchImageView extends ImageView {
    Matrix matrix= new Matrix();
    PointF last= new PointF();
    boolean moved;
    ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type the view would ignore the image matrix and place the
        // picture itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector= new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleDetector.onTouchEvent(event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        moved= false;
                        last.set(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger marks the gesture as moved, so lifting after a pinch
                        // never counts as a click.
                        moved= true;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // The finger that stays goes on panning from where it is.
                        int stays= event.getActionIndex() == 0 ? 1 : 0;
                        last.set(event.getX(stays), event.getY(stays));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only one finger pans, since the detector scales during a pinch. last is
                        // still updated below for every move, so a later pan starts without a
                        // jump.
                        if (event.getPointerCount() == 1 && (event.getX() != last.x || event.getY() != last.y)) {
                            matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                            setImageMatrix(matrix);
                            moved= true;
                        }
                        last.set(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            performClick();
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        // Before layout the width is 0, and with no picture there is nothing to fit; onSizeChanged
        // calls this again once the size is known. For example, a 200x100 picture in a 400x400
        // view scales by min(2, 4) = 2 and sits 100 down.
        if (getDrawable() != null && getWidth() > 0) {
            RectF picture= new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            matrix.setRectToRect(picture, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            setImageMatrix(matrix);
        }
    }
}
