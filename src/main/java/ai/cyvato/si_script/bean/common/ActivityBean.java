/*
 * Serializable bundle of parameters passed between screens. It holds the activity class and tag to
 * return to, whether to show a list or large images, a category and a tab, and optional script,
 * digital, store, video and group objects, plus flags and ids for the flows that use them. Fields
 * are public and mutable and start as null, false, true or -1 as declared, so a reader must
 * null-check any object it did not set itself.
 */
package ai.cyvato.si_script.bean.common;

import ai.cyvato.si_script.bean.card.PriteRixVideoBean;
import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.bean.pririro.TorreVioStoreGroup;
import ai.cyvato.si_script.bean.main.MyPropertyTabEnum;
import ai.cyvato.si_script.bean.aldator.AldaTorBean;
import ai.cyvato.si_script.bean.videomodel.ChangeDigitalItemBean;
import ai.cyvato.si_script.manager.ScriptHelper;

import android.app.Activity;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityBean implements Serializable {
    //跳转页面入口类型
    public Class<Activity> mReturnActivity;
    public String mReturnTag;

    //列表或大图页面
    public boolean justList = false;

    public PropertyCategoryEnum mCategoryEnum;
    public MyPropertyTabEnum mMyPropertyEnum;

    public ScriptHelper.Script script = null;
    public DigitalBean digitalBean = null;

    public PriteRixStoreBean mVideoModelBean = null;
    public PriteRixVideoBean mVideoModelVideoBean = null;
    public MakeVideoModelEnum mVideoModelType = null;

    public AldaTorBean mAldaTorBean = null;

    public int mPririRoId = -1;
    /**
     * Declared as Integer rather than int, so it stays null until a height is assigned.
     */
    public Integer mActivityHeight;
    public boolean isPririRoReNew = false;
    public boolean mIsPririRoAllotDigital = false;
    public boolean mPririRoReturnMainPage = true;

    public ArrayList<ChangeDigitalItemBean> mExtraDigitalList = null;

    public boolean mRecordOnlineNeedUpload = true;

    public TorreVioStoreGroup mTorreVioStoreGroup;

    /**
     * Mode for making a video model (CREATE, EDIT, COPY or MY_CREATE), carried in mVideoModelType.
     */
    public enum MakeVideoModelEnum implements Serializable {
        CREATE,
        EDIT,
        COPY,
        MY_CREATE
    }
}
