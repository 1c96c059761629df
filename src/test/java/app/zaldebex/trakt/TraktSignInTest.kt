package app.zaldebex.trakt

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import app.zaldebex.MainActivity
import app.zaldebex.Screen
import app.zaldebex.ZaldeBexApp
import app.zaldebex.core.settings.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TraktSignInTest {
    @Test
    fun signInFromSettingsShowsTheCodeAndStoresTheToken() {
        TraktStandIn().use { stub ->
            stub.device(interval = 1)
            val graph = (RuntimeEnvironment.getApplication() as ZaldeBexApp).graph
            // This must be set before the screen launches, or the sign-in would go to the default
            // base URL.
            graph.authRepository.baseUrl = stub.url
            val activity = Screen.launch("zaldebex://settings").get()
            click(activity, "Sign in to Trakt")
            assertTrue(Screen.waitFor(activity, "client id").contains("Set the Trakt client id and secret first"))

            // This writes "client-1" and "secret-1" into settings, which is the precondition the
            // first click reported missing.
            graph.settings.update { AppSettings.copy(it, null, null, false, false, null, "client-1", "secret-1", null, 319) }
            click(activity, "Sign in to Trakt")
            assertTrue(Screen.waitFor(activity, "CODE1234").contains("Open ${stub.url}activate and enter CODE1234"))
            assertTrue(Screen.waitFor(activity, "Signed in").contains("Signed in to Trakt"))
            assertEquals("access-1", graph.settings.state.value.traktToken!!.accessToken)
        }
    }

    /** Clicks the node that shows text, as a tap or the D-pad centre would. */
    private fun click(activity: MainActivity, text: String) {
        // This is a depth-first search returning the first node whose Text values include one
        // equal to text exactly.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
            else node.children.firstNotNullOfOrNull(::find)
        // This walks the view hierarchy for the first view that is a Compose ViewRootForTest,
        // which owns the semantics tree.
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        // The matched node itself must carry OnClick. If it lacks OnClick, the config lookup below
        // throws instead of clicking.
        val node = find(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.settle()
    }
}
