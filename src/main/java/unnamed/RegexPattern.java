package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;

/** kotlin.text.Regex with one option. */
public final class RegexPattern {
    public final Regex regex;
    public final Pattern pattern;

    public RegexPattern(String pattern, RegexFlag flag) {
        this.regex = new Regex(pattern, flag.option);
        this.pattern = regex.toPattern();
    }

    public RegexPattern(String pattern) {
        this.regex = new Regex(pattern);
        this.pattern = regex.toPattern();
    }

    public boolean containsMatchIn(CharSequence input) {
        return regex.containsMatchIn(input);
    }

    public String replaceAll(CharSequence input, String replacement) {
        return regex.replace(input, replacement);
    }

    /** The matches of regex in input, one after another (Regex.findAll). */
    public static Sequence<Object> findAll(RegexPattern regex, CharSequence input) {
        Matcher matcher = regex.pattern.matcher(input);
        return SequencesKt.generateSequence(() -> matcher.find() ? new Match(matcher, input) : null);
    }
}
