/*
 * Installs and checks the SDK's global license file. init stores the context once and copies the
 * bundled license from the app's assets into the app's private files/license directory.
 * initLicense then asks VIAPISdkNative to validate it, but only if that copy succeeded. A license
 * reported invalid is deleted and a long toast is posted on the main thread. init must run first:
 * checkLicense and getLicenseExpireTime throw RuntimeException otherwise, and the path getters and
 * replaceLicenseFromAssets dereference the stored context.
 */
package com.aliyun.ai.viapi.core;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.MediaUtil;
import app.callback.DigitalQueryManager;
import app.text.TextHelper;
import app.util.ui.MainThreadHandler;

public class VIAPISdkCore implements IVIAPISdk {

    private Context mContext;
    /**
     * Flipped only once, by the first init call. Later init calls leave the context and the
     * license copy unchanged.
     */
    private volatile AtomicBoolean mInit = new AtomicBoolean(false);
    private VIAPISdkNative mVIAPISdkNative = new VIAPISdkNative();
    /**
     * Stays false when the first copy failed, which makes every later initLicense return
     * GLOBAL_LICENSE_NOT_EXIST_FAIL.
     */
    private boolean mExistGlobalLicense;
    private boolean mIsDebug;


    private int checkLicense() {
        if (!mInit.get()) {
            throw new RuntimeException("sdk have not init ,please call init.");
        }
        //check global license.
        int checkResult = mVIAPISdkNative.nativeCheckLicense(MediaUtil.getLicensePath(mContext));
        // Zero means the license is valid. Any other code is logged, but only LICENSE_INVALID also
        // shows the toast and removes the file.
        if (checkResult != 0) {
            if (checkResult == VIAPIStatusCode.LICENSE_INVALID.getErrorCode()) {
                MainThreadHandler.handler.post(() -> Toast.makeText(mContext, VIAPIStatusCode.getErrorMsg(checkResult), Toast.LENGTH_LONG).show());
                //invalid license, delete it so that it is re-installed on next init.
                String licenseFile = MediaUtil.getLicensePath(mContext);
                File file = new File(licenseFile);
                if (file.exists()) {
                    file.delete();
                }
            }

            Log.e("VIAPISdkCore", "global nativeCheckLicense fail status = " + checkResult);
        }
        return checkResult;
    }


    /**
     * 将assets中内置的license拷贝到应用私有目录。
     *
     * @param context application context
     * @param replace 已存在时是否覆盖
     * @return 拷贝成功或已存在时返回true
     */
    private boolean copyLicense(Context context, boolean replace) {
        String licenseName = "alibaba-damo-opensdk-global.license";

        String licensePath = context.getFilesDir().getAbsolutePath() + File.separator + "license";
        File file = new File(licensePath);
        if (!file.exists()) {//create license dir.
            file.mkdirs();
        }
        try {
            File licenseFile = new File(file, licenseName);
            // With replace false, an existing file counts as success and is not compared with the
            // asset.
            if (licenseFile.exists()) {
                if (replace) {
                    licenseFile.delete();
                } else {
                    return true;
                }
            }
            // The asset lives under a "license" subfolder of assets, while the destination keeps
            // the bare file name.
            licenseName = "license" + File.separator + licenseName;

            InputStream is = context.getAssets().open(licenseName);
            FileOutputStream os = new FileOutputStream(licenseFile);
            byte[] buffer = new byte[1024];
            int length;
            // Copies 1024 bytes at a time until read returns -1 at end of stream.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.close();
            is.close();
            return true;
        } catch (IOException e) {
            //fail copy license.
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getLicensePath() {
        // Builds the directory path, filesDir plus "/license", which is the same directory
        // copyLicense writes into.
        return TextHelper.appendTwoStrings(new StringBuilder().append(mContext.getFilesDir().getAbsolutePath()), File.separator, "license");
    }

    @Override
    public synchronized void updateLicense(DigitalQueryManager digitalQueryManager) {
        // The manager argument is ignored. It only posts a toast saying online updates are not
        // supported and the integrator must update the license themselves.
        MainThreadHandler.handler.post(() -> Toast.makeText(mContext, "暂不支持在线更新，请接入方自主更新", Toast.LENGTH_LONG).show());

    }

    @Override
    public synchronized String getLicenseExpireTime() {
        if (!mInit.get()) {
            throw new RuntimeException("sdk have not init ,please call init.");
        }
        return mVIAPISdkNative.nativeGetLicenseExpireTime();
    }

    @Override
    public String getLicenseFilePath() {
        return MediaUtil.getLicensePath(mContext);
    }

    @Override
    public synchronized int init(Context context, boolean isDebug) {
        int status = 0;
        // The debug flag is overwritten on every call, even when the rest of init is skipped.
        mIsDebug = isDebug;
        if (mInit.compareAndSet(false, true)) {
            mContext = context;

            boolean installStatus = copyLicense(context, false);
            if (!installStatus) {
                status = VIAPIStatusCode.GLOBAL_LICENSE_INSTALL_FAIL.getErrorCode();
                Log.w("VIAPISdkCore", "global license install fail");
            } else {
                mExistGlobalLicense = true;
            }
        }

        // Returns 0 on repeated calls, even if the first call failed to install the license.
        return status;
    }

    @Override
    public synchronized int initLicense() {
        if (mExistGlobalLicense) {
            return checkLicense();
        } else {
            return VIAPIStatusCode.GLOBAL_LICENSE_NOT_EXIST_FAIL.getErrorCode();
        }
    }

    @Override
    public boolean replaceLicenseFromAssets() {
        // Overwrites any existing copy, for example one deleted or replaced after checkLicense.
        // Requires init first because it uses the stored context.
        return copyLicense(mContext, true);
    }
}
