/*
 * Holds one captured video that is saved automatically to the user's videos, matching one row of
 * the local auto_save_video table. The full constructor rebuilds a row that was read back, and
 * buildAutoSaveVideo makes a new one that is not yet stored. Fields are set only through the
 * constructor and read through getters, so an instance never changes after it is built.
 */
package ai.cyvato.si_script.bean.common;

import java.io.Serializable;

// 自动保存到"我的视频"的拍摄视频，对应本地表 auto_save_video 的一行
public class AutoSaveVideo implements Serializable {

    // 拍摄的视频
    public static final int TYPE_CAPTURE_VIDEO = 1;

    // 未处理
    public static final int STATUS_NONE = 0;

    // 表里的自增 id，新建未入库时为 0
    private int id;
    // TYPE_XXX
    private int type;
    // 当前视频所属人的id
    private String user;
    // 在本地的路径
    private String path;
    // 显示的名字
    private String name;
    // STATUS_XXX
    private int status;
    // 创建时间
    private long create_time;
    // 修改时间
    private long update_time;
    // 备注
    private String remark;

    /**
     * Takes every column in table order; a row read back passes its stored id, while a new object
     * passes 0.
     */
    public AutoSaveVideo(int id, int type, String user, String path, String name, int status, long create_time, long update_time, String remark) {
        this.id = id;
        this.type = type;
        this.user = user;
        this.path = path;
        this.name = name;
        this.status = status;
        this.create_time = create_time;
        this.update_time = update_time;
        this.remark = remark;
    }

    /**
     * 获取将要保存的拍摄视频对象，创建和修改时间都是现在
     * @param userId
     * @param path 在本地的路径
     * @param name 显示的名字
     */
    public static AutoSaveVideo buildAutoSaveVideo(String userId, String path, String name) {
        // One clock reading feeds both timestamps, so a new row's create_time and update_time are
        // equal; the id is 0 because the row is not yet stored, the status is STATUS_NONE and the
        // remark is empty.
        long currentTime = System.currentTimeMillis();
        return new AutoSaveVideo(0, TYPE_CAPTURE_VIDEO, userId, path, name, STATUS_NONE, currentTime, currentTime, "");
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getRemark() {
        return remark;
    }
}
