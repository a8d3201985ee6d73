/*
 * Hosts the digital human list screen. It picks the dark or light theme from SiScript.themeType
 * and inflates the layout. On the first resume it sets up the title back button and the course
 * image, which opens FenroTecVideoActivity. It also hides the title image of each embedded
 * PririRoFragment and sets its titleHidden.
 */
package ai.cyvato.si_script.ui.activity.pririro

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.setting.SettingThemeEnum
import ai.cyvato.si_script.ui.activity.fenrotec.FenroTecVideoActivity
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.fragment.pririro.PririRoFragment
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.login.util.TouchUtil

/**
 *   desc   : 数字人列表页
 */
class DigitalListActivity : BaseActivity() {

    private var isInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that the inflated views use it.
        setTheme(if (SettingThemeEnum.DARK.type == SiScript.themeType) R.style.AppTheme_Main_DARK else R.style.AppTheme_Main_LIGHT)
        setContentView(R.layout.activity_digital_store_list)
        isInit = true
    }

    override fun onResume() {
        super.onResume()
        // isInit limits this setup to the first resume after onCreate.
        if (isInit) {
            val layoutTitle = findViewById<GeneralTitleLayout>(R.id.layout_title)
            layoutTitle.setClickListener { finish() }
            val imgCourse = findViewById<ImageView>(R.id.img_course)
            imgCourse.setOnClickListener {
                // Starts the tutorial only when TouchUtil.isFastClick() returns true and the
                // clicked view is the course image.
                if (TouchUtil.isFastClick() && it.id == R.id.img_course) {
                    //数字人教程
                    startActivity(
                        Intent(
                            this, FenroTecVideoActivity::class.java
                        )
                    )
                }
            }
            // Fragments declared in the layout are attached by now; this screen has its own title,
            // so each PririRoFragment hides its title image.
            val fragments = supportFragmentManager.fragments
            for (fm in fragments) {
                if (fm is PririRoFragment) {
                    fm.layoutTitle?.visibility = View.GONE
                    fm.titleHidden = true
                }
            }
            isInit = false
        }
    }

}
