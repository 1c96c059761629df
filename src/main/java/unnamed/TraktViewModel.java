package unnamed;

import androidx.lifecycle.ViewModelKt;
import app.zaldebex.core.trakt.TraktAuth;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Exposes catalog, selection and auth state. It keeps private mutable flows behind read-only
 * views.
 */
public final class TraktViewModel extends PlaybackBase {
    public final AppGraph container;

    public final StateFlowView catalogView;
    public final StateFlowView selectionView;
    public final StateFlowView authSourceView;

    public final MutableStateFlow itemsState;
    public final StateFlowView itemsView;
    public final MutableStateFlow selectedState;
    public final StateFlowView selectedView;
    public final MutableStateFlow authState;
    public final StateFlowView authView;

    public TraktViewModel(AppGraph container) {
        this.container = container;

        catalogView = (StateFlowView) container.catalog.state;

        selectionView = container.selectionRepository.selection;
        authSourceView = (StateFlowView) container.authRepository.stateView;

        EmptyList emptyItems = EmptyList.INSTANCE;
        // Items and selection both start as EmptyItems. Auth starts at 0L until the launched
        // coroutine publishes values.
        itemsState = StateFlows.create(emptyItems);
        itemsView = StateFlows.readOnly(itemsState);

        selectedState = StateFlows.create(emptyItems);
        selectedView = StateFlows.readOnly(selectedState);

        authState = StateFlows.create(0L);
        authView = StateFlows.readOnly(authState);

        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendBlockContinuation(this, null, (byte) 29));
    }

    /**
     * key must be non-null. The store edit is applied first, so the rebuilt list reflects the new
     * selection.
     */
    public final void openItem(String key, int position) {
        key.getClass();
        SelectionRepository selectionRepository = container.selectionRepository;
        selectionRepository.getClass();
        selectionRepository.store.update(new SelectionEdit(key, position, (byte) 0));
        MutableStateFlow currentSelection = selectionRepository.items;
        ArrayList refreshedSelection = selectionRepository.buildList((List) selectionRepository.source.entries.getValue());
        currentSelection.getClass();
        currentSelection.setValue(refreshedSelection);
    }

    /**
     * Polling starts only when client id and secret are set. If either is missing the state becomes
     * NoAuthState and any running poll is left alone.
     */
    public final void refreshAuth() {
        TraktAuthRepository authRef = container.authRepository;

        TraktAuth auth = null;
        String accessToken = authRef.clientId();
        String refreshToken = null;
        if (accessToken != null) {
            refreshToken = authRef.clientSecret();
            if (refreshToken != null) {
                auth = new TraktAuth(authRef.httpClient, accessToken, refreshToken, authRef.baseUrl);
            }
        }

        TraktAuth traktAuth = auth;
        if (traktAuth == null) {
            MutableStateFlow authStateFlow = authRef.authState;
            authStateFlow.getClass();
            authStateFlow.setValue(NoAuthState.INSTANCE);
            return;
        } else {
            // The previous poll is cancelled before a new one is launched, so at most one poll job
            // is tracked.
            Job pollJob = authRef.pollJob;
            if (pollJob != null) {
                pollJob.cancel(null);
            }
            authRef.pollJob = BuildersKt.launch(authRef.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TraktDevicePollCoroutine(authRef, traktAuth, null));
        }
    }
}
