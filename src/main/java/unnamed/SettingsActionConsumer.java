/*
 * Wraps one function and, by the action code fixed at construction, adapts each input before or
 * after calling it. The actions filter gesture nodes, forward track ids, rewrite the default track
 * choice in settings, register new snapshots, or pass longs through.
 */
package unnamed;

import app.zaldebex.core.settings.AppSettings;
import app.zaldebex.core.tracks.TrackChoice;
import app.zaldebex.core.tracks.TrackPrefs;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingsActionConsumer
        implements Function1 {

    public final byte action;
    public final Function1 next;

    public SettingsActionConsumer(Function1 next, byte action) {
        this.action = action;
        this.next = next;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.action) {
            case 0:
                TreeNode node = (TreeNode) input;
                // Only a GestureNode's target reaches next, and next must return a Boolean; any
                // other node goes to Failures.illegalState.
                if (node instanceof GestureNode) {
                    return Boolean.valueOf(((Boolean) this.next.invoke(((GestureNode) node).target)).booleanValue());
                }
                Failures.illegalState("Node is not a GestureNode instance");
                return null;
            case 1:
                TrackOption trackOption = (TrackOption) input;
                trackOption.getClass();
                String id = trackOption.id;
                // Case 1 drops options without an id, whereas case 2 forwards the id even when it
                // is null.
                if (id != null) {
                    this.next.invoke(id);
                }
                return Unit.INSTANCE;
            case 2:
                TrackOption option = (TrackOption) input;
                option.getClass();
                this.next.invoke(option.id);
                return Unit.INSTANCE;
            case 3:
                AppSettings appSettings = (AppSettings) input;
                appSettings.getClass();
                TrackPrefs trackPrefs = appSettings.trackPrefs;
                TrackChoice trackChoice = trackPrefs.defaultChoice;
                // An unset default is replaced by a choice with both parts null, so next always
                // receives a non-null TrackChoice. The per-show map carries over unchanged into
                // the new TrackPrefs.
                if (trackChoice == null) {
                    trackChoice = new TrackChoice(null, null);
                }
                TrackChoice newChoice = (TrackChoice) this.next.invoke(trackChoice);
                Map perShow = trackPrefs.perShow;
                perShow.getClass();
                return AppSettings.copy(appSettings, null, null, false, false, new TrackPrefs(newChoice, perShow), null, null, null, 479);
            case 4:
                StateSnapshot snapshot = (StateSnapshot) this.next.invoke((IdSet) input);
                // Holding the registry lock makes the read of openIds and the store of the
                // extended set one step relative to other code that locks on it.
                synchronized (SnapshotRegistry.lock) {
                    SnapshotRegistry.openIds = SnapshotRegistry.openIds.plus(snapshot.getId());
                }
                return snapshot;
            default:
                Long value = (Long) input;
                value.getClass();
                return this.next.invoke(value);
        }
    }
}
