/*
 * Adds baseCount to the popup's counts of FIGURE, LOW and HIGH items, then requests the "buyed"
 * robot list with that total.
 */
package app.callback

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum

class PurchaseTotalRunnable(
    private val manager: DigitalQueryManager,
    private val refresh: Boolean,
    private val baseCount: Int,
    private val listener: DigitalQueryManager.CountListener?
) : Runnable {
    override fun run() {
        val provider = manager.popup
        val countOf = provider!!.countOf(HighDigitalCustomTypeEnum.FIGURE)
        val countOf1 = provider.countOf(DigitalTypeEnum.LOW)
        val countOf2 = provider.countOf(DigitalTypeEnum.HIGH)
        // Example: baseCount 10 with counts 2, 3 and 1 requests 16; the popup and each of the
        // three counts must be non-null.
        manager.requestRobotList(refresh, baseCount + countOf2!! + countOf1!! + countOf!!, "buyed", listener)
    }
}
