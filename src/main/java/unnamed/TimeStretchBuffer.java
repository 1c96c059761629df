package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * Interleaved 16-bit sample buffers. Sizes are counted in frames of channelCount shorts each.
 */
public final class TimeStretchBuffer implements SampleSink {
    public final StretchState format;
    public short[] inputBuffer;
    public short[] outputBuffer;
    public short[] history;
    public final short[] downsampled;
    public int matchedMark;
    public int pitchPeriodA;
    public int pitchPeriodB;

    public TimeStretchBuffer(StretchState format) {
        this.format = format;
        this.downsampled = new short[format.bufferFrames];
        int channels = format.channelCount;
        this.inputBuffer = new short[format.bufferFrames * channels];
        this.outputBuffer = new short[format.bufferFrames * channels];
        this.history = new short[format.bufferFrames * channels];
    }

    @Override
    public final void readInput(int bytesAvailable, ByteBuffer byteBuffer) {
        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
        // Appends after the inputFrames already stored, then advances the byte position by hand.
        // Example: stereo, 100 frames held, 400 bytes: 200 shorts written from index 200.
        shortBuffer.get(this.inputBuffer, this.format.inputFrames * this.format.channelCount, bytesAvailable / 2);
        ((Buffer) byteBuffer).position(byteBuffer.position() + bytesAvailable);
    }

    @Override
    public final void ensureOutputCapacity(int frames) {
        this.outputBuffer = resizeBuffer(this.outputBuffer, this.format.outputFrames, frames);
    }

    @Override
    public final boolean canAccept() {
        // True only after a search that found a nonzero best difference, with the larger
        // difference at most 3 times it, and 2 times it above 3 times matchedMark.
        return this.pitchPeriodA != 0 && this.format.previousPeriod != 0 && this.pitchPeriodB <= this.pitchPeriodA * 3 && this.pitchPeriodA * 2 > this.matchedMark * 3;
    }

    @Override
    public final void writeOutput(int frames, ByteBuffer byteBuffer) {
        short[] shortArray = this.outputBuffer;
        // The short view has its own position, so the byte position is advanced separately, by 2
        // bytes per sample.
        byteBuffer.asShortBuffer().put(shortArray, 0, frames * this.format.channelCount);
        ((Buffer) byteBuffer).position((frames * 2 * this.format.channelCount) + byteBuffer.position());
    }

    @Override
    public final void interpolate(int sourceFrame, long time, long interval) {
        for (int i = 0; i < this.format.channelCount; i++) {
            short[] shortArray = this.outputBuffer;
            int outputIndex = this.format.outputFrames * this.format.channelCount + i;
            short[] shortArray2 = this.history;
            int interpolationIndex = sourceFrame * this.format.channelCount + i;
            short value = shortArray2[interpolationIndex];
            short nextValue = shortArray2[interpolationIndex + this.format.channelCount];
            long proportion = this.format.newRatePosition * time;
            long total = (this.format.oldRatePosition + 1) * interval;
            long ratio = total - proportion;
            long width = total - this.format.oldRatePosition * interval;

            // Linear interpolation between the two neighbouring history samples.
            shortArray[outputIndex] = (short) (((width - ratio) * nextValue + value * ratio) / width);
        }
    }

    @Override
    public final void silence(int start, int length) {
        // start is a sample index, not a frame index. length counts frames.
        for (int i = 0; i < this.format.channelCount * length; i++) {
            this.inputBuffer[start + i] = 0;
        }
    }

    @Override
    public final void flush() {
        // Zeroing pitchPeriodA makes canAccept false until the next search.
        this.matchedMark = 0;
        this.pitchPeriodA = 0;
        this.pitchPeriodB = 0;
    }

    @Override
    public final Object getHistory() {
        return this.history;
    }

    @Override
    public final void crossfade(int length, int channels, int historyOffset, int searchOffset, int currentOffset) {
        for (int channel = 0; channel < channels; channel++) {
            int historyIndex = historyOffset * channels + channel;
            int currentIndex = searchOffset * channels + channel;
            int inputIndex = currentOffset * channels + channel;

            for (int frame = 0; frame < length; frame++) {
                // The weight moves from the searchOffset signal to the currentOffset signal.
                // Example: length 4: frame 0 is all search signal, frame 3 is 1/4 search and 3/4
                // current. A length of 0 writes nothing.
                int historyValue = this.inputBuffer[currentIndex] * (length - frame);
                int currentValue = this.inputBuffer[inputIndex] * frame;

                this.outputBuffer[historyIndex] = (short) ((currentValue + historyValue) / length);
                historyIndex += channels;
                inputIndex += channels;
                currentIndex += channels;
            }
        }
    }

