package app.fenrotec.callbacks

/**
 * Adapts a Kotlin lambda to o.a.g.a and passes the value through unchanged.
 */
class InvokeObjectConsumerAlt(
    val function: (Any?) -> Unit
) : o.a.g.a<Any?> {

    override fun a(value: Any?) {
        function(value)
    }
}
