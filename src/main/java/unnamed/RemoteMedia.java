package unnamed;

public final class RemoteMedia extends MediaBase {
    public final MediaOwner owner;
    public final String uriText;
    public final String sizeText;
    public final SourceBuffer dataSource;

    /**
     * The content source is built from the owner's item at index 1.
     */
    public RemoteMedia(MediaOwner mediaOwner, String str, String str2) {
        this.owner = mediaOwner;
        this.uriText = str;
        this.sizeText = str2;
        EntryRecord entryRecord = (EntryRecord) mediaOwner.items.get(1);
        ContentSource contentSource = new ContentSource(entryRecord, this);
        this.dataSource = new SourceBuffer(contentSource);
    }

    @Override
    public final long getSize() {
        String str = this.sizeText;
        long j = -1;
        if (str != null) {
            byte[] bArr = HexCodec.BYTES;
            try {
                j = Long.parseLong(str);
            } catch (NumberFormatException unused) {
            }
        }
        return j;
    }

    @Override
    public final MediaUri getUri() {
        String str = this.uriText;
        if (str != null) {
            RegexPattern regexPattern = MediaUri.PATTERN;
            try {
                return TimeFactory.parse(str);
            } catch (IllegalArgumentException unused) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final ReadableSource getSource() {
        return this.dataSource;
    }
}
