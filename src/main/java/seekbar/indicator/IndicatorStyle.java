/*
 * Holds default colors, sizes and typeface for a seek bar and its indicator. Colors come from
 * fixed hex strings when the fields are initialized. The constructor then converts the size fields
 * from sp and dp into pixels for the given context's display.
 */
package seekbar.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

public class IndicatorStyle {

    public int activeColor = Color.parseColor("#FF4081");
    public int textColor = Color.parseColor("#FFFFFF");
    public int textSize = 0;
    public int padding = 0;
    public int trackColor = Color.parseColor("#D7D7D7");
    public int margin = 0;
    public int thumbColor = Color.parseColor("#FF4081");
    public int tickColor = Color.parseColor("#FF4081");
    public int marginTop = 0;
    public int strokeColor = Color.parseColor("#FF4081");
    public int borderColor = Color.parseColor("#FF4081");
    public int smallTextSize = 0;
    public Typeface font = Typeface.DEFAULT;
    public int indicatorColor = Color.parseColor("#FF4081");
    public int indicatorPadding = 0;


    public IndicatorStyle(Context context) {
        // sp values are rounded to whole pixels
        textSize = (int) (14 * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
        padding = app.media.MediaUtil.dpToPx(context, 2f);
        margin = app.media.MediaUtil.dpToPx(context, 2f);
        indicatorPadding = app.media.MediaUtil.dpToPx(context, 10f);
        // With scaledDensity 3.0, smallTextSize is (int)(39 + 0.5) = 39 px and textSize is
        // (int)(42 + 0.5) = 42 px.
        smallTextSize = (int) (13 * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
        marginTop = app.media.MediaUtil.dpToPx(context, 14f);
    }


}
