/*
 * Draws the text with its own justification: each wrapped line except the last, and except lines
 * ending in a newline, is stretched to the measured width by spacing its characters evenly. onDraw
 * reuses the line breaks from the platform Layout. It then either draws a whole line at x 0 or
 * draws one character at a time with an added gap. A leading pair of ASCII spaces and a following
 * pair of ideographic spaces are drawn as fixed indents and left out of the spacing.
 */
package ai.cyvato.si_script.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TextAlignTextView extends TextView {
    /**
     * Baseline of the line being drawn; each draw resets it to one text size down and adds the
     * line height after each line.
     */
    public int baselineY;
    public int measuredWidth;

    public TextAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the line is longer than three characters and begins with two ASCII spaces (code
     * 32), which onDraw draws as an indent.
     */
    public final boolean startsWithIndent(String line) {
        return line.length() > 3 && line.charAt(0) == 32 && line.charAt(1) == 32;
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        measuredWidth = getMeasuredWidth();
        String text = getText().toString();
        baselineY = 0;
        baselineY += (int) getTextSize();
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line height is the ascent-to-descent span rounded up, times the spacing multiplier, plus
        // the spacing add, then truncated; for example 20.4 rounds to 21, times 1.2 gives 25.2,
        // plus 3 gives 28.
        float fontHeight = (float) ((int) Math.ceil((double) (fm.descent - fm.ascent)));
        fontHeight = layout.getSpacingMultiplier() * fontHeight;
        int lineSpaceHeight = (int) (fontHeight + layout.getSpacingAdd());

        for (int i = 0; i < layout.getLineCount(); ++i) {
            int curLineStart = layout.getLineStart(i);
            int curLineEnd = layout.getLineEnd(i);
            // Natural width of the whole line, indent included, so measuredWidth minus it is the
            // slack left to spread.
            float width = StaticLayout.getDesiredWidth(text, curLineStart, curLineEnd, getPaint());
            String line = text.substring(curLineStart, curLineEnd);
            float d = 0.0F;
            if (i < layout.getLineCount() - 1) {
                //非最后一行
                if (line == null || line.length() == 0 || line.charAt(line.length() - 1) == '\n') {
                    //换行标志，直接输出
                    canvas.drawText(line, 0, (float) this.baselineY, paint);
                } else {
                    int gapCount;
                    if (startsWithIndent(line)) {
                        String sub = "  ";
                        canvas.drawText(sub, 0, (float) this.baselineY, getPaint());
                        d = StaticLayout.getDesiredWidth(sub, getPaint()) + 0;
                        line = line.substring(2);
                        gapCount = line.length() - 1;
                    } else {
                        gapCount = line.length() - 1;
                    }

                    int tmp = 0;
                    if (line.length() > 2) {
                        // 12288 is the full-width ideographic space; a pair of them is drawn as
                        // one unit, and tmp removes them from the gap count.
                        if (line.charAt(0) == 12288 && line.charAt(1) == 12288) {
                            String sub = line.substring(0, 2);
                            float subWidth = StaticLayout.getDesiredWidth(sub, getPaint());
                            canvas.drawText(sub, d, (float) this.baselineY, getPaint());
                            d += subWidth;
                            tmp += 2;
                        }
                    }

                    // Slack spread over the gaps between characters: a 300 px view and a 280 px
                    // line of 11 characters give 10 gaps of 2 px each.
                    float splitWidth = (this.measuredWidth - width) / (float) (gapCount - tmp);
                    int i1 = tmp;

                    for (int len = line.length(); i1 < len; ++i1) {
                        String s = String.valueOf(line.charAt(i1));
                        float cw = StaticLayout.getDesiredWidth(s, getPaint());
                        canvas.drawText(s, d, (float) this.baselineY, getPaint());
                        d += cw + splitWidth;
                    }
                }
            } else { //最后一行，直接输出
                canvas.drawText(line, 0, (float) this.baselineY, paint);
            }

            this.baselineY += lineSpaceHeight;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
