package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Kotlin's mapOf over key-value pairs: later keys win, order kept. */
public final class MapsUtil {
    private MapsUtil() {
    }

    public static <K, V> Map<K, V> mapOf(LanguageAlias[] pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (LanguageAlias pair : pairs) {
            map.put((K) pair.key, (V) pair.value);
        }
        return map;
    }
}
