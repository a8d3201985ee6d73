/*
 * Shows an about screen with the app version, a settings list and a check for a newer app version.
 * All view setup runs once, in the first onResume after onCreate, and ends by posting
 * VersionQueryTask on the list 500 ms later. parseVersion needs mBaseConfigItemBean to be set
 * before it runs; it compares version strings, stores hasNewVersion and upgradeAppBean, and
 * updates the badge views in the list's first row. permissionsGet then uses those fields when a
 * granted request code arrives, to show the upgrade dialog, a toast or a web page.
 */
package ai.cyvato.si_script.ui.activity.setting

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.main.BaseConfigItemBean
import ai.cyvato.si_script.bean.main.UpgradeAppBean
import ai.cyvato.si_script.bean.setting.SettingEnum
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.common.WebActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.callback.HttpClient
import app.setting.listener.SettingPermissionListener
import app.setting.listener.StoragePermissionListener
import app.setting.listener.TitleBackAdapter
import app.setting.listener.VersionCheckCallback as VersionConfigCallback
import app.setting.listener.VersionQueryTask
import app.setting.adapter.SettingAdapter
import app.dialog.UpgradeDialog
import app.media.MediaUtil
import app.json.util.JsonUtil
import app.media.MediaUtil as ToastUtil

/**
 * @description : 关于我们
 */
class AboutOurActivity : BaseActivity() {

    /**
     * Built on the first resume and filled from SettingEnum.getAboutOurEnum; it stays null until
     * then.
     */
    private var adapter: SettingAdapter? = null

    //更新弹框
    private var upgradeDialog: UpgradeDialog? = null
    //版本更新配置
    var mBaseConfigItemBean: BaseConfigItemBean? = null
    //版本更新bean
    private var upgradeAppBean: UpgradeAppBean? = null
    //是否有新版本
    private var hasNewVersion = false

    /**
     * Guards onResume so the views are wired once per created activity; later resumes skip setup.
     */
    private var needsInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //保持屏幕常亮
        setContentView(R.layout.activity_about_our)

