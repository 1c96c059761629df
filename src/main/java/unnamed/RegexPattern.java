package unnamed;

import kotlin.text.Regex;

/** kotlin.text.Regex with one option. */
public final class RegexPattern {
    public final Regex regex;

    public RegexPattern(String pattern, RegexFlag flag) {
        this.regex = new Regex(pattern, flag.option);
    }

    public boolean containsMatchIn(CharSequence input) {
        return regex.containsMatchIn(input);
    }
}
