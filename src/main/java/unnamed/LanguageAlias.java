package unnamed;

/** A key and the value it stands for, as the language tables pair them. */
public final class LanguageAlias {
    public final Object key;
    public final Object value;

    public LanguageAlias(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
