package unnamed;

/** What BrowserView reports to: the web screen's BrowserController. */
public interface BrowserListener {
}
