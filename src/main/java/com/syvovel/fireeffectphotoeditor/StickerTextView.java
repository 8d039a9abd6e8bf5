package com.syvovel.fireeffectphotoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A text sticker over the photo. While selected it draws its control items, a border around it;
 * a touch selects it and a drag moves it.
 */
public class StickerTextView extends TextView {
    boolean controlItemsHidden;
    Paint border= new Paint();
    float lastX,lastY;

    public StickerTextView(Context context) {
        super(context);
        // Takes the size of its text, where a FrameLayout would give it the whole canvas.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setPadding(8, 8, 8, 8);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(4);
        border.setColor(getResources().getColor(R.color.colorPrimary));
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    setControlItemsHidden(false);
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    setX(getX() + event.getRawX() - lastX);
                    setY(getY() + event.getRawY() - lastY);
                }
                lastX= event.getRawX();
                lastY= event.getRawY();
                return true;
            }
        });
    }

    public void setControlItemsHidden(boolean hidden) {
        controlItemsHidden= hidden;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!controlItemsHidden) {
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, border);
        }
    }
}
