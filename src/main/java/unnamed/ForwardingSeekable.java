/*
 * Base SeekIndex that answers every query by calling the same method on the wrapped delegate;
 * subclasses may override getSeekPoints and getDurationUs, while isSeekable and isExact are final.
 */
package unnamed;

import androidx.media3.extractor.SeekMap.SeekPoints;

public abstract class ForwardingSeekable implements SeekIndex {

    public final SeekIndex delegate;

    public ForwardingSeekable(SeekIndex delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean isSeekable() {
        return this.delegate.isSeekable();
    }

    @Override
    public final boolean isExact() {
        return this.delegate.isExact();
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        return this.delegate.getSeekPoints(timeUs);
    }

    @Override
    public long getDurationUs() {
        return this.delegate.getDurationUs();
    }
}
