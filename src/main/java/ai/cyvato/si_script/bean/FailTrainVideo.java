/*
 * Holds the user, ID, name and status text of one video record.
 */
package ai.cyvato.si_script.bean;

import androidx.annotation.Keep;

@Keep
public class FailTrainVideo {
    public String userId;
    public String id;
    public String videoName;
    public String status;
}
