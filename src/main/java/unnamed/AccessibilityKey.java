package unnamed;

import kotlin.jvm.functions.Function2;

public final class AccessibilityKey {
    public final String name;
    public final Function2 policy;
    public boolean isDefault;

    public AccessibilityKey(String name) {
        // Uses a DefaultCallback policy and leaves isDefault false.
        this(name, new DefaultCallback((byte) 0));
    }

    public AccessibilityKey(String name, Function2 policy) {
        this.name = name;
        this.policy = policy;
    }

    /**
     * The int argument is ignored. This constructor always sets isDefault to true.
     */
    public AccessibilityKey(String name, int i) {
        this(name);
        this.isDefault = true;
    }

    public AccessibilityKey(String name, boolean isDefault, Function2 policy) {
        this(name, policy);
        this.isDefault = isDefault;
    }

    public String toString() {
        return "AccessibilityKey: " + this.name;
    }
}
