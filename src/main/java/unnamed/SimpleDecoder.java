/*
 * Decoder that moves buffers between a client and a background DecoderThread under one lock. The
 * client takes a free input buffer with dequeueInputBuffer, fills it and hands it back with
 * queueInputBuffer. decodeNextBuffer pairs the oldest queued input with a free output buffer, runs
 * the subclass's decode outside the lock and queues the result for dequeueOutputBuffer;
 * releaseOutputBuffer returns that buffer to the pool. flush discards queued work,
 * setOutputStartTimeUs marks earlier samples to be skipped, and a stored decode error is rethrown
 * from the dequeue and queue calls.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.decoder.Decoder;
import androidx.media3.decoder.DecoderException;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.decoder.DecoderOutputBuffer;

import java.util.ArrayDeque;

public abstract class SimpleDecoder implements Decoder<DecoderInputBuffer, DecoderOutputBuffer, DecoderException> {

    /**
     * Guards every mutable field below; decodeNextBuffer waits on it, and the calls that add work
     * or release the decoder notify it.
     */
    public final Object lock = new Object();

    /**
     * Samples earlier than this are decoded but flagged to be skipped; C.TIME_UNSET disables the
     * check.
     */
    public long outputStartTimeUs = C.TIME_UNSET;

    public final ArrayDeque<DecoderInputBuffer> queuedInputBuffers = new ArrayDeque<>();

    public final ArrayDeque<DecoderOutputBuffer> queuedOutputBuffers = new ArrayDeque<>();

    /**
     * Free input buffers kept as a stack: the first availableInputCount slots are free, the top
     * one is taken first and returns are pushed onto the end. The array is full whenever no buffer
     * is held or queued.
     */
    public final DecoderInputBuffer[] availableInputBuffers;

    public int availableInputCount;

    /**
     * Free output buffers, kept as a stack in the same way.
     */
    public final DecoderOutputBuffer[] availableOutputBuffers;

    public int availableOutputCount;

    /**
     * The input buffer currently held by the client, or null; at most one is out at a time.
     */
    public DecoderInputBuffer inputBuffer;

    /**
     * First decode failure; once set, every dequeue and queue call rethrows it.
     */
    public DecoderException decodeException;

    /**
     * Set by flush and cleared when decodeNextBuffer takes its next input, which passes it to
     * decode as reset.
     */
    public boolean flushed;

    /**
     * Once true, decodeNextBuffer returns false instead of waiting.
     */
    public boolean released;

    public final DecoderThread decoderThread;

    /**
     * createInputBuffer and createOutputBuffer are overridable but run here, before any subclass
     * constructor body, so they cannot rely on subclass fields; the decoder thread also starts
     * before the subclass finishes constructing.
     */
    public SimpleDecoder(DecoderInputBuffer[] inputBuffers, DecoderOutputBuffer[] outputBuffers) {
        this.availableInputBuffers = inputBuffers;
        this.availableInputCount = inputBuffers.length;
        for (int i = 0; i < this.availableInputCount; i++) {
            this.availableInputBuffers[i] = createInputBuffer();
        }
        this.availableOutputBuffers = outputBuffers;
        this.availableOutputCount = outputBuffers.length;
        for (int j = 0; j < this.availableOutputCount; j++) {
            this.availableOutputBuffers[j] = createOutputBuffer();
        }
        DecoderThread thread = new DecoderThread(this);
        this.decoderThread = thread;
        thread.start();
    }

    public final boolean decodeNextBuffer() throws InterruptedException {
        DecoderOutputBuffer outputBuffer;
        boolean wasFlushed;
        DecoderInputBuffer inputBuffer;
        synchronized (this.lock) {
            // Waits until an input is queued and an output buffer is free, or until the decoder is
            // released.
            while (!this.released) {
                if (!this.queuedInputBuffers.isEmpty() && this.availableOutputCount > 0) {
                    break;
                }
                this.lock.wait();
            }
            if (this.released) {
                return false;
            }
            // Takes the oldest input (FIFO) but the most recently freed output (stack top).
            inputBuffer = this.queuedInputBuffers.removeFirst();
            DecoderOutputBuffer[] outputBuffers = this.availableOutputBuffers;
            int index = this.availableOutputCount - 1;
            this.availableOutputCount = index;
            outputBuffer = outputBuffers[index];
            // The flag is read and cleared together, so only the first buffer after a flush is
            // decoded with reset true.
            wasFlushed = this.flushed;
            this.flushed = false;
        }
        // End-of-stream inputs are not decoded; their output only carries the flag.
        if (inputBuffer.isEndOfStream()) {
            outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
        } else {
            long timeUs = inputBuffer.timeUs;
            outputBuffer.timeUs = timeUs;
            if (inputBuffer.isFirstSample()) {
                outputBuffer.addFlag(C.BUFFER_FLAG_FIRST_SAMPLE);
            }
            boolean inRange = true;
            synchronized (this.lock) {
                long startTimeUs = this.outputStartTimeUs;
                // Example: with a start of 1,000,000 us, an input at 900,000 us is still decoded,
                // but its output is marked to skip.
                if (startTimeUs != C.TIME_UNSET && timeUs < startTimeUs) {
                    inRange = false;
                }
            }
            if (!inRange) {
                outputBuffer.shouldBeSkipped = true;
            }
            DecoderException exception;
            // decode runs without the lock, so the client can queue, flush or release meanwhile.
            try {
                exception = decode(inputBuffer, outputBuffer, wasFlushed);
            } catch (RuntimeException runtimeException) {
                // RuntimeException and OutOfMemoryError become a DecoderException through
                // createDecodeError.
                exception = createDecodeError(runtimeException);
            } catch (OutOfMemoryError outOfMemoryError) {
                exception = createDecodeError(outOfMemoryError);
            }
            if (exception != null) {
                synchronized (this.lock) {
                    this.decodeException = exception;
                }
                // The stored error surfaces on the client's next dequeue or queue call.
                return false;
            }
        }
        synchronized (this.lock) {
            // A flush during decode makes this output stale, so it is released instead of queued;
            // skipped outputs are released too.
            if (this.flushed) {
                outputBuffer.release();
            } else if (outputBuffer.shouldBeSkipped) {
                outputBuffer.release();
            } else {
                this.queuedOutputBuffers.addLast(outputBuffer);
            }
            // The input is cleared and pushed back on the free stack whenever no error occurred,
            // end of stream included.
            inputBuffer.clear();
            DecoderInputBuffer[] inputBuffers = this.availableInputBuffers;
            int count = this.availableInputCount;
            this.availableInputCount = count + 1;
            inputBuffers[count] = inputBuffer;
        }
        return true;
    }

    public DecoderInputBuffer createInputBuffer() {
        return new DecoderInputBuffer(1);
    }

    public DecoderException createDecodeError(Throwable cause) {
        return new DecoderException("Unexpected decode error", cause);
    }

    @Override
    public final void flush() {
        synchronized (this.lock) {
            // The flag also makes decodeNextBuffer release an output that is still being decoded,
            // and it passes reset to the next decode.
            this.flushed = true;
            // The buffer held by the client is reclaimed, so the client must dequeue a new one
            // after a flush.
            DecoderInputBuffer pending = this.inputBuffer;
            if (pending != null) {
                pending.clear();
                DecoderInputBuffer[] inputBuffers = this.availableInputBuffers;
                int count = this.availableInputCount;
                this.availableInputCount = count + 1;
                inputBuffers[count] = pending;
                this.inputBuffer = null;
            }
            while (!this.queuedInputBuffers.isEmpty()) {
                DecoderInputBuffer queued = this.queuedInputBuffers.removeFirst();
                queued.clear();
                DecoderInputBuffer[] inputBuffers = this.availableInputBuffers;
                int count = this.availableInputCount;
                this.availableInputCount = count + 1;
                inputBuffers[count] = queued;
            }
            while (!this.queuedOutputBuffers.isEmpty()) {
                this.queuedOutputBuffers.removeFirst().release();
            }
        }
    }

    public final void queueInputBuffer(DecoderInputBuffer buffer) {
        synchronized (this.lock) {
            DecoderException decodeException = this.decodeException;
            if (decodeException != null) {
                throw sneakyThrow(decodeException);
            }
            // Only the buffer last returned by dequeueInputBuffer is accepted; any other buffer
            // fails checkArgument with IllegalArgumentException.
            Assertions.checkArgument(buffer == this.inputBuffer);
            this.queuedInputBuffers.addLast(buffer);
            // notify wakes the decoder thread only when it has both an input and a free output;
            // decodeNextBuffer is the only place in this class that waits on the lock.
            if (!this.queuedInputBuffers.isEmpty() && this.availableOutputCount > 0) {
                this.lock.notify();
            }
            this.inputBuffer = null;
        }
    }

    public final void releaseOutputBuffer(DecoderOutputBuffer buffer) {
        synchronized (this.lock) {
            // The cleared buffer goes back on the output stack, which can unblock a decoder
            // waiting for a free output.
            buffer.clear();
            DecoderOutputBuffer[] outputBuffers = this.availableOutputBuffers;
            int count = this.availableOutputCount;
            this.availableOutputCount = count + 1;
            outputBuffers[count] = buffer;
            if (!this.queuedInputBuffers.isEmpty() && this.availableOutputCount > 0) {
                this.lock.notify();
            }
        }
    }

    @Override
    public final void release() {
        synchronized (this.lock) {
            this.released = true;
            // Wakes the decoder thread so it sees released; join then waits for that thread to
            // end.
            this.lock.notify();
        }
        try {
            this.decoderThread.join();
        } catch (InterruptedException e) {
            // An interrupt during join is kept by setting the thread's interrupt flag again.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void setOutputStartTimeUs(long timeUs) {
        synchronized (this.lock) {
            // Allowed only when every input buffer is back in the pool or a flush has happened
            // since the last input was taken; otherwise checkState throws IllegalStateException.
            Assertions.checkState(this.availableInputCount == this.availableInputBuffers.length || this.flushed);
            this.outputStartTimeUs = timeUs;
        }
    }

    public abstract DecoderOutputBuffer createOutputBuffer();

    /**
     * Decodes one input into one output; reset is true for the first buffer after a flush, and a
     * non-null return is stored as the decoder's error.
     */
    public abstract DecoderException decode(DecoderInputBuffer inputBuffer, DecoderOutputBuffer outputBuffer, boolean reset);

    @Override
    public final DecoderInputBuffer dequeueInputBuffer() {
        synchronized (this.lock) {
            DecoderException decodeException = this.decodeException;
            if (decodeException != null) {
                throw sneakyThrow(decodeException);
            }
            // A second dequeue before the first buffer is queued fails checkState.
            Assertions.checkState(this.inputBuffer == null);
            int count = this.availableInputCount;
            // Returns null when every input buffer is held or queued.
            if (count == 0) {
                return null;
            }
            DecoderInputBuffer[] inputBuffers = this.availableInputBuffers;
            int index = count - 1;
            this.availableInputCount = index;
            DecoderInputBuffer buffer = inputBuffers[index];
            this.inputBuffer = buffer;
            return buffer;
        }
    }

    @Override
    public final DecoderOutputBuffer dequeueOutputBuffer() {
        synchronized (this.lock) {
            DecoderException decodeException = this.decodeException;
            if (decodeException != null) {
                throw sneakyThrow(decodeException);
            }
            if (this.queuedOutputBuffers.isEmpty()) {
                return null;
            }
            // Outputs come out in decode order; null when none is ready.
            return this.queuedOutputBuffers.removeFirst();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the checked DecoderException needs no
        // throws clause; the method never returns, and callers write throw only to satisfy flow
        // analysis.
        throw (T) thrown;
    }
}
