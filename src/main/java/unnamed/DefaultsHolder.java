/*
 * Holds one shared FactoryHolder built from Factories.DEFAULT.
 */
package unnamed;

public final class DefaultsHolder {

    public static final FactoryHolder EXCEPTION_HANDLER = new FactoryHolder(Factories.DEFAULT, (byte) 0);
}
