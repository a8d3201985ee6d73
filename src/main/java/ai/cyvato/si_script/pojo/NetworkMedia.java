/*
 * Serializable record of one network media item: all fields are set in the constructor and read
 * back through getters, and only the id can change later, through setId. The download service
 * reads one from an intent extra and wraps it in a NetworkTask.
 */
package ai.cyvato.si_script.pojo;

import java.io.Serializable;

//网络媒体数据
public class NetworkMedia implements Serializable {

    private int id;
    private int type;
    private String user;
    private String code;
    private String path;
    private String url;
    private int status;
    private long create_time;
    private long update_time;
    private String remark;

    /**
     * Arguments follow field order, and each value is stored as given with no checks, null strings
     * included.
     */
    public NetworkMedia(int id, int type, String user, String code, String path, String url, int status, long create_time, long update_time, String remark) {
        this.id = id;
        this.type = type;
        this.user = user;
        this.code = code;
        this.path = path;
        this.url = url;
        this.status = status;
        this.create_time = create_time;
        this.update_time = update_time;
        this.remark = remark;
    }

    public String getCode() {
        return code;
    }

    public long getCreateTime() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return update_time;
    }

    public String getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }
    public void setId(int id) {
        this.id = id;
    }

}
