package unnamed;

import kotlin.jvm.functions.Function0;

/** Lazy initializers selected by kind; 17: the full language names that LanguageTags knows. */
public final class LazyInitializer implements Function0 {
    private final byte kind;

    public LazyInitializer(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return LanguageTags.languageNames.keySet();
    }
}
