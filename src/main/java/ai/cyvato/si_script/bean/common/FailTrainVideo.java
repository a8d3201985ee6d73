/*
 * Field holder, marked @Keep, for a failed training video: id, status, user id and video name.
 */
package ai.cyvato.si_script.bean.common;

import androidx.annotation.Keep;

@Keep
public class FailTrainVideo {
    public String id;
    public String status;
    public String userId;
    public String videoName;
}
