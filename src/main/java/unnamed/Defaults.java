/*
 * Holds the default JSON configuration, JsonConfig.STANDARD, as a shared constant.
 */
package unnamed;

public abstract class Defaults {

    public static final JsonConfig DEFAULT_FORMAT = JsonConfig.STANDARD;
}
