/*
 * Hands the tap callback and looper straight to the double-click detector it extends, adding no
 * behaviour of its own.
 */
package app.card.create.listener

import ai.cyvato.si_script.ui.activity.card.CardPreviewActivity
import ai.cyvato.si_script.ui.view.DoubleClickListener
import android.os.Looper

class PreviewDoubleClickListener(
    activity: CardPreviewActivity,
    callback: DoubleClickListener.DoubleClickCallback,
    looper: Looper
) : DoubleClickListener(callback, looper)