        // Set again in each onCreate, so an activity that is created again rebuilds its views on
        // the next resume.
        needsInit = true

    }

    override fun onResume() {
        super.onResume()

        if (needsInit) {

            //头部
            val generalTitleLayout = findViewById<GeneralTitleLayout>(R.id.layout_title) //头部布局
            // The title's back action finishes this activity.
            generalTitleLayout.setClickListener(TitleBackAdapter(this::finish))

            //版本号
            val tvVersion = findViewById<TextView>(R.id.tv_version)
            // A version name of 1.2.3 shows as "v1.2.3".
            tvVersion.text = "v"+ MediaUtil.getVersionName(mContext)

            //list
            adapter = SettingAdapter(mContext)
            val aboutOurEnum = SettingEnum.getAboutOurEnum()
            // The list is cleared first so it holds exactly the enum items; a null result leaves
            // it empty.
            adapter?.items?.clear()
            if (aboutOurEnum != null) {
                adapter?.items?.addAll(aboutOurEnum)
            }
            adapter?.extras = arrayOf<Any>()
            adapter?.listener = SettingPermissionListener(this)
            //RecyclerView
            val rv_setting = findViewById<RecyclerView>(R.id.rv_setting)
            rv_setting.adapter = adapter

            //请求更新
            rv_setting.postDelayed(VersionQueryTask(this), 500)

            needsInit = false
        }
    }

    //比较本地版本号与配置中的版本号,并刷新列表中的版本提示
    fun parseVersion() {
        val configItem = mBaseConfigItemBean
        if (configItem != null) {
            try {
                // Any exception in this block, such as toInt on a non-numeric segment, is
                // swallowed and the badges are left as they were.
                val pkgName = packageManager.getPackageInfo(packageName, 0).versionName
                // Lowercases the name and removes every "v": "V1.2.3" becomes ["1", "2", "3"].
                val currentVersion = pkgName.toLowerCase().replace("v", "").split(".")
                val newestVersion = configItem.configValue.toLowerCase().replace("v", "").split(".")
                // Extra non-zero segments in the newest version count as a new version, so "1.2"
                // against "1.2.1" does; this holds unless a shared segment differs.
                hasNewVersion = newestVersion.drop(currentVersion.size).any { it.toInt() > 0 }
                // Compares only as many segments as the shorter version has.
                val min = Math.min(currentVersion.size - 1, newestVersion.size - 1)
                // The first differing segment decides: [1, 3, 9] vs [1, 4, 0] stops at index 1
                // with 4 > 3, so there is a new version. Equal segments all the way leave the
                // value set from the extra segments.
                for (index in 0..min) {
                    if (newestVersion[index].toInt() > currentVersion[index].toInt()) {
                        hasNewVersion = true
                        break
                    }
                    if (newestVersion[index].toInt() < currentVersion[index].toInt()) {
                        hasNewVersion = false
                        break
                    }
                }
                // The parsed extValue is kept for permissionsGet, which reads the download paths,
                // the description and the force flag from it.
                upgradeAppBean = JsonUtil.fromJson(configItem.extValue, UpgradeAppBean::class.java)
                val rvSetting = findViewById<RecyclerView>(R.id.rv_setting)
                // Only the first row is checked; if it is not laid out yet or has no tv_new,
                // hasNewVersion is still set but no view changes.
                if (rvSetting.getChildAt(0) != null && rvSetting.getChildAt(0).findViewById<View>(R.id.tv_new) != null) {
                    val tvNew = rvSetting.getChildAt(0).findViewById<View>(R.id.tv_new)
                    val tvFindNewest = rvSetting.getChildAt(0).findViewById<View>(R.id.tv_find_newest)
                    val tvNewest = rvSetting.getChildAt(0).findViewById<View>(R.id.tv_newest)
                    if (!hasNewVersion) {
                        tvNew.visibility = View.GONE
                        tvFindNewest.visibility = View.GONE
                        tvNewest.visibility = View.VISIBLE
                    } else {
                        tvNew.visibility = View.VISIBLE
                        tvFindNewest.visibility = View.VISIBLE
                        tvNewest.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Queues the runnable on the list's UI thread; nothing runs if the layout has no rv_setting.
     */
    fun post(runnable: Runnable) {
        val rvSetting = findViewById<RecyclerView>(R.id.rv_setting)
        rvSetting?.post(runnable)
    }

    //查询最新版本配置
    fun queryNewestVersion() {
        // The response is handled by VersionConfigCallback, which is given this activity.
        HttpClient.getInstance().get("https://api.example/prompter-manager/baseConfig/get?namespace=app-update",
            VersionConfigCallback(this))
    }

    //权限
    override fun permissionsGet(hasPermissions: Boolean, requestCode: Int) {
        // A granted request is dispatched by its code; a denied one shows the same toast whatever
        // the code.
        super.permissionsGet(hasPermissions, requestCode)
        if (hasPermissions) {
            if (requestCode == SettingEnum.VERSION.type) {//版本更新
                //有版本更新
                if (hasNewVersion) {
                    // The dialog is built once and reused, so a later tap shows the values from
                    // the first build.
                    if (upgradeDialog == null){
                        //下载地址
                        var upgradeUrl: String? = null
                        val paths = upgradeAppBean?.path
                        if (upgradeAppBean!= null && paths != null){
                            // The URL from the last path whose flavor contains the marker wins; if
                            // none matches, the URL stays null.
                            for (bean in paths) {
                                if (bean != null && bean.flavor?.contains("qh360") == true){
                                    upgradeUrl = bean.url
                                }
                            }
                        }
                        //版本号
                        val upgradeWriteVersion = mBaseConfigItemBean?.configValue
                        //更新描述
                        val upgradeDescContent = upgradeAppBean?.updateContent
                        //是否强制更新
                        val integer = upgradeAppBean?.forceUpdate
                        // The dialog can be cancelled unless forceUpdate equals 1; null or any
                        // other value allows cancelling.
                        val canCancel = integer == null || 1 != integer
                        upgradeDialog = UpgradeDialog(mContext, upgradeUrl, upgradeWriteVersion, upgradeDescContent, canCancel, StoragePermissionListener(this))
                    }
                    // Calling show only when the dialog is not already showing avoids showing it
                    // twice.
                    if (upgradeDialog != null && upgradeDialog?.isShowing != true){
                        upgradeDialog?.show()
                    }
                }else{//没有版本更新
                    ToastUtil.show(getString(R.string.tv_upgrade_is_newest_version))
                }
            }else if (requestCode == SettingEnum.USER_AGREEMENT.type){//用户协议
                val intent = Intent(mContext, WebActivity::class.java)
                intent.putExtra("title", getString(R.string.si_web_title_u))
                intent.putExtra("url", HttpClient.USER_AGREEMENT_URL)
                startActivity(intent)
            }else if (requestCode == SettingEnum.PRIVACY_POLICY.type){//隐私政策
                val intent = Intent(mContext, WebActivity::class.java)
                intent.putExtra("title", getString(R.string.si_web_title_p))
                intent.putExtra("url", HttpClient.PRIVACY_POLICY_URL)
                startActivity(intent)
            }else if (requestCode == 10){
                upgradeDialog?.download()
            }
        }else{
            ToastUtil.show(getString(R.string.tv_read_sd_permission_deny))
        }
    }
}
