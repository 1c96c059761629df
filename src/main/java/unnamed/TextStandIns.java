package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

// Stand-ins for Kotlin's internal text classes that the site-list parser inlines.

/** Stands in for Kotlin's DelimitedRangesSequence: the ranges of input between the delimiters. */
final class DelimitedRangesSequence {
    final CharSequence input;
    final DelimiterSearch search;

    DelimitedRangesSequence(CharSequence input, DelimiterSearch search, byte kind) {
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
final class DelimitedRangesIterable implements Iterable<Object> {
    private final DelimitedRangesSequence ranges;

    DelimitedRangesIterable(DelimitedRangesSequence ranges, byte kind) {
        this.ranges = ranges;
    }

    @Override
    public Iterator<Object> iterator() {
        return new DelimitedRangesIterator(ranges);
    }
}

/** Stands in for DelimitedRangesSequence's iterator; an empty delimiter splits between every two characters. */
final class DelimitedRangesIterator implements Iterator<Object> {
    private final DelimitedRangesSequence ranges;
    private int start = 0;
    private int searchFrom = 0;
    private boolean done = false;

    DelimitedRangesIterator(DelimitedRangesSequence ranges) {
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
