/*
 * Posted by UpgradeCheckRequest when its response cannot be used: kind 0 for a missing android
 * config, kind 1 for a bad code or missing data, kind 2 for a parse exception. Each of these kinds
 * lets the main activity continue through beginLoad when the page has a callback. Any other kind
 * throws NullPointerException.
 */
package app.callback

import app.main.listener.MainGuideCallback

class UpgradeCheckRunnable(private val kind: Int, private val owner: Any) : Runnable {
    override fun run() {
        val kind: Int = this.kind
        if (kind == 0) {
            if ((this.owner as UpgradeCheckRequest).pageUtil.callback != null) {
                (this.owner.pageUtil.callback as MainGuideCallback).activity.beginLoad()
                return
            }
            return
        }

        if (kind == 1) {
            if ((this.owner as UpgradeCheckRequest).pageUtil.callback != null) {
                (this.owner.pageUtil.callback as MainGuideCallback).activity.beginLoad()
                return
            }
            return
        }

        if (kind != 2) {
            throw NullPointerException()
        }

        if ((this.owner as UpgradeCheckRequest).pageUtil.callback != null) {
            (this.owner.pageUtil.callback as MainGuideCallback).activity.beginLoad()
            return
        }
    }
}
