/*
 * Serializable scene entry for the detail screen with media URLs, green-screen and more-scene
 * flags, and two indexes that stay at -1 until assigned.
 */
package ai.cyvato.si_script.bean.digital;

import java.io.Serializable;

public class DigitalDetailSceneBean implements Serializable {
    public String sceneCode;
    public String videoUrl;
    public String videoCoverUrl;
    public String frontUrl;
    public String proportion;
    // 是否为绿幕背景
    public boolean isGreenBg = false;
    public boolean isMoreScene = false;
    public int id = 0;
    public int index = -1;//实际内容下标
    public int totalIndex = -1;
}
