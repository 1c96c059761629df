package unnamed;

import app.zaldebex.core.trakt.TraktAuth;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes catalog, selection and auth state. It keeps private mutable flows behind read-only
 * views.
 */
public final class TraktViewModel extends PlaybackBase {
    public final AppContainer container;

    public final StateFlowView catalogView;
    public final StateFlowView selectionView;
    public final StateFlowView authSourceView;

    public final MutableState itemsState;
    public final StateFlowView itemsView;
    public final MutableState selectedState;
    public final StateFlowView selectedView;
    public final MutableState authState;
    public final StateFlowView authView;

    public TraktViewModel(AppContainer container) {
        this.container = container;

        catalogView = (StateFlowView) container.catalog.state;

        selectionView = container.selectionRepository.selection;
        authSourceView = (StateFlowView) container.authRepository.stateView;

        EmptyItems emptyItems = EmptyItems.INSTANCE;
        // Items and selection both start as EmptyItems. Auth starts at 0L until the launched
        // coroutine publishes values.
        itemsState = StateFlows.create(emptyItems);
        itemsView = StateFlows.readOnly(itemsState);

        selectedState = StateFlows.create(emptyItems);
        selectedView = StateFlows.readOnly(selectedState);

        authState = StateFlows.create(0L);
        authView = StateFlows.readOnly(authState);

        Coroutines.launch(ViewModelScopes.scopeOf(this), null, new SuspendBlockContinuation(this, null, (byte) 29), 3);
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
        MutableState currentSelection = selectionRepository.items;
        ArrayList refreshedSelection = selectionRepository.buildList((List) ((MutableState) selectionRepository.source.entries).getValue());
        currentSelection.getClass();
        currentSelection.updateState(null, refreshedSelection);
    }

    /**
     * Polling starts only when both tokens are present. If either is missing the state becomes
     * NoAuthState and any running poll is left alone.
     */
    public final void refreshAuth() {
        TraktAuthRepository authRef = container.authRepository;

        TraktAuth auth = null;
        String accessToken = authRef.accessToken();
        String refreshToken = null;
        if (accessToken != null) {
            refreshToken = authRef.refreshToken();
            if (refreshToken != null) {
                auth = new TraktAuth((ApiClient) authRef.client, accessToken, refreshToken);
            }
        }

        TraktAuth traktAuth = auth;
        if (traktAuth == null) {
            MutableState authStateFlow = (MutableState) authRef.state;
            authStateFlow.getClass();
            authStateFlow.updateState(null, NoAuthState.INSTANCE);
            return;
        } else {
            // The previous poll is cancelled before a new one is launched, so at most one poll job
            // is tracked.
            CancellableJob pollJob = (StandaloneJob) authRef.pollJob;
            if (pollJob != null) {
                pollJob.cancel(null);
            }
            authRef.pollJob = Coroutines.launch((CoroutineScopeHolder) authRef.scope, null, new TraktDevicePollCoroutine(authRef, traktAuth, null), 3);
        }
    }
}
