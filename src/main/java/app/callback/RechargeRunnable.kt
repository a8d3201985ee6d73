/*
 * Posted by RechargeListRequest, with that request as owner. Kinds 0 and 1 both dismiss the
 * owner's loading dialog, and any other kind throws NullPointerException.
 */
package app.callback

class RechargeRunnable(private val kind: Int, private val owner: Any) : Runnable {
    override fun run() {
        val kind = this.kind
        if (kind == 0) {
            (this.owner as RechargeListRequest).pageUtil.loadingDialog.dismiss()
            return
        }

        if (kind != 1) {
            throw NullPointerException()
        }

        (this.owner as RechargeListRequest).pageUtil.loadingDialog.dismiss()
    }

}
