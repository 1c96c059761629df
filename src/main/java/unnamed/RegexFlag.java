package unnamed;

import kotlin.text.RegexOption;

/** kotlin.text.RegexOption. */
public enum RegexFlag {
    IGNORE_CASE(RegexOption.IGNORE_CASE);

    public final RegexOption option;

    RegexFlag(RegexOption option) {
        this.option = option;
    }
}
