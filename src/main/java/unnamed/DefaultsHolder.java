package unnamed;

public final class DefaultsHolder {

    /**
     * One shared holder, built once at class load from Factories.DEFAULT.
     */
    public static final FactoryHolder DEFAULT = new FactoryHolder(Factories.DEFAULT, (byte) 0);
}
