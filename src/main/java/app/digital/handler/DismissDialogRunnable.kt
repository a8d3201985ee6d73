package app.digital.handler

class DismissDialogRunnable(val type: Int, val outer: UseDigitalHttpCallback) : Runnable {

    override fun run() {
        // Only types 0, 1 and 2 are accepted; any other value throws.
        if (type != 0 && type != 1 && type != 2) {
            throw NullPointerException()
        }

        outer.activity.loadingDialog().dismiss()
    }

}
