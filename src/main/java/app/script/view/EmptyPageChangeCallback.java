package app.script.view;

import androidx.viewpager2.widget.ViewPager2;

public class EmptyPageChangeCallback implements ViewPager2.i {
}
