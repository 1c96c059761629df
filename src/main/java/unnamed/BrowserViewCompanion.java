package unnamed;

/** BrowserView's companion; it has no members. */
public final class BrowserViewCompanion {
}
