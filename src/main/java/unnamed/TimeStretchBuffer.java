/*
 * Stores 16-bit interleaved samples for a time-stretching engine and does its per-sample work:
 * reading and writing bytes, growing buffers, averaging frames, searching pitch periods,
 * crossfading and interpolating. Frame counts such as inputFrames, outputFrames and historyFrames
 * live in the shared StretchState, and no method here changes them; they serve only as offsets and
 * sizes. searchPitch leaves minDiff and maxDiff for previousPeriodBetter, commitSearch saves
 * minDiff as prevMinDiff, and flush clears all three.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

public final class TimeStretchBuffer implements SampleSink {
    public final StretchState state;
    public short[] inputBuffer;
    public short[] outputBuffer;
    public short[] history;
    public final short[] downsampled;
    public int prevMinDiff;
    public int minDiff;
    public int maxDiff;

    public TimeStretchBuffer(StretchState state) {
        this.state = state;
        // downsampled holds one value per frame, while the other three arrays are interleaved, so
        // their lengths are frames times channelCount.
        this.downsampled = new short[state.bufferFrames];
        int channels = state.channelCount;
        this.inputBuffer = new short[state.bufferFrames * channels];
        this.outputBuffer = new short[state.bufferFrames * channels];
        this.history = new short[state.bufferFrames * channels];
    }

    @Override
    public final void readInput(int bytesAvailable, ByteBuffer byteBuffer) {
        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
        // Each sample is 2 bytes, so bytesAvailable/2 shorts land after the stored input: with 2
        // channels and 100 stored frames, writing starts at index 200. The short view keeps its
        // own position, so the byte buffer is advanced by hand.
        shortBuffer.get(this.inputBuffer, this.state.inputFrames * this.state.channelCount, bytesAvailable / 2);
        ((Buffer) byteBuffer).position(byteBuffer.position() + bytesAvailable);
    }

    @Override
    public final void ensureOutputCapacity(int frames) {
        this.outputBuffer = resizeBuffer(this.outputBuffer, this.state.outputFrames, frames);
    }

    /**
     * Example: with a nonzero previousPeriod, minDiff 10, maxDiff 30 and prevMinDiff 6 give true,
     * since 30 ≤ 30 and 20 > 18.
     */
    @Override
    public final boolean previousPeriodBetter() {
        // True only after a search that found a nonzero best difference, with the larger
        // difference at most 3 times it, and 2 times it above 3 times prevMinDiff.
        return this.minDiff != 0 && this.state.previousPeriod != 0 && this.maxDiff <= this.minDiff * 3 && this.minDiff * 2 > this.prevMinDiff * 3;
    }

    @Override
    public final void writeOutput(int frames, ByteBuffer byteBuffer) {
        short[] samples = this.outputBuffer;
        // Samples always come from the start of outputBuffer: 10 stereo frames copy 20 shorts and
        // advance the byte position by 40.
        byteBuffer.asShortBuffer().put(samples, 0, frames * this.state.channelCount);
        ((Buffer) byteBuffer).position((frames * 2 * this.state.channelCount) + byteBuffer.position());
    }

    @Override
    public final void interpolate(int sourceFrame, long time, long interval) {
        for (int i = 0; i < this.state.channelCount; i++) {
            short[] output = this.outputBuffer;
            int outputIndex = this.state.outputFrames * this.state.channelCount + i;
            short[] historySamples = this.history;
            int interpolationIndex = sourceFrame * this.state.channelCount + i;
            short value = historySamples[interpolationIndex];
            short nextValue = historySamples[interpolationIndex + this.state.channelCount];
            long proportion = this.state.newRatePosition * time;
            long total = (this.state.oldRatePosition + 1) * interval;
            long ratio = total - proportion;
            // width reduces to interval, and value is weighted by ratio/width. With
            // oldRatePosition 0, interval 4 and newRatePosition*time 1, ratio is 3 and the result
            // is (3*value + nextValue)/4.
            long width = total - this.state.oldRatePosition * interval;

            // Linear interpolation between the two neighbouring history samples.
            output[outputIndex] = (short) (((width - ratio) * nextValue + value * ratio) / width);
        }
    }

    @Override
    public final void silence(int start, int length) {
        // start is used directly as a sample index, while length counts frames and is multiplied
        // by channelCount.
        for (int i = 0; i < this.state.channelCount * length; i++) {
            this.inputBuffer[start + i] = 0;
        }
    }

    @Override
    public final void flush() {
        // Zeroing minDiff makes previousPeriodBetter false until the next search.
        this.prevMinDiff = 0;
        this.minDiff = 0;
        this.maxDiff = 0;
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

            // Reads inputBuffer and writes outputBuffer. Frame 0 is wholly the searchOffset
            // sample, and with length 4, frame 1 is (3*searchOffset sample + currentOffset
            // sample)/4; length 0 runs no division.
            for (int frame = 0; frame < length; frame++) {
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
        int downsampleFrames = this.state.bufferFrames / size;
        int downsampleStride = size * this.state.channelCount;
        int downsampleIndex = start * this.state.channelCount;

        // Each output value averages size frames across all channels: with size 2 and 2 channels,
        // downsampled[i] is the mean of 4 samples starting at start*channelCount + 4*i.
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
        // The first argument becomes the start frame of the search, and the other two bound the
        // candidate periods.
        return searchPitch(this.inputBuffer, minPeriod, maxPeriod, threshold);
    }

    @Override
    public final void ensureHistoryCapacity(int frames) {
        this.history = resizeBuffer(this.history, this.state.historyFrames, frames);
    }

    @Override
    public final int getBytesPerSample() {
        return 2;
    }

    @Override
    public final void ensureInputCapacity(int frames) {
        this.inputBuffer = resizeBuffer(this.inputBuffer, this.state.inputFrames, frames);
    }

    @Override
    public final void commitSearch() {
        // Records minDiff as the mark that previousPeriodBetter compares against.
        this.prevMinDiff = this.minDiff;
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

    public final short[] resizeBuffer(short[] buffer, int currentSize, int newSize) {
        int currentCapacity = buffer.length / this.state.channelCount;

        // Sizes are in frames. The buffer is kept when the frames in use plus the requested ones
        // fit; otherwise it grows to 1.5 times capacity plus the request, so 100 frames with 90
        // used and 20 requested becomes 170 frames.
        if (currentSize + newSize <= currentCapacity) {
            return buffer;
        }

        int newBufferSize = (currentCapacity * 3 / 2 + newSize) * this.state.channelCount;
        return Arrays.copyOf(buffer, newBufferSize);
    }

    public final int searchPitch(short[] sourceBuffer, int startFrame, int minPeriod, int maxPeriod) {
        int sourceIndex = startFrame * this.state.channelCount;
        int minNormalizedDiff = 1;
        int bestPeriod = 0;
        int maxNormalizedDiff = 0;
        int worstPeriod = 255;

        for (int period = minPeriod; period <= maxPeriod; period++) {
            int sum = 0;

            for (int i = 0; i < period; i++) {
                sum += Math.abs(sourceBuffer[sourceIndex + i] - sourceBuffer[sourceIndex + period + i]);
            }

            // Cross products rank sum/period without division, and the starting bestPeriod of 0
            // lets the first positive period win. Period 10 with sum 50 then beats period 8 with
            // sum 48, because 50*8 = 400 < 48*10 = 480.
            if (sum * bestPeriod < minNormalizedDiff * period) {
                minNormalizedDiff = sum;
                bestPeriod = period;
            }

            if (sum * worstPeriod > maxNormalizedDiff * period) {
                maxNormalizedDiff = sum;
                worstPeriod = period;
            }
        }

        // Stores the per-frame difference of the lowest and highest candidates for previousPeriodBetter.
        this.minDiff = minNormalizedDiff / bestPeriod;
        this.maxDiff = maxNormalizedDiff / worstPeriod;

        return bestPeriod;
    }

}
