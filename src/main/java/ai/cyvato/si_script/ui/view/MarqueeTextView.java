package ai.cyvato.si_script.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line text that scrolls sideways while expanded, used for the maintenance notice on the
 * main screen.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * Shows the text; with scroll true it runs as a marquee.
     */
    public void expand(boolean scroll) {
        setVisibility(VISIBLE);
        setSelected(scroll);
    }

    /**
     * Stops the marquee; with hide true the view is also hidden.
     */
    public void collapse(boolean hide) {
        setSelected(false);
        if (hide) {
            setVisibility(GONE);
        }
    }
}
