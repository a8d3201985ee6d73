/*
 * ViewPager2 page transformer whose transformPage does nothing, so pages are left untransformed.
 */
package app.script.view;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class EmptyPageChangeCallback implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
