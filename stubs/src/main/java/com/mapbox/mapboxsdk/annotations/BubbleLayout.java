/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout drawn as a rounded box with an arrow at its bottom edge. */
public class BubbleLayout extends LinearLayout {
    private static final float ARROW_SIZE = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float arrowPosition = -1;
    private float cornersRadius = 8;
    private float strokeWidth;
    private int strokeColor = Color.GRAY;
    private int bubbleColor = Color.WHITE;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the bottom padding is set here, and the bubble attributes in attrs are never read,
     * while MapLibre's BubbleLayout reads its arrow direction, sizes and colours from them.
     */
    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) ARROW_SIZE);
    }

    public BubbleLayout setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
        return this;
    }

    public BubbleLayout setCornersRadius(float cornersRadius) {
        this.cornersRadius = cornersRadius;
        invalidate();
        return this;
    }

    public BubbleLayout setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
        return this;
    }

    public BubbleLayout setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
        return this;
    }

    public BubbleLayout setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - ARROW_SIZE;
        float arrowX = arrowPosition < 0 ? getWidth() / 2f : arrowPosition;
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), bottom), cornersRadius, cornersRadius, Path.Direction.CW);
        path.moveTo(arrowX - ARROW_SIZE / 2, bottom);
        path.lineTo(arrowX, getHeight());
        path.lineTo(arrowX + ARROW_SIZE / 2, bottom);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bubbleColor);
        canvas.drawPath(path, paint);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.drawPath(path, paint);
        }
        super.onDraw(canvas);
    }
}
