/*
 * Remaining duration as private, public and total long values.
 */
package ai.cyvato.si_script.bean.digital;

public class RestTimeBean {
    //快充时长
    public long privateDuration;
    //普通时长
    public long publicDuration;
    //总时长（时长/秒）
    public long totalDuration;
}
