/*
 * Carries the options for one OSS operation and the texts shown around it. There are two
 * constructor families. One takes source and destination strings with a useOss flag; the other
 * takes a NetworkMedia. Each fills only its own fields, so the rest stay null or false, and both
 * can also carry title, content and completion texts.
 */
package ai.cyvato.si_script.bean.common;

public class OssOptBean {
    public NetworkMedia mNetworkMedia;
    public boolean mIfDismissDialog;

    public String mTitle;
    public String mContent;
    public String mCompleteTitle;
    public String mCompleteContent;
    public String mCompleteBtn;

    public boolean mUseOss;
    public String mFrom;
    public String mTo;


    /**
     * Path-based form without texts; mNetworkMedia and all text fields stay null.
     */
    public OssOptBean(String from, String to, boolean useOss, boolean ifDismissDialog) {
        this.mFrom = from;
        this.mTo = to;
        this.mUseOss = useOss;
        this.mIfDismissDialog = ifDismissDialog;
    }


    public OssOptBean(String from, String to, boolean useOss, boolean ifDismissDialog, String title, String content, String completeTitle, String completeContent) {
        this.mFrom = from;
        this.mTo = to;
        this.mUseOss = useOss;
        this.mIfDismissDialog = ifDismissDialog;

        this.mTitle = title;
        this.mContent = content;
        this.mCompleteTitle = completeTitle;
        this.mCompleteContent = completeContent;
    }


    /**
     * Media-based form; mFrom and mTo stay null and mUseOss stays false.
     */
    public OssOptBean(NetworkMedia networkMedia, boolean ifDismissDialog) {
        this.mNetworkMedia = networkMedia;
        this.mIfDismissDialog = ifDismissDialog;
    }

    public OssOptBean(NetworkMedia networkMedia, boolean ifDismissDialog, String title, String content, String completeTitle, String completeContent) {
        // Delegates with completeBtn set to null, so leaving out the button text gives the same
        // object as passing null.
        this(networkMedia, ifDismissDialog, title, content, completeTitle, completeContent, null);
    }

    public OssOptBean(NetworkMedia networkMedia, boolean ifDismissDialog, String title, String content, String completeTitle, String completeContent, String completeBtn) {
        this.mNetworkMedia = networkMedia;
        this.mIfDismissDialog = ifDismissDialog;

        this.mTitle = title;
        this.mContent = content;
        this.mCompleteTitle = completeTitle;
        this.mCompleteContent = completeContent;
        this.mCompleteBtn = completeBtn;
    }
}
