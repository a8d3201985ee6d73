/*
 * Callback contract for a seek bar's indicator being shown, hidden, or updated with a thumb state.
 */
package seekbar.indicator;

import ai.cyvato.si_script.ui.view.seekbar.IndicatorSeekBar;

public interface OnIndicatorChangeListener {

    void onIndicatorShow(IndicatorSeekBar seekBar);

    void onIndicatorHide(IndicatorSeekBar seekBar);

    void onIndicatorUpdate(ThumbState state);

}
