/*
 * An ExtrasMap prefilled by copying every entry of another's map.
 */
package unnamed;

public final class CopiedLinkedMap extends ExtrasMap {
    public CopiedLinkedMap(ExtrasMap source) {
        super();
        source.getClass();
        this.map.putAll(source.map);
    }
}
