/*
 * Holds a thumb's last position; the constructor stores nothing, so lastPosition starts at 0.
 */
package seekbar.indicator;

import ai.cyvato.si_script.ui.view.seekbar.IndicatorSeekBar;

public class ThumbState {

    public int lastPosition;

    public ThumbState(IndicatorSeekBar IndicatorSeekBar) {

    }

}
