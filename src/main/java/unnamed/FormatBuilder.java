/*
 * Mutable holder of media format attributes (identity, codec, video, audio, crypto and color
 * fields), filled by direct field writes. Only the pixel ratio has a checked setter.
 */
package unnamed;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.Assertions;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class FormatBuilder {
    public String id;
    public String label;
    public String language;
    public int accessibilityFlags;
    public int roleFlags;
    public int bitrate;
    public String codecs;
    public Metadata metadata;
    public String containerMimeType;
    public String sampleMimeType;
    public String mimeType;
    public int maxInputSize;
    public List initDataList;
    public DrmInitData drmInitData;
    public long subsampleOffsetUs;
    public int width;
    public int height;
    public float frameRate;
    public int rotationDegrees;
    public float pixelWidthHeightRatio;
    public byte[] projectionData;
    public int stereoMode;
    public ColorInfo colorInfo;
    public int channelCount;
    public int sampleRate;
    public int pcmEncoding;
    public int encoderDelay;
    public int encoderPadding;
    public int chunkSize;
    public float playbackSpeed;
    public int audioSessionId;
    public int cryptoType;
    public int tileCount;
    public int cryptoMode;
    public boolean forced;
    public int channelMask;
    public int ptsOffset;
    public boolean tunneling;
    public int sampleFormat;
    public int pcmBitDepth;
    public int sampleSize;
    public int colorTransfer;
    public int colorRange;
    public int colorSpace;

    public ImmutableList labels;

    /**
     * Twenty numeric fields start at the -1 sentinel. channelCount, sampleRate, tileCount,
     * channelMask and sampleFormat stay 0. playbackSpeed and sampleSize start at 1,
     * subsampleOffsetUs at Long.MAX_VALUE, and labels is an empty list rather than null.
     */
    public FormatBuilder() {
        this.frameRate = -1.0F;
        this.width = -1;
        this.height = -1;
        this.maxInputSize = -1;
        this.pcmEncoding = -1;
        this.subsampleOffsetUs = Long.MAX_VALUE;
        this.rotationDegrees = -1;
        this.encoderDelay = -1;
        this.encoderPadding = -1;
        this.stereoMode = -1;
        this.cryptoType = -1;
        this.pixelWidthHeightRatio = -1.0F;
        this.playbackSpeed = 1.0F;
        this.bitrate = -1;
        this.pcmBitDepth = -1;
        this.audioSessionId = -1;
        this.ptsOffset = -1;
        this.colorTransfer = -1;
        this.colorRange = -1;
        this.colorSpace = -1;
        this.sampleSize = 1;
        this.cryptoMode = -1;
        this.chunkSize = -1;
        this.accessibilityFlags = 0;
        this.roleFlags = 0;

        this.labels = ImmutableList.of();
    }

    /**
     * Accepts the -1 sentinel or any positive ratio. Zero or any other negative fails
     * checkArgument with IllegalArgumentException and leaves the field unchanged. Example: 1.333f
     * and -1f pass, while -0.5f and 0f throw.
     */
    public final void setPixelWidthHeightRatio(float ratio) {
        boolean valid = true;
        if (ratio != -1.0f && ratio <= 0.0f) {
            valid = false;
        }
        Assertions.checkArgument(valid);
        this.pixelWidthHeightRatio = ratio;
    }

    /**
     * Skips all defaults. Fields stay 0, null or false, labels included, not the -1 sentinels.
     */
    public FormatBuilder(int ignored) {}
}
