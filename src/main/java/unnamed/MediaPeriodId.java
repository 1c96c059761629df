package unnamed;

/** Identifies a period by its uid and, for ads, by its ad group and ad index. */
public final class MediaPeriodId {

  public final Object periodUid;
  public final int windowSequenceNumber;

  /**
   * The index of the ad group in the period, or -1 if this media period does not correspond to
   * an ad group.
   */
  public final int adGroupIndex;

  /**
   * The index of the ad in its ad group, or -1 if this media period does not correspond to an ad.
   */
  public final int adIndexInAdGroup;
  public final long eventTimeUs;

  /**
   * Unset fields default to -1.
   */
  public MediaPeriodId(Object periodUid) {
    this(/* eventTimeUs= */ -1L, periodUid);
  }

  public MediaPeriodId(long eventTimeUs, Object periodUid) {
    this(/* windowSequenceNumber= */ -1, eventTimeUs, periodUid);
  }

  public MediaPeriodId(int windowSequenceNumber, long eventTimeUs, Object periodUid) {
    this(
            periodUid,
            /* adGroupIndex= */ -1,
            /* adIndexInAdGroup= */ -1,
            eventTimeUs,
            windowSequenceNumber);
  }

  public MediaPeriodId(
          Object periodUid, int adGroupIndex, int adIndexInAdGroup, long eventTimeUs, int windowSequenceNumber) {
    this.periodUid = periodUid;
    this.adGroupIndex = adGroupIndex;
    this.adIndexInAdGroup = adIndexInAdGroup;
    this.eventTimeUs = eventTimeUs;
    this.windowSequenceNumber = windowSequenceNumber;
  }


  public MediaPeriodId withPeriodUid(Object newPeriodUid) {
    // Returns the same instance when the uid is equal. periodUid must be non-null here, in equals
    // and in hashCode.
    return periodUid.equals(newPeriodUid)
            ? this
            : new MediaPeriodId(
            newPeriodUid,
            adGroupIndex,
            adIndexInAdGroup,
            eventTimeUs,
            windowSequenceNumber);
  }

  /** Compares all fields except {@link #windowSequenceNumber}. */
  public boolean isSamePeriod(MediaPeriodId o) {
    if (o == null) {
      return false;
    }
    // windowSequenceNumber is ignored here. equals adds it, so two equal ids are always the same
    // period.
    return this == o ||
            (periodUid.equals(o.periodUid)
            && adGroupIndex == o.adGroupIndex
            && adIndexInAdGroup == o.adIndexInAdGroup
            && eventTimeUs == o.eventTimeUs);
  }

  /** Returns whether this period identifier has an ad group index set. */
  public boolean isAd() {
    // Only adGroupIndex is checked; adIndexInAdGroup is not consulted.
    return adGroupIndex != -1;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof MediaPeriodId)) {
      return false;
    }

    MediaPeriodId periodId = (MediaPeriodId) obj;
    return isSamePeriod(periodId)
            && windowSequenceNumber == periodId.windowSequenceNumber;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + periodUid.hashCode();
    result = 31 * result + adGroupIndex;
    result = 31 * result + adIndexInAdGroup;
    // The cast keeps only the low 32 bits of eventTimeUs. Ids that differ only in the high bits
    // share a hash, which still agrees with equals.
    result = 31 * result + (int) eventTimeUs;
    result = 31 * result + windowSequenceNumber;
    return result;
  }

}
