package unnamed;

import java.util.ArrayList;

/** The stream URLs a BrowserView has seen, in order, each once. */
public final class BrowserSession {
    public final ArrayList<StreamMatch> streams = new ArrayList<>();

    public synchronized StreamMatch latest() {
        return this.streams.isEmpty() ? null : this.streams.get(this.streams.size() - 1);
    }
}
