package app.digital.handler

import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import ai.cyvato.si_script.ui.view.DoubleClickListener
import android.os.Looper

/**
 * 脚本双击监听器
 */
class ScriptDoubleClickListener(
    activity: UseDigitalMakeVideoActivity,
    callback: DoubleClickListener.DoubleClickCallback,
    looper: Looper
) : DoubleClickListener(callback, looper)
