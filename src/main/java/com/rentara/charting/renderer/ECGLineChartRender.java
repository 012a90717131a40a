package com.rentara.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.rentara.charting.charts.ECGChart;
import com.rentara.charting.data.ECGEntry;

/**
 * Line renderer of ECGChart. Entries that are not visible are left out (no line to or from them,
 * no circle), so a sweeping ECG shows its gap. Highlighted entries are drawn in their own
 * highlight colour; in Report mode they also get an index line down to the bottom, in Summary mode
 * every circle is the circle bitmap.
 */
public class ECGLineChartRender extends LineChartRenderer {

    protected Bitmap circleBitmap;

    public ECGLineChartRender(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected boolean isDrawn(Entry e) {
        // Entries that are not ECGEntry are always drawn.
        return !(e instanceof ECGEntry) || ((ECGEntry) e).isVisisble();
    }

    protected ECGChart.CircleType getCircleType() {
        // Any chart that is not an ECGChart is treated as Report.
        return (mChart instanceof ECGChart) ? ((ECGChart) mChart).getCircleType() : ECGChart.CircleType.Report;
    }

    @Override
    protected void drawCircle(Canvas c, ILineDataSet dataSet, int index, Entry e, float x, float y, int color) {
        boolean highlight = e instanceof ECGEntry && ((ECGEntry) e).isHighlight();
        int circleColor = highlight ? ((ECGEntry) e).getHighlightColor() : color;
        // Summary draws the bitmap whether or not the entry is highlighted.
        if (getCircleType() == ECGChart.CircleType.Summary) {
            drawCircleBitmap(c, x, y);
            return;
        }
        if (highlight) {
            // The line is drawn before the circle, so the circle covers its top end.
            drawIndexLine(c, x, y, circleColor);
        }
        super.drawCircle(c, dataSet, index, e, x, y, circleColor);
    }

    /** A vertical line from the point down to the bottom of the content. */
    protected void drawIndexLine(Canvas c, float x, float y, int color) {
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(2f);
        mRenderPaint.setColor(color);
        c.drawLine(x, y, x, mViewPortHandler.contentBottom(), mRenderPaint);
        // Restores FILL after stroking. The stroke width of 2 stays set on the paint.
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    protected void drawCircleBitmap(Canvas c, float x, float y) {
        // Decoded lazily, and again after releaseBitmap recycled it. The cast holds because
        // getCircleType returns Summary only for an ECGChart.
        if (circleBitmap == null || circleBitmap.isRecycled()) {
            circleBitmap = BitmapFactory.decodeResource(((ECGChart) mChart).getContext().getResources(), R.drawable.circle);
        }
        // If decoding fails, the result is null and no circle is drawn.
        if (circleBitmap == null) return;
        // Centred on the point: a 20x20 bitmap at (100, 50) is drawn from (90, 40).
        c.drawBitmap(circleBitmap, x - circleBitmap.getWidth() / 2f, y - circleBitmap.getHeight() / 2f, mRenderPaint);
    }

    @Override
    public void releaseBitmap() {
        super.releaseBitmap();
        if (circleBitmap != null) {
            // Set to null after recycling, so the next Summary draw decodes the bitmap again.
            circleBitmap.recycle();
            circleBitmap = null;
        }
    }
}
