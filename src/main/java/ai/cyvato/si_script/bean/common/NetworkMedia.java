/*
 * Describes one media item exchanged with the network, such as audio, video or a picture, and
 * builds instances ready for upload. Each static builder reads the clock once and forms a remote
 * file name from the MediaUtil.getTiciDir() prefix, the user id, a fixed 2, the formatted time and
 * a suffix. It derives the cloud url by putting a fixed host in front of that name. It then calls
 * the full constructor with status STATUS_NONE and equal create and update times. The generated
 * name is stored in code and the caller's local file in path.
 */
package ai.cyvato.si_script.bean.common;

import app.login.util.TimeUtils;

import java.io.Serializable;

import app.media.MediaUtil;

// 和网络进行交互的媒体（主要是音视频）
public class NetworkMedia implements Serializable{

    // 上传音频
    public static final int MEDIA_TYPE_UPLOAD_AUDIO = 1;
    // 上传视频
    public static final int MEDIA_TYPE_UPLOAD_VIDEO = 2;
    // 下载视频
    public static final int MEDIA_TYPE_DOWNLOAD_VIDEO = 3;
    // 上传草稿箱视频
    public static final int MEDIA_TYPE_DRAFT_MODE_VIDEO = 4;
    // 上传图片
    public static final int MEDIA_TYPE_UPLOAD_PIC = 5;
    // 上传声音驱动视频
    public static final int MEDIA_TYPE_UPLOAD_VIDEO_DIGITAL_BY_FILE = 6;

    // 未上传
    public static final int STATUS_NONE = 0;

    // 媒体的类型
    // MEDIA_TYPE_XXX
    private int type;

    // id
    private int id;
    // 当前媒体所属人的id
    private String user;
    // 自定义创建的文件名
    private String code;
    // 在本地移动端的路径
    private String path;
    // 在云端的地址
    private String url;
    // 当前媒体的状态
    // STATUS_XXX
    private int status;
    // 创建时间
    private long create_time;
    // 修改时间
    private long update_time;
    // 备注
    private String remark;


    // 视频封面图片的文件名称
    private String frameImgCode;

    /**
     * 获取草稿箱视频对象
     * @param userId
     * @param draftPath 在本地草稿箱的路径
     * @param serverVideoId 作为备注保存
     * @return
     */
    public static NetworkMedia buildDraftModeVideo(String userId, String draftPath, String serverVideoId) {
        // Read once so the file name, create_time and update_time all come from the same instant.
        long currentTime = System.currentTimeMillis();
        // Despite the variable name, this is the remote file name: it is passed as the code
        // argument below, while draftPath becomes the local path. Example: prefix P, user 'u1' and
        // formatted time T give P + 'u1-2-' + T + '.mp4'.
        String path = MediaUtil.getTiciDir() + userId + "-2-" + TimeUtils.formatTime(currentTime) + ".mp4";
        // The cloud address is the fixed host followed by the same generated name, so url ends
        // with code.
        String url = "https://oss-bucket.example/" + path;

        // Arguments follow the constructor order: id 0, type, user, code, path, url, status 0
        // (STATUS_NONE), create time, update time, remark. The server video id is kept only as the
        // remark.
        NetworkMedia networkMedia = new NetworkMedia(0, MEDIA_TYPE_DRAFT_MODE_VIDEO, userId, path, draftPath, url, 0, currentTime, currentTime, serverVideoId);
        return networkMedia;
    }

    /**
     * 获取将要上传的音频对象
     * @param userId
     * @param audioPath 在本地的路径
     * @return
     */
    public static NetworkMedia buildUploadAudio(String userId, String audioPath) {
        long currentTime = System.currentTimeMillis();
        // Always uses the .wav suffix whatever the local file's extension; the AutoSuffix builders
        // take the extension from the file instead.
        String path = MediaUtil.getTiciDir() + userId + "-2-" + TimeUtils.formatTime(currentTime) + ".wav";
        String url = "https://oss-bucket.example/" + path;

        // Remark is an empty string rather than null, and id is 0.
        NetworkMedia networkMedia = new NetworkMedia(0, MEDIA_TYPE_UPLOAD_AUDIO, userId, path,  audioPath, url, 0, currentTime, currentTime, "");
        return networkMedia;
    }

    /**
     * 获取将要上传的音频对象
     * @param userId
     * @param audioPath 在本地的路径
     * @return
     */
    public static NetworkMedia buildUploadAudioAutoSuffix(String userId, String audioPath) {
        long currentTime = System.currentTimeMillis();
        // Copies the extension from the last dot in audioPath, falling back to .wav when there is
        // none: 'rec.mp3' ends the name in '.mp3', while 'rec' ends it in '.wav'. A null audioPath
        // throws NullPointerException here.
        String path = new StringBuilder()
                .append(MediaUtil.getTiciDir())
                .append(userId).append("-")
                .append(2)
                .append("-")
                .append(TimeUtils.formatTime(currentTime))
                .append(audioPath.lastIndexOf(".") > -1 ? audioPath.substring(audioPath.lastIndexOf(".")) : ".wav").toString();
        String url = "https://oss-bucket.example/" + path;

        NetworkMedia networkMedia = new NetworkMedia(0, MEDIA_TYPE_UPLOAD_AUDIO, userId, path,  audioPath, url, 0, currentTime, currentTime, "");
        return networkMedia;
    }