    @Override
    public final void downsample(int start, int size) {
        short[] inputArray = this.inputBuffer;
        // Each group of size frames, across all channels, is averaged into one value. Example:
        // size 4, stereo: 8 shorts per value. Trailing frames that don't fill a group are dropped.
        int downsampleFrames = this.format.bufferFrames / size;
        int downsampleStride = size * this.format.channelCount;
        int downsampleIndex = start * this.format.channelCount;

        for (int i = 0; i < downsampleFrames; i++) {
            int sum = 0;

            for (int j = 0; j < downsampleStride; j++) {
                sum += inputArray[i * downsampleStride + downsampleIndex + j];
            }

            this.downsampled[i] = (short) (sum / downsampleStride);
        }
    }

    @Override
    public final int findPitchPeriod(int minPeriod, int maxPeriod, int threshold) {
        return searchPitch(this.inputBuffer, minPeriod, maxPeriod, threshold);
    }

    @Override
    public final void ensureHistoryCapacity(int frames) {
        this.history = resizeBuffer(this.history, this.format.historyFrames, frames);
    }

    @Override
    public final int getBytesPerSample() {
        return 2;
    }

    @Override
    public final void ensureInputCapacity(int frames) {
        this.inputBuffer = resizeBuffer(this.inputBuffer, this.format.inputFrames, frames);
    }

    @Override
    public final void commitSearch() {
        // Records pitchPeriodA as the mark that canAccept compares against.
        this.matchedMark = this.pitchPeriodA;
    }

    @Override
    public final Object getInputBuffer() {
        return this.inputBuffer;
    }

    @Override
    public final Object getOutputBuffer() {
        return this.outputBuffer;
    }

    @Override
    public final int findBestOverlap(int minOverlap, int maxOverlap) {
        return searchPitch(this.downsampled, 0, minOverlap, maxOverlap);
    }

    /**
     * Capacity is in frames. It grows to 1.5x plus the request only when used + requested exceeds
     * it. Example: capacity 100, 90 used, 20 requested gives 170 frames. Existing samples are
     * kept.
     */
    public final short[] resizeBuffer(short[] buffer, int currentSize, int newSize) {
        int currentCapacity = buffer.length / this.format.channelCount;

        if (currentSize + newSize <= currentCapacity) {
            return buffer;
        }

        int newBufferSize = (currentCapacity * 3 / 2 + newSize) * this.format.channelCount;
        return Arrays.copyOf(buffer, newBufferSize);
    }

    /**
     * Compares each candidate period's total absolute difference. Ratios are compared by
     * cross-multiplying, so no division happens inside the loop. bestPeriod starts at 0, so the
     * first period always wins the first comparison.
     */
    public final int searchPitch(short[] sourceBuffer, int startFrame, int minPeriod, int maxPeriod) {
        int sourceIndex = startFrame * this.format.channelCount;
        int minNormalizedDiff = 1;
        int bestPeriod = 0;
        int minSearchNormalizedDiff = 0;
        int bestSearchPeriod = 255;

        for (int period = minPeriod; period <= maxPeriod; period++) {
            int sum = 0;

            for (int i = 0; i < period; i++) {
                sum += Math.abs(sourceBuffer[sourceIndex + i] - sourceBuffer[sourceIndex + period + i]);
            }

            if (sum * bestPeriod < minNormalizedDiff * period) {
                minNormalizedDiff = sum;
                bestPeriod = period;
            }

            if (sum * bestSearchPeriod > minSearchNormalizedDiff * period) {
                minSearchNormalizedDiff = sum;
                bestSearchPeriod = period;
            }
        }

        // Stores the per-frame difference of the lowest and highest candidates for canAccept.
        this.pitchPeriodA = minNormalizedDiff / bestPeriod;
        this.pitchPeriodB = minSearchNormalizedDiff / bestSearchPeriod;

        return bestPeriod;
    }

}
