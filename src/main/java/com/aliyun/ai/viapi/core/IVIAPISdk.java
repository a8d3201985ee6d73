package com.aliyun.ai.viapi.core;

import android.content.Context;

import com.aliyun.ai.viapi.keep.KeepAll;

import app.callback.DigitalQueryManager;

/**
 * Callers go through init first; the license methods of the implementation below depend on the
 * context and state that init stores.
 */
public interface IVIAPISdk extends KeepAll {

    /**
     * sdk init,please invoke this first.
     *
     * @param context application context
     * @param isDebug debug mode flag
     * @return VIAPIStatusCode code
     */
    int init(Context context, boolean isDebug);

    /**
     * init license,invoke after sdk init.
     *
     * @return VIAPIStatusCode code
     */
    int initLicense();

    /**
     * license update.
     *
     * @param digitalQueryManager query manager
     */
    void updateLicense(DigitalQueryManager digitalQueryManager);

    /**
     * get license expire time.
     * @return expire time
     */
    String getLicenseExpireTime();

    /**
     * 获取license 文件全路径
     * @return license 文件全路径
     */
    String getLicenseFilePath();

    /**
     * 获取license 所在目录
     * @return license 所在目录
     */
    String getLicensePath();

    /**
     * Overwrites any installed license with the copy bundled in assets and returns whether the
     * copy succeeded.
     */
    boolean replaceLicenseFromAssets();
}
