package unnamed;

import app.zaldebex.core.settings.AppSettings;
import app.zaldebex.core.tracks.TrackChoice;
import app.zaldebex.core.tracks.TrackPrefs;

import java.util.Map;
import kotlin.Unit;

/**
 * Applies next in one of several ways, selected by action.
 */
public final class SettingsActionConsumer
        implements ClickAction {

    public final byte action;
    public final ClickAction next;

    public SettingsActionConsumer(ClickAction valueConsumer, byte i) {
        this.action = i;
        this.next = valueConsumer;
    }

    @Override
    public final Object accept(Object n) {
        switch (this.action) {
            case 0:
                TreeNode node = (TreeNode) n;
                if (node instanceof GestureNode) {
                    // next must return a Boolean here. Any node other than a GestureNode fails.
                    return Boolean.valueOf(((Boolean) this.next.accept(((GestureNode) node).target)).booleanValue());
                }
                Errors.illegalState("Node is not a GestureNode instance");
                return null;
            case 1:
                TrackOption trackOption = (TrackOption) n;
                trackOption.getClass();
                String str = trackOption.id;
                // A null id is skipped here, whereas action 2 passes it on as is.
                if (str != null) {
                    this.next.accept(str);
                }
                return Unit.INSTANCE;
            case 2:
                TrackOption trackOption2 = (TrackOption) n;
                trackOption2.getClass();
                this.next.accept(trackOption2.id);
                return Unit.INSTANCE;
            case 3:
                AppSettings appSettings = (AppSettings) n;
                appSettings.getClass();
                TrackPrefs trackPrefs = appSettings.trackPrefs;
                TrackChoice trackChoice = trackPrefs.defaultChoice;
                // A missing default choice becomes an empty TrackChoice, so next never receives
                // null.
                if (trackChoice == null) {
                    trackChoice = new TrackChoice(null, null);
                }
                TrackChoice trackChoice2 = (TrackChoice) this.next.accept(trackChoice);
                // The per-show map is carried over unchanged. Only the default choice comes from
                // next.
                Map map = trackPrefs.perShow;
                map.getClass();
                return AppSettings.copy(appSettings, null, null, false, false, new TrackPrefs(trackChoice2, map), null, null, null, 479);
            case 4:
                StateSnapshot snapshot = (StateSnapshot) this.next.accept((IdSet) n);
                // The read-modify-write of openIds happens under the lock, so concurrent
                // registrations don't lose ids.
                synchronized (SnapshotRegistry.lock) {
                    SnapshotRegistry.openIds = SnapshotRegistry.openIds.plus(snapshot.getId());
                }
                return snapshot;
            default:
                Long value = (Long) n;
                value.getClass();
                return this.next.accept(value);
        }
    }
}
