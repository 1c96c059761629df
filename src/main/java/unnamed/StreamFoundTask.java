package unnamed;

/** Tells BrowserView's listener, on the main thread, the latest stream the page asked for. */
public final class StreamFoundTask implements Runnable {
    public final BrowserView view;

    public final StreamMatch stream;

    public final byte kind;

    public StreamFoundTask(BrowserView view, StreamMatch stream, byte kind) {
        this.view = view;
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public void run() {
        BrowserController listener = this.view.getListener();
        if (listener != null) {
            listener.mediaSource.found(this.stream);
        }
    }
}
