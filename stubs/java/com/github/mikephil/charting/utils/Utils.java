// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting), written from the project's callers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

/** Number formatting and dp/text measuring helpers. */
public abstract class Utils {

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Needs no Utils.init call, since it reads the system display density; the library returns dp
     * unchanged until init has run.
     */
    public static int calcTextWidth(Paint paint, String demoText) {
        return (int) paint.measureText(demoText);
    }

    public static int calcTextHeight(Paint paint, String demoText) {
        Rect r = new Rect();
        paint.getTextBounds(demoText, 0, demoText.length(), r);
        return r.height();
    }

    /**
     * Formats with the given decimals (rounded half up), optionally grouping thousands with ",":
     * formatNumber(1234.56f, 1, true) is "1,234.6".
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        return formatNumber(number, digitCount, separateThousands, '.');
    }

    public static String formatNumber(float number, int digitCount, boolean separateThousands, char separateChar) {
        java.math.BigDecimal bd = new java.math.BigDecimal(Float.toString(number))
                .setScale(Math.max(digitCount, 0), java.math.RoundingMode.HALF_UP);
        boolean negative = bd.signum() < 0;
        String plain = bd.abs().toPlainString();
        String intPart = plain;
        String fraction = "";
        int dot = plain.indexOf('.');
        if (dot >= 0) {
            intPart = plain.substring(0, dot);
            fraction = plain.substring(dot + 1);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < intPart.length(); i++) {
            int fromEnd = intPart.length() - i;
            sb.append(intPart.charAt(i));
            if (separateThousands && fromEnd > 1 && (fromEnd - 1) % 3 == 0) sb.append(separateChar == '.' ? ',' : '.');
        }
        if (!fraction.isEmpty()) sb.append(separateChar).append(fraction);
        return (negative ? "-" : "") + sb;
    }

    /** Decimals needed to tell apart label values one interval apart. */
    public static int getDecimals(float number) {
        if (Float.isInfinite(number) || Float.isNaN(number) || number == 0f) return 0;
        // Skips the library's rounding to the next significant digit and its two extra decimals,
        // so 0.05 gives 2 here where the library gives 4.
        return (int) Math.max(0, Math.ceil(-Math.log10(Math.abs(number))));
    }
}
