/*
 * Remaining time split into days, hours, minutes and seconds, kept through shrinking by @Keep.
 */
package ai.cyvato.si_script.bean.common;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RemainDurationAccuracy implements Serializable {
    public int days;
    public int hours;
    public int minutes;
    public int seconds;
}
