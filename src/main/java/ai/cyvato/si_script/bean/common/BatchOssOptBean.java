/*
 * Serializable holder for a batch object-storage transfer: media, URL and local-path lists, size
 * counters, the OSS key and secret fields, and texts for progress, error and notification dialogs.
 */
package ai.cyvato.si_script.bean.common;

import java.io.Serializable;
import java.util.List;

public class BatchOssOptBean implements Serializable {
    public long mTotalSize;
    public long mTempSize;

    public List<NetworkMedia> mNetworkMedia;
    public List<String> mDownloadUrls;
    public List<String> mLocalPaths;

    public boolean mShowDialog;

    public String mCenterTitle ;
    public String mCenterContent ;

    public String mErrorTitle ;
    public String mErrorContent ;
    public String mErrorBtnStr;

    public String mNotifyTitle;

    public long mComSize;

    public String mOssKey;

    public String mOssSecret;
    public String mNotifyContent;


}
