package unnamed;

import java.util.List;

public final class FormatBuilder {
    public String id;
    public String label;
    public String language;
    public int accessibilityFlags;
    public int roleFlags;
    public int bitrate;
    public String codecs;
    public MetadataEntries metadata;
    public String containerMimeType;
    public String sampleMimeType;
    public String mimeType;
    public int maxInputSize;
    public List initDataList;
    public DrmData drmInitData;
    public long subsampleOffsetUs;
    public int width;
    public int height;
    public float frameRate;
    public int rotationDegrees;
    public float pixelWidthHeightRatio;
    public byte[] projectionData;
    public int stereoMode;
    public ColorDescription colorInfo;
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

    public ItemList typeInfo;

    public FormatBuilder() {
        // -1 marks a field as unset.
        this.frameRate = -1.0F;
        this.width = -1;  // Initialize width to -1
        this.height = -1;  // Initialize height to -1
        this.maxInputSize = -1;  // Initialize maxInputSize to -1
        this.pcmEncoding = -1;  // Initialize pcmEncoding to -1
        // Long.MAX_VALUE is a sentinel, not a real offset.
        this.subsampleOffsetUs = Long.MAX_VALUE;  // Initialize subsampleOffsetUs to Long.MAX_VALUE (long max value)
        this.rotationDegrees = -1;  // Initialize rotationDegrees to -1
        this.encoderDelay = -1;  // Initialize encoderDelay to -1
        this.encoderPadding = -1;  // Initialize encoderPadding to -1
        this.stereoMode = -1;  // Initialize stereoMode to -1
        this.cryptoType = -1;  // Initialize cryptoType to -1
        this.pixelWidthHeightRatio = -1.0F;
        // 1.0 is normal speed.
        this.playbackSpeed = 1.0F;
        this.bitrate = -1;  // Initialize bitrate to -1
        this.pcmBitDepth = -1;  // Initialize pcmBitDepth to -1
        this.audioSessionId = -1;  // Initialize audioSessionId to -1
        this.ptsOffset = -1;  // Initialize ptsOffset to -1
        this.colorTransfer = -1;  // Initialize colorTransfer to -1
        this.colorRange = -1;  // Initialize colorRange to -1
        this.colorSpace = -1;  // Initialize colorSpace to -1
        this.sampleSize = 1;  // Initialize sampleSize to 1
        this.cryptoMode = -1;  // Initialize cryptoMode to -1
        this.chunkSize = -1;
        this.accessibilityFlags = 0;  // Initialize accessibilityFlags to 0
        this.roleFlags = 0;  // Initialize roleFlags to 0

        ItemListFactory factory = ItemList.FACTORY;
        this.typeInfo = ArrayItemList.EMPTY;
    }

    /**
     * Accepts -1 (unset) or any positive ratio. Zero and other negatives fail checkArgument.
     */
    public final void setPixelWidthHeightRatio(float f) {
        boolean z = true;
        if (f != -1.0f && f <= 0.0f) {
            z = false;
        }
        TimeFactory.checkArgument(z);
        this.pixelWidthHeightRatio = f;
    }

    /**
     * Skips all defaults. Fields stay 0, null or false, typeInfo included, not the -1 sentinels.
     */
    public FormatBuilder(int i) {}
}
