/*
 * Paints a bubble shape behind its children. Its place comes from the orientation and legOffset
 * given to setBubbleParams, and its tip can be moved with renderBubbleLegPrototype. Each setter
 * calls invalidate, so the next draw rebuilds both paths from the current size.
 */
package com.vellemex.viewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout drawn as a speech bubble: a rounded box in the bubble colour with a triangular
 * leg on one side, at legOffset pixels along that side. The content is padded by PADDING so the
 * leg never covers it.
 */
public class BubbleRelativeLayout extends RelativeLayout {

    public enum BubbleLegOrientation {
        TOP, LEFT, RIGHT, BOTTOM, NONE
    }

    public static int PADDING = 30;
    public static int LEG_HALF_BASE = 30;
    public static float STROKE_WIDTH = 2.0f;
    public static float CORNER_RADIUS = 8.0f;
    /**
     * Computed once when the class loads, 60 with the defaults; later changes to PADDING or
     * LEG_HALF_BASE do not update it.
     */
    public static float MIN_LEG_DISTANCE = PADDING + LEG_HALF_BASE;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bubblePath = new Path();
    private final Path legPath = new Path();
    private final RectF box = new RectF();
    private float legOffset = MIN_LEG_DISTANCE;
    private BubbleLegOrientation orientation = BubbleLegOrientation.LEFT;
    /** Where a rendered leg prototype points to, or NaN when none was given. */
    private float legTipX = Float.NaN;
    private float legTipY = Float.NaN;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        setPadding(PADDING, PADDING, PADDING, PADDING);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setBubbleParams(BubbleLegOrientation orientation, float legOffset) {
        this.orientation = orientation;
        this.legOffset = legOffset;
        // A new orientation or offset drops any tip set by renderBubbleLegPrototype, so the leg
        // goes back to its default tip on the view's edge.
        this.legTipX = Float.NaN;
        this.legTipY = Float.NaN;
        invalidate();
    }

    public void setBgColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /** Points the leg at (x, y), in this view's coordinates. */
    public void renderBubbleLegPrototype(float x, float y) {
        this.legTipX = x;
        this.legTipY = y;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing before the children puts the bubble behind them.
        drawBubble(canvas);
        super.dispatchDraw(canvas);
    }

    private void drawBubble(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        // The box sits half the padding in from each edge, so with PADDING 30 the leg's default
        // tip at the view's edge lies 15 px out from the box side.
        float inset = PADDING / 2f;
        box.set(inset, inset, w - inset, h - inset);
        bubblePath.reset();
        bubblePath.addRoundRect(box, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
        legPath.reset();
        switch (orientation) {
            case LEFT: {
                // legOffset is in view coordinates and is clamped so the leg's base stays on the
                // straight part of the side. With h = 100 the box runs from 15 to 85 and y is held
                // to 45..55, so legOffset 60 gives a base from 40 to 70.
                float y = clamp(legOffset, box.top + LEG_HALF_BASE, box.bottom - LEG_HALF_BASE);
                legPath.moveTo(box.left, y - LEG_HALF_BASE / 2f);
                legPath.lineTo(Float.isNaN(legTipX) ? 0 : legTipX, Float.isNaN(legTipY) ? y : legTipY);
                legPath.lineTo(box.left, y + LEG_HALF_BASE / 2f);
                break;
            }
            case RIGHT: {
                float y = clamp(legOffset, box.top + LEG_HALF_BASE, box.bottom - LEG_HALF_BASE);
                legPath.moveTo(box.right, y - LEG_HALF_BASE / 2f);
                legPath.lineTo(Float.isNaN(legTipX) ? w : legTipX, Float.isNaN(legTipY) ? y : legTipY);
                legPath.lineTo(box.right, y + LEG_HALF_BASE / 2f);
                break;
            }
            case TOP: {
                float x = clamp(legOffset, box.left + LEG_HALF_BASE, box.right - LEG_HALF_BASE);
                legPath.moveTo(x - LEG_HALF_BASE / 2f, box.top);
                legPath.lineTo(Float.isNaN(legTipX) ? x : legTipX, Float.isNaN(legTipY) ? 0 : legTipY);
                legPath.lineTo(x + LEG_HALF_BASE / 2f, box.top);
                break;
            }
            case BOTTOM: {
                float x = clamp(legOffset, box.left + LEG_HALF_BASE, box.right - LEG_HALF_BASE);
                legPath.moveTo(x - LEG_HALF_BASE / 2f, box.bottom);
                legPath.lineTo(Float.isNaN(legTipX) ? x : legTipX, Float.isNaN(legTipY) ? h : legTipY);
                legPath.lineTo(x + LEG_HALF_BASE / 2f, box.bottom);
                break;
            }
            default:
                // NONE leaves legPath empty, so only the box is drawn.
                break;
        }
        legPath.close();
        canvas.drawPath(bubblePath, fillPaint);
        canvas.drawPath(legPath, fillPaint);
    }

    private static float clamp(float v, float min, float max) {
        if (max < min) {
            // When the side is too short for the leg range the leg goes to the middle: h = 80
            // gives min 45 and max 35, so the result is 40.
            return (min + max) / 2f;
        }
        return Math.max(min, Math.min(max, v));
    }
}
