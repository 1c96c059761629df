package unnamed;

/**
 * A URL handed to BrowserView by its web view client. Kind 1 is a link of another scheme than
 * http and kind 2 a link off the allowed hosts: their loads were cancelled and nothing opens.
 * Kind 3 is the search query waiting for the page, typed into its search field.
 */
public final class BrowserUrlTask implements Runnable {
    public final BrowserView view;

    public final String url;

    public final byte kind;

    public BrowserUrlTask(BrowserView view, String url, byte kind) {
        this.view = view;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 3) {
            this.view.submitSearch(this.url);
        }
    }
}
