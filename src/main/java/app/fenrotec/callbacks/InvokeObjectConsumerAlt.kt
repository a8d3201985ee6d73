package app.fenrotec.callbacks

import androidx.activity.result.ActivityResultCallback

/**
 * Adapts a Kotlin lambda to ActivityResultCallback and passes the value through unchanged.
 */
class InvokeObjectConsumerAlt(
    val function: (Any?) -> Unit
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(value: Any?) {
        function(value)
    }
}
