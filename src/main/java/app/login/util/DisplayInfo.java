/*
 * Reads the default display's pixel size and density once at construction and uses the density to
 * convert dp to pixels.
 */
package app.login.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayInfo {
    public final float density;
    public final int screenHeight;
    public final int screenWidth;

    public DisplayInfo(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    public int dpToPx(float f) {
        // Adding 0.5 before truncating rounds: 10 dp at density 2.75 is 27.5, which gives 28.
        return (int) ((f * this.density) + 0.5f);
    }
}
