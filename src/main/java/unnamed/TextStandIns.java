package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

// Stand-ins for Kotlin's internal text classes that the site-list parser inlines.

/** Stands in for Kotlin's MatcherMatchResult: a regex match's range and group values. */
final class Match {
    private final MatchResult result;

    Match(Matcher matcher, CharSequence input) {
        this.result = matcher.toMatchResult();
    }

    IntSpan range() {
        return new IntSpan(result.start(), result.end() - 1);
    }

    Groups groups() {
        return new Groups(result);
    }
}

/** Stands in for a match's groupValues: get(i) is the text of group i, "" when it took no part. */
final class Groups {
    private final MatchResult result;

    Groups(MatchResult result) {
        this.result = result;
    }

    Object get(int index) {
        String group = result.group(index);
        return group == null ? "" : group;
    }
}

/** Stands in for an IntRange's bounds as fields: start and end, both inclusive. */
class IntSpan {
    final int start;
    final int end;

    IntSpan(int start, int end) {
        this.start = start;
        this.end = end;
    }
}

/** Stands in for kotlin.ranges.IntRange where the parser casts to it. */
final class IntRange extends IntSpan {
    IntRange(int start, int end) {
        super(start, end);
    }
}

/** Iterates a Kotlin Sequence. */
final class SequenceIterator implements Iterator<Object> {
    private final Iterator<?> iterator;

    SequenceIterator(Sequence<?> sequence) {
        this.iterator = sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}

/** Kotlin's String.lineSequence() as an iterator. */
final class LineIterator implements Iterator<Object> {
    private final Iterator<String> lines;

    LineIterator(String text) {
        this.lines = StringsKt.lineSequence(text).iterator();
    }

    @Override
    public boolean hasNext() {
        return lines.hasNext();
    }

    @Override
    public Object next() {
        return lines.next();
    }
}

/** Stands in for Kotlin's DelimitedRangesSequence: the ranges of input between the delimiters. */
final class GeneratedSequence {
    final CharSequence input;
    final DelimiterSearch search;

    GeneratedSequence(CharSequence input, DelimiterSearch search, byte kind) {
        this.input = input;
        this.search = search;
    }
}

/** Stands in for split's next-delimiter lambda: the nearest of the delimiters at or after an index. */
final class DelimiterSearch {
    private final List<String> delimiters;

    DelimiterSearch(List delimiters, byte kind) {
        this.delimiters = delimiters;
    }

    /** {index, length} of the nearest delimiter at or after from, or null. */
    int[] find(CharSequence input, int from) {
        int[] nearest = null;
        for (String delimiter : delimiters) {
            int index = StringsKt.indexOf(input, delimiter, from, false);
            if (index >= 0 && (nearest == null || index < nearest[0])) {
                nearest = new int[]{index, delimiter.length()};
            }
        }
        return nearest;
    }
}

/** Stands in for Sequence.asIterable() over the delimited ranges. */
final class MappedSequence implements Iterable<Object> {
    private final GeneratedSequence ranges;

    MappedSequence(GeneratedSequence ranges, byte kind) {
        this.ranges = ranges;
    }

    @Override
    public Iterator<Object> iterator() {
        return new TransformingIterator(ranges);
    }
}

/** The delimited ranges' iterator; an empty delimiter splits between every two characters. */
final class TransformingIterator implements Iterator<Object> {
    private final GeneratedSequence ranges;
    private int start = 0;
    private int searchFrom = 0;
    private boolean done = false;

    TransformingIterator(GeneratedSequence ranges) {
        this.ranges = ranges;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public Object next() {
        CharSequence input = ranges.input;
        int[] found = searchFrom > input.length() ? null : ranges.search.find(input, searchFrom);
        if (found == null) {
            done = true;
            return new IntRange(start, input.length() - 1);
        }
        IntRange range = new IntRange(start, found[0] - 1);
        start = found[0] + found[1];
        searchFrom = start + (found[1] == 0 ? 1 : 0);
        return range;
    }
}
