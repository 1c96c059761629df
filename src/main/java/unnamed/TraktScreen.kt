/*
 * Shows the Trakt part of Settings as a title, one status line and a sign-in action. The status
 * line comes from the view model's auth state, with the saved settings as the fallback. Pressing
 * the action calls refreshAuth, and the states it publishes later replace the line.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.zaldebex.tv.R

/** The Trakt part of Settings: starts the device-code sign-in and shows the code to enter, then how it ended. */
@Composable
fun TraktSignIn(graph: AppGraph) {
    // viewModel with an initializer builds TraktViewModel only once per owner, so recomposition
    // keeps the same model and its state.
    val model = viewModel { TraktViewModel(graph) }
    val state by model.authView.collectAsState()
    val settings by graph.authRepository.settings.state.collectAsState()
    Column {
        BasicText(stringResource(R.string.trakt_title))
        // Each named sign-in state picks its own text. Any other value, such as a null state,
        // falls back to whether settings hold a Trakt token.
        BasicText(
            when (val auth = state) {
                is CodeShown -> stringResource(R.string.trakt_enter_code, auth.deviceCode.verificationUrl, auth.deviceCode.userCode)
                AuthSuccess -> stringResource(R.string.trakt_signed_in)
                is AuthError -> auth.message
                NoAuthState -> stringResource(R.string.trakt_no_client)
                else -> stringResource(if (settings.traktToken != null) R.string.trakt_signed_in else R.string.trakt_signed_out)
            }
        )
        BasicText(stringResource(R.string.trakt_sign_in), Modifier.clickable { model.refreshAuth() }.padding(vertical = 8.dp))
    }
}
