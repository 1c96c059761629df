package unnamed;

import kotlin.jvm.functions.Function2;

public final class AccessibilityKey {
    public final String name;
    public final Function2 mergePolicy;
    public boolean isImportantForAccessibility;

    public AccessibilityKey(String name) {
        // Uses a DefaultMergePolicy policy and leaves isImportantForAccessibility false.
        this(name, new DefaultMergePolicy((byte) 0));
    }

    public AccessibilityKey(String name, Function2 mergePolicy) {
        this.name = name;
        this.mergePolicy = mergePolicy;
    }

    /**
     * The int argument is ignored. This constructor always sets isImportantForAccessibility to true.
     */
    public AccessibilityKey(String name, int ignored) {
        this(name);
        this.isImportantForAccessibility = true;
    }

    public AccessibilityKey(String name, boolean isImportantForAccessibility, Function2 mergePolicy) {
        this(name, mergePolicy);
        this.isImportantForAccessibility = isImportantForAccessibility;
    }

    public String toString() {
        return "AccessibilityKey: " + this.name;
    }
}
