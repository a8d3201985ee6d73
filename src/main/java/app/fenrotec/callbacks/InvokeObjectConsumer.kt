package app.fenrotec.callbacks

/**
 * Adapts a Kotlin lambda to o.a.g.a and passes the value through unchanged.
 */
class InvokeObjectConsumer(
    val function: (Any?) -> Unit
) : o.a.g.a<Any?> {

    // The method name must be 'a' as it implements the o.a.g.a interface
    override fun a(value: Any?) {
        function(value)
    }
}
