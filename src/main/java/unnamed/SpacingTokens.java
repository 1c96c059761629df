/*
 * Shared spacing dimensions from 4 to 28 and a default LocalProvider, each created once when the
 * class is loaded.
 */
package unnamed;

public abstract class SpacingTokens {
    public static final Dimension tinySpacing = Dimensions.of(8.0F);
    public static final Dimension smallSpacing = Dimensions.of(12.0F);
    public static final Dimension mediumSpacing = Dimensions.of(16.0F);
    public static final Dimension extraSmallSpacing = Dimensions.of(4.0F);
    public static final Dimension extraLargeSpacing = Dimensions.of(28.0F);

    public static final LocalProvider defaultConfig = new LocalProvider(new ConfigFactory((byte) 10));
}
