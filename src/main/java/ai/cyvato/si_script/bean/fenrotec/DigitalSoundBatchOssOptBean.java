/*
 * Tracks a batch of audio files chosen for upload and checks count and size limits before each
 * addition. addOrMinusSoundMedia updates the running selected count and selected size, and
 * clearCurAddSoundNetWork resets both together with the upload list. Files already in
 * mAllNetworkMediaList count toward the 300 cap and mTotalSize counts toward the 200 MB cap, so
 * callers must fill those before adding. A failed check shows a toast and returns false without
 * changing any counter.
 */
package ai.cyvato.si_script.bean.fenrotec;

import ai.cyvato.si_script.bean.chooseaudio.AudioInfo;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.aldator.HighDigitalUploadBean;

import app.callback.CommonConfigManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.media.MediaUtil;

public class DigitalSoundBatchOssOptBean implements Serializable {
    private static final String TAG = "DigitalSoundBatchOssTag";

    public static final int ALL_AUDIO_UPLOAD_MAX_NUM = 300;//当前允许选中且上传的音频文件个数
    public static final long ONE_AUDIO_MAX_SIZE = 80 * 1024 * 1024L;//单个音频文件大小不可大于80MB
    public static final long ALL_AUDIO_TOTAL_SIZE_MAX = 200 * 1024 * 1024L;//选中的音频总大小不可大于200MB
    public static final long ALL_AUDIO_TOTAL_LENGTH_MIN = CommonConfigManager.timeoutMs * 1000;

    public int mCurSelectNum;//当前选中的音频个数
    public long mSelectTotalSize;//当前选中的音频总大小
    public long mTotalSize;
    public String ttsSpeaker;

    public HighDigitalUploadBean mDigitalUploadBean;
    public DigitalPkg mDigitalPkg;

    //当前用户下的所有网络音频文件
    public List<AudioInfo> mAllNetworkMediaList;
    //当前要执行上传的音频文件
    public List<AudioInfo> mUploadAudioList;

    /**
     * Starts both lists empty, so size() and clear() can be called without null checks.
     */
    public DigitalSoundBatchOssOptBean() {
        if (mAllNetworkMediaList == null) {
            mAllNetworkMediaList = new ArrayList<>();
        }
        if (mUploadAudioList == null) {
            mUploadAudioList = new ArrayList<>();
        }
    }

    public boolean addOrMinusSoundMedia(AudioInfo soundInfo, boolean isPlus) {
        if (isPlus) {
            //判断是否超过最大限制
            int mSelectNum = mCurSelectNum;
            // With 299 network files and nothing selected the sum is 299, so one more add is
            // allowed; once it reaches 300 every further add is refused.
            int selectTotal = mSelectNum + (mAllNetworkMediaList.size());
            if (selectTotal >= ALL_AUDIO_UPLOAD_MAX_NUM) {
                MediaUtil.showToast("选中和上传音频文件数量不可大于300条");
                return false;
            }

            // The limit is 80 * 1024 * 1024 = 83,886,080 bytes; a file of exactly that size passes
            // because the test is strictly greater.
            if (soundInfo.getSize() > ONE_AUDIO_MAX_SIZE) {
                MediaUtil.showToast("单个音频文件大小不可大于80MB");
                return false;
            }

            // Example: 150 MB already selected plus a 60 MB file, with mTotalSize at 0, gives 210
            // MB, which exceeds 200 MB and is refused.
            if ((mSelectTotalSize + soundInfo.getSize() + mTotalSize) > ALL_AUDIO_TOTAL_SIZE_MAX) {
                MediaUtil.showToast("选中的音频总大小不可大于200MB");
                return false;
            }

            mCurSelectNum++;
            mSelectTotalSize += soundInfo.getSize();
        } else {
            // Removal always returns true and does not check that the item was counted before, so
            // callers must pair it with an earlier successful add.
            mCurSelectNum--;
            mSelectTotalSize -= soundInfo.getSize();
        }
        return true;
    }

    /**
     * Resets only the current selection; mAllNetworkMediaList and mTotalSize keep their values.
     */
    public void clearCurAddSoundNetWork() {
        mUploadAudioList.clear();
        mCurSelectNum = 0;
        mSelectTotalSize = 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DigitalSoundBatchOssOptBean{");
        sb.append("mUploadAudioList=").append(mUploadAudioList);
        sb.append(", mCurSelectNum=").append(mCurSelectNum);
        sb.append(", mSelectTotalSize=").append(mSelectTotalSize);
        sb.append('}');
        return sb.toString();
    }

}
