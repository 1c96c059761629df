/*
 * Moves the ticker from 0 to the delay, or from the delay to 0 when reversed.
 */
package unnamed

private suspend fun TimedDelayCoroutine(
owner: TimerHost,
delayMillis: Long,
reverse: Boolean
) {
if (!reverse) {
    owner.ticker.transfer(0L, delayMillis)
} else {
    owner.ticker.transfer(delayMillis, 0L)
}
}
