package ai.cyvato.si_script

/**
 * Values the recording screens share.
 */
object Constant {

    /**
     * Length in seconds of the training video to record, taken from the chosen digital-human
     * package (its recordRestrictions) before the recorder opens.
     */
    @JvmField
    var timeoutSeconds = 60

    /** Length in seconds of a fixed-length recording: the package's, as set in timeoutSeconds. */
    val MAX_RECORD_TIME: Int
        get() = timeoutSeconds

    /** Recording limit in seconds of the chosen digital human (older draft screen). */
    @JvmField
    var recordLimit = 30

    enum class RecordStatus {
        PREPARE, RECORDING, PAUSE
    }

    /**
     * The period units of a store item's props (1 piece, 2 month, 3 year) and the text that shows
     * a quantity of them as a valid time.
     */
    enum class DigitalPeriodEnum(val unit: Int, val stringRes: Int) {
        MONTH(2, R.string.tv_digital_period_month),
        YEAR(3, R.string.tv_digital_period_year);

        companion object {
            /** The text for the unit, or 0 when the unit has no period (a piece). */
            @JvmStatic
            fun getStringRes(unit: Int): Int = values().firstOrNull { it.unit == unit }?.stringRes ?: 0

            @JvmStatic
            fun findPeriodId(unit: Int): Int = getStringRes(unit)
        }
    }
}