    /**
     * 获取将要上传的音频对象
     * @param id
     * @param userId
     * @param audioPath 在本地的路径
     * @return
     */
    public static NetworkMedia buildUploadAudioAutoSuffix(int id, String userId, String audioPath) {
        long currentTime = System.currentTimeMillis();
        // Same as the two-argument form, except that the caller supplies the id and the fallback
        // suffix is .m4a rather than .wav.
        String path = new StringBuilder()
                .append(MediaUtil.getTiciDir())
                .append(userId).append("-")
                .append(2)
                .append("-")
                .append(TimeUtils.formatTime(currentTime))
                .append(audioPath.lastIndexOf(".") > -1 ? audioPath.substring(audioPath.lastIndexOf(".")) : ".m4a").toString();
        String url = "https://oss-bucket.example/" + path;

        // This is the only builder that passes a caller-given id; the others pass 0.
        NetworkMedia networkMedia = new NetworkMedia(id, MEDIA_TYPE_UPLOAD_AUDIO, userId, path,  audioPath, url, 0, currentTime, currentTime, "");
        return networkMedia;
    }

    /**
     * 获取将要上传的图片对象
     * @param userId
     * @param picPath 在本地的路径
     * @return
     */
    public static NetworkMedia buildUploadPicAutoSuffix(String userId, String picPath) {
        long currentTime = System.currentTimeMillis();
        // Picture variant: the extension comes from picPath, or is .jpg when picPath has no dot,
        // and the type is MEDIA_TYPE_UPLOAD_PIC.
        String path = new StringBuilder()
                .append(MediaUtil.getTiciDir())
                .append(userId).append("-")
                .append(2)
                .append("-")
                .append(TimeUtils.formatTime(currentTime))
                .append(picPath.lastIndexOf(".") > -1 ? picPath.substring(picPath.lastIndexOf(".")) : ".jpg").toString();
        String url = "https://oss-bucket.example/" + path;

        NetworkMedia networkMedia = new NetworkMedia(0, MEDIA_TYPE_UPLOAD_PIC, userId, path,  picPath, url, 0, currentTime, currentTime, "");
        return networkMedia;
    }

    /**
     * 获取将要上传的自定义视频对象
     * @param userId
     * @param videoPath 在本地移动端的路径
     * @return
     */
    public static NetworkMedia buildUploadCustomVideo(String userId, String videoPath) {
        long currentTime = System.currentTimeMillis();
        // code 是在OSS上传的文件路径
        String code = MediaUtil.getTiciDir() + userId + "-2-" + TimeUtils.formatTime(currentTime) + ".mp4";
        // OSS上传文件之后的访问地址
        String url = "https://oss-bucket.example/" + code;

        // Uses MEDIA_TYPE_UPLOAD_VIDEO. The cover name below is assigned to the field directly
        // because the constructor has no parameter for it. It reuses currentTime, so the video and
        // cover names differ only in their suffix.
        NetworkMedia networkMedia = new NetworkMedia(0, MEDIA_TYPE_UPLOAD_VIDEO, userId, code, videoPath, url, 0, currentTime, currentTime, "");
        // 视频封面帧图片的文件名
        networkMedia.frameImgCode = MediaUtil.getTiciDir() + userId + "-2-" + TimeUtils.formatTime(currentTime) + ".jpg";
        return networkMedia;
    }

    /**
     * 获取声音驱动
     * @param userId
     * @param videoPath 在本地移动端的路径
     * @return
     */
    public static NetworkMedia buildUploadDigitalByVideo(String userId, String videoPath, String digitalCode) {
        long currentTime = System.currentTimeMillis();
        // The digital code goes between the fixed part and the time. Example: prefix P, user 'u1',
        // digital code 'd9', time T and 'clip.mov' give P + 'u1-2-d9-' + T + '.mov'. If videoPath
        // has no dot, the suffix is .mp4.
        String path = new StringBuilder()
                .append(MediaUtil.getTiciDir())
                .append(userId).append("-")
                .append(2)
                .append("-")
                .append(digitalCode).append("-")
                .append(TimeUtils.formatTime(currentTime))
                .append(videoPath.lastIndexOf(".") > -1 ? videoPath.substring(videoPath.lastIndexOf(".")) : ".mp4").toString();
        String url = "https://oss-bucket.example/" + path;

        // Type MEDIA_TYPE_UPLOAD_VIDEO_DIGITAL_BY_FILE; digitalCode is kept only inside the
        // generated name, not in a field of its own.
        NetworkMedia networkMedia = new NetworkMedia(0, MEDIA_TYPE_UPLOAD_VIDEO_DIGITAL_BY_FILE, userId, path, videoPath, url, 0, currentTime, currentTime, "");
        return networkMedia;
    }

    /**
     * Returns the generated remote name, not the local file; getPath returns the local one.
     */
    public String getCode() {
        return code;
    }

    /**
     * Changing code does not rebuild url, which the builders derived from the original code.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    /**
     * Null unless the media came from buildUploadCustomVideo, and there is no setter to change it.
     */
    public String getFrameImgCode() {
        return frameImgCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Full constructor used by every builder; frameImgCode is not a parameter and starts as null.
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

    /**
     * Lists every field except frameImgCode, so the cover name does not appear in this text.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NetworkMedia{");
        sb.append("type=").append(type);
        sb.append(", id=").append(id);
        sb.append(", user='").append(user).append('\'');
        sb.append(", code='").append(code).append('\'');
        sb.append(", path='").append(path).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", status=").append(status);
        sb.append(", create_time=").append(create_time);
        sb.append(", update_time=").append(update_time);
        sb.append(", remark='").append(remark).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
