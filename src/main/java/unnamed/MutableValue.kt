package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf

/** Compose's mutableStateOf(value, policy) as a class that Java code can create and cast to. */
class MutableValue<T>(value: T, policy: SnapshotMutationPolicy<T>) : MutableState<T> by mutableStateOf(value, policy)
