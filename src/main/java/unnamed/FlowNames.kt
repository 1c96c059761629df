package unnamed

import kotlinx.coroutines.flow.FlowCollector

// kotlin and kotlinx.coroutines names that ValueHolder, MutableState, ValueFactory and
// ValueConverter share with the lambda groups (declared alike in LambdaGroupNames.kt).

typealias jn0 = FlowCollector<Any?>

class UnitValue private constructor() {
    companion object {
        @JvmField val INSTANCE: Unit = Unit
    }
}

object WhenErrors {
    @JvmStatic fun noBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
}

interface ValueCollector {
    fun emit(value: Any?, continuation: i10): Any?
}
