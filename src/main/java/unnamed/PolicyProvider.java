package unnamed;

/** Gives BrowserView the host policy in force (also called ValueProvider). */
public interface PolicyProvider {
    HostPolicy get();
}
