/*
 * View model for the Trakt screen. It republishes the catalog, selection and auth flows from
 * AppGraph, and owns three MutableStateFlows that it exposes read-only through asStateFlow.
 * Construction starts a coroutine in viewModelScope. openItem edits the selection repository and
 * republishes its list, and refreshAuth restarts the repository's device polling.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.zaldebex.core.trakt.TraktAuth;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class TraktViewModel extends ViewModel {
    public final AppGraph graph;

    public final StateFlow catalogView;
    public final StateFlow selectionView;
    public final StateFlow authSourceView;

    public final MutableStateFlow itemsState;
    public final StateFlow itemsView;
    public final MutableStateFlow selectedState;
    public final StateFlow selectedView;
    public final MutableStateFlow authState;
    public final StateFlow authView;

    public TraktViewModel(AppGraph graph) {
        this.graph = graph;

        catalogView = graph.catalog.state;

        selectionView = graph.selectionRepository.selection;
        authSourceView = graph.authRepository.stateView;

        EmptyList emptyItems = EmptyList.INSTANCE;
        // Items and selection both start as EmptyList. Auth starts at 0L until the launched
        // coroutine publishes values.
        itemsState = StateFlowKt.MutableStateFlow(emptyItems);
        itemsView = FlowKt.asStateFlow(itemsState);

        selectedState = StateFlowKt.MutableStateFlow(emptyItems);
        selectedView = FlowKt.asStateFlow(selectedState);

        authState = StateFlowKt.MutableStateFlow(0L);
        authView = FlowKt.asStateFlow(authState);

        // viewModelScope cancels this coroutine when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TraktViewModelStartBlock(this, null, (byte) 29));
    }

    public final void openItem(String key, int position) {
        key.getClass();
        SelectionRepository selectionRepository = graph.selectionRepository;
        // The edit is applied to the store first. The rebuilt list is then computed from the
        // current source entries and pushed to the repository's items flow, not to this class's
        // selectedState.
        selectionRepository.store.update(new SelectionEdit(key, position, (byte) 0));
        MutableStateFlow currentSelection = selectionRepository.items;
        ArrayList refreshedSelection = selectionRepository.buildList((List) selectionRepository.source.entries.getValue());
        currentSelection.setValue(refreshedSelection);
    }

    /**
     * Polling starts only when client id and secret are set. If either is missing the state becomes
     * NoAuthState and any running poll is left alone.
     */
    public final void refreshAuth() {
        TraktAuthRepository repository = graph.authRepository;

        TraktAuth auth = null;
        // clientSecret is not read at all when clientId is null.
        String clientId = repository.clientId();
        String clientSecret = null;
        if (clientId != null) {
            clientSecret = repository.clientSecret();
            if (clientSecret != null) {
                auth = new TraktAuth(repository.httpClient, clientId, clientSecret, repository.baseUrl);
            }
        }

        if (auth == null) {
            repository.authState.setValue(NoAuthState.INSTANCE);
            return;
        } else {
            // Cancelling the old job before launching keeps at most one poll started from this
            // path per repository. The new job runs in the repository's scope rather than
            // viewModelScope, so it is not tied to this view model's lifetime.
            Job pollJob = repository.pollJob;
            if (pollJob != null) {
                pollJob.cancel(null);
            }
            repository.pollJob = BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TraktDevicePollCoroutine(repository, auth, null));
        }
    }
}
