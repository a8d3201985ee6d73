/*
 * Base activity that fixes the creation order for subclasses and routes runtime permission results
 * through EasyPermissions. onCreate applies the SDK status bar colour unless one was already set,
 * then calls setNoTitle, inflates the layout and runs initData, initView and start. Permissions
 * denied without a rationale lead to a toast and a settings dialog.
 */
package com.belretra.base.base

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.media.MediaUtil
import app.sdk.BaseSDK
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.R
import pub.devrel.easypermissions.helper.PermissionHelper

abstract class BaseActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    abstract fun layoutId(): Int

    abstract fun initView()
    abstract fun setNoTitle()
    abstract fun initData()
    abstract fun start()
    /**
     * Set by setStatusBarColor; it must already be true when onCreate runs for the SDK colour to
     * be skipped.
     */
    var setStatusColor = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(!setStatusColor){
            // A colour of 0 means none is configured, so the bar is left unchanged.
            if (BaseSDK.getInstance().statusBarColor != 0) {
               MediaUtil.setStatusBarStyle(this, BaseSDK.getInstance().statusBarColor, true)
            }
        }
        // setNoTitle comes before setContentView; initData runs before initView, and start runs
        // last.
        setNoTitle()
        setContentView(layoutId())
        initData()
        initView()
        start()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 回调接口，返回授权成功的权限名列表
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String?>) {}

    /**
     * 回调接口，返回授权失败的权限名列表
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."

        // This will display a dialog directing them to enable the permission in app settings.

        val sb = StringBuffer("")
        for (permission in perms) {
            sb.append(permission).append("\n")
        }
        // drop the trailing line break
        sb.replace(sb.length - 1, sb.length, "")
        // One permission without a rationale is enough to take the settings route; the loop stops
        // at the first one.
        var showSettings = false
        val helper = PermissionHelper.newInstance(this)
        for (permission in perms) {
            if (!helper.shouldShowRequestPermissionRationale(permission)) {
                showSettings = true
                break
            }
        }
        if (showSettings) {
            Toast.makeText(this,"已拒绝权限${sb}并不再询问",Toast.LENGTH_SHORT).show()
            // sb holds the denied names one per line, e.g. CAMERA and RECORD_AUDIO become two
            // lines in both the toast and the rationale.
            var rationale = "此功能需要${sb}权限，否则无法正常使用，是否打开设置"
            var title: String? = null
            var positiveButtonText: String? = "好"
            var negativeButtonText: String? = "不行"
            var theme = -1
            var requestCode = AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE
            // Each blank text falls back to a string resource; title starts null, so the library's
            // settings title is always used.
            if (TextUtils.isEmpty(rationale)) {
                rationale = getString(R.string.rationale_ask_again)
            }
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.title_settings_dialog)
            }
            if (TextUtils.isEmpty(positiveButtonText)) {
                positiveButtonText = getString(android.R.string.ok)
            }
            if (TextUtils.isEmpty(negativeButtonText)) {
                negativeButtonText = getString(android.R.string.cancel)
            }

            AppSettingsDialog.Builder(this).setThemeResId(theme).setRationale(rationale).setTitle(title)
                .setPositiveButton(positiveButtonText).setNegativeButton(negativeButtonText)
                .setRequestCode(requestCode).build().show()
        }

    }

    // 关闭键盘
    fun closeKeyBord(mEditText: EditText, mContext: Context) {
        // Flag 0 hides the keyboard for the window that holds the edit text.
        val imm = mContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }

    fun openKeyBord(mEditText: EditText, mContext: Context) {
        val imm = mContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN)
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Marks the colour as set so a later onCreate skips the SDK default, then applies the given
     * colour and font style.
     */
    open fun setStatusBarColor(colorStatusBar: Int, isStatusFontDark: Boolean) {
        setStatusColor = true
        MediaUtil.setStatusBarStyle(this,colorStatusBar,isStatusFontDark)
    }
}
