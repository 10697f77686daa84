/*
 * Draws a progress ring. Each setter stores its value and calls invalidate, so onDraw repaints
 * with the new state. onDraw sizes the stroke, the ring and the text from the view's smaller side.
 */
package com.melsaren.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melsaren.app.R;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to maxProgress, with the
 * percentage in the middle.
 */
public class CustomCircleProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxProgress = 100;
    private int progress;

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.text_dark));
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing fits a square of the smaller side at the top-left. For a 240 by 300 view, size
        // is 240, stroke is 20 and the oval spans 20 to 220.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        ringPaint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, size - stroke, size - stroke);
        // The fraction is clamped to 1, so progress above the maximum draws a full ring. A maximum
        // of zero or less shows 0% and avoids dividing by zero.
        float fraction = maxProgress <= 0 ? 0 : Math.min(1f, (float) progress / maxProgress);
        ringPaint.setColor(getResources().getColor(R.color.divider));
        // The divider-colored track is drawn as a full circle first, so the filled arc is painted
        // over it.
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(getResources().getColor(R.color.main));
        // A start angle of -90 puts the start at the top, and the sweep is 360 times the fraction,
        // e.g. 0.25 gives a 90 degree arc.
        canvas.drawArc(oval, -90, 360 * fraction, false, ringPaint);
        textPaint.setTextSize(size / 5);
        // The percentage is truncated, so 2 of 3 shows "66%". Shifting the baseline by half of
        // ascent plus descent centers the text vertically.
        canvas.drawText((int) (fraction * 100) + "%", size / 2, size / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
