/*
 * Suspends for a duration, either through the owner's ticker or through the host's default action.
 */
package unnamed

private suspend fun TimedActionCoroutine(
owner: TimerHost,
durationMillis: Long,
) {
owner.ticker.delayFor(durationMillis)
}

private suspend fun TimedActionHostCoroutine(host: TimedActionHost, durationMillis: Long) {
host.perform(DurationMark(durationMillis), ActionDefaults.defaultAction)
}
