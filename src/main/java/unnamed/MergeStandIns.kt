package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

// UNTIL ISSUES 6, 7 AND 8 MERGE, then delete this file: SuspendTaskLambda cases 7 (library import)
// and 8 (mirror health check) call names that those issues declare: ImportViewModel, ImportSucceeded,
// ImportFailed and AppGraph.importer (issue 6), JsonCodec (issue 7), MirrorHealthStore (the
// first-commit MirrorHealthStore.kt), KeyValueStore and CachedEntry (issue 8). These hold just the
// members the two cases call, so that the lambda file compiles here; nothing here runs.

private fun otherIssue(): Nothing = throw UnsupportedOperationException("declared by another issue")

interface ImportViewModel {
    val importStatus: MutableStateFlow<Any?>
    val services: AppGraph
}

interface LibraryImports {
    fun importLibrary(input: String, mode: String): Int
}

val AppGraph.importer: LibraryImports get() = otherIssue()

class ImportSucceeded(message: String)

class ImportFailed(message: String)
