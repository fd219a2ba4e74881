/*
 * Predicts how many lines a string would occupy in a TextView at a given total width without
 * laying out the view itself. The usable width is the width minus the compound paddings. A
 * StaticLayout is built with the view's paint, spacing, padding and ellipsize settings, using the
 * Builder on API 23+ and the older constructor before that. The line count is then capped at the
 * view's max lines.
 */
package com.ixratia.app.utils;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextViewLinesUtils {

    public static int getTextViewLines(TextView textView, int width, String text) {
        // Despite its name this is the text width, not a padding: a width of 720 with left and
        // right compound paddings of 16 gives 688.
        final int horizontalPadding = width - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();

        final StaticLayout staticLayout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = buildStaticLayout(textView, horizontalPadding, text);
        } else {
            staticLayout = createStaticLayoutLegacy(textView, horizontalPadding, text);
        }
        int line = staticLayout.getLineCount();
        int maxLines = textView.getMaxLines();
        // -1 is treated as no limit. With 5 laid-out lines, maxLines 3 returns 3 and maxLines 8
        // returns 5. The cap matters mostly for the legacy path, whose layout has no line limit.
        return maxLines == -1 || maxLines > line ? line : maxLines;
    }

    private static StaticLayout buildStaticLayout(TextView textView, int horizontalPadding, String stringLeft) {
        // A null string is laid out as empty text rather than failing on length().
        if (stringLeft == null) {
            stringLeft = "";
        }
        final StaticLayout.Builder builder =
                StaticLayout.Builder.obtain(stringLeft, 0, stringLeft.length(), textView.getPaint(), horizontalPadding)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                        .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                        .setIncludePad(textView.getIncludeFontPadding())
                        .setBreakStrategy(textView.getBreakStrategy())
                        .setHyphenationFrequency(textView.getHyphenationFrequency())
                        .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
        // 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(textView.getJustificationMode());
        }
        // Ellipsizing is applied only to views without a key listener, so editable views are
        // measured with their full text wrapped.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize())
                    .setEllipsizedWidth(horizontalPadding);
        }

        return builder.build();
    }

    private static StaticLayout createStaticLayoutLegacy(TextView textView, int horizontalPadding, String stringLeft) {
        if (stringLeft == null) {
            stringLeft = "";
        }
        // The constructor takes no max lines, break strategy or hyphenation, so on older releases
        // the count can differ from the Builder path. The last argument is the ellipsized width,
        // equal to the text width.
        return new StaticLayout(stringLeft,
                0,
                stringLeft.length(),
                textView.getPaint(),
                horizontalPadding,
                Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(),
                textView.getIncludeFontPadding(),
                textView.getEllipsize(),
                horizontalPadding
        );
    }


}
