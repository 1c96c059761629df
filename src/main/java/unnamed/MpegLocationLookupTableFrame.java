/*
 * ID3 MLLT frame holding the MPEG location lookup spacing (frames, bytes and milliseconds between
 * references) and two deviation bit-width arrays, with value equality over all five fields.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;

import java.util.Arrays;

public final class MpegLocationLookupTableFrame extends Id3Frame {
    public final int mpegFramesBetweenReference;
    public final int bytesBetweenReference;
    public final int millisecondsBetweenReference;
    public final int[] bitsForBytesDeviation;
    public final int[] bitsForMillisecondsDeviation;

    public MpegLocationLookupTableFrame(int mpegFramesBetweenReference, int bytesBetweenReference, int millisecondsBetweenReference, int[] bitsForBytesDeviation, int[] bitsForMillisecondsDeviation) {
        super("MLLT");
        this.mpegFramesBetweenReference = mpegFramesBetweenReference;
        this.bytesBetweenReference = bytesBetweenReference;
        this.millisecondsBetweenReference = millisecondsBetweenReference;
        this.bitsForBytesDeviation = bitsForBytesDeviation;
        this.bitsForMillisecondsDeviation = bitsForMillisecondsDeviation;
    }

    /**
     * Requires exactly the same class, so a subclass instance is never equal. Arrays compare
     * element by element, and two null arrays count as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> otherClass = obj.getClass();
            if (MpegLocationLookupTableFrame.class == otherClass) {
                MpegLocationLookupTableFrame mllFrame = (MpegLocationLookupTableFrame) obj;
                if (this.mpegFramesBetweenReference == mllFrame.mpegFramesBetweenReference && this.bytesBetweenReference == mllFrame.bytesBetweenReference && this.millisecondsBetweenReference == mllFrame.millisecondsBetweenReference) {
                    if (Arrays.equals(this.bitsForBytesDeviation, mllFrame.bitsForBytesDeviation)) {
                        return Arrays.equals(this.bitsForMillisecondsDeviation, mllFrame.bitsForMillisecondsDeviation);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Folds the fields with multiplier 31 from seed 527, hashing the arrays with Arrays.hashCode.
     * Example: frames 1, other ints 0, both arrays empty (hash 1): 528*31 = 16368, *31 = 507408,
     * *31 = 15729648, +1, *31 = 487619119, +1 gives 487619120.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bitsForMillisecondsDeviation) + ((Arrays.hashCode(this.bitsForBytesDeviation) + (((((((527 + this.mpegFramesBetweenReference) * 31) + this.bytesBetweenReference) * 31) + this.millisecondsBetweenReference) * 31)) * 31));
    }
}
