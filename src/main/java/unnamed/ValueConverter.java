/*
 * One Function2 whose kind, fixed at construction, selects one conversion, mostly turning Compose
 * scroll, saveable-registry and text objects into saveable lists or plain values. The receiver is
 * a Composer for kind 0, an Integer for kind 5, and a StateSaveScope where nested parts are saved.
 * Composite values become positional lists whose nested parts go through TextSavers.save with the
 * matching saver. Unspecified values save as Boolean.FALSE, and empty registry results as null.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.saveable.SaveableStateRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class ValueConverter implements Function2 {
    /**
     * Selects the switch branch. Any value outside 0 to 28 falls to the default locale branch.
     */
    public final byte kind;

    /**
     * The int argument is ignored; this constructor always gives kind 0.
     */
    public ValueConverter(int ignored) {
        this.kind = 0;
    }

    @Override
    public final Object invoke(Object receiver, Object value) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) receiver;
                ValueConverterContent.compose(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            case 1:
                // Ignores both arguments and returns a new LongHolder on each call.
                return new LongHolder(1L);
            case 2: {
                ListScrollState state = (ListScrollState) value;
                // Saves the index first, then the offset, for example [12, 40].
                return CollectionsKt.mutableListOf(new Integer[]{state.scrollPosition.index.getIntValue(), state.scrollPosition.offset.getIntValue()});
            }
            case 3: {
                GridScrollState state = (GridScrollState) value;
                return CollectionsKt.mutableListOf(new Integer[]{state.scrollPosition.index.getIntValue(), state.scrollPosition.offset.getIntValue()});
            }
            case 4: {
                Map saved = ((SaveableStateRegistry) value).performSave();
                // An empty save result becomes null, so nothing is stored.
                if (!saved.isEmpty()) {
                    return saved;
                }
                return null;
            }
            case 5: {
                int intValue = (Integer) receiver;
                // Returns the receiver plus one, for example 4 gives 5.
                return intValue + 1;
            }
            case 6: {
                SaveableHolder holder = (SaveableHolder) value;
                // savedStates is the holder's own map: it is updated in place and returned.
                Map savedStates = holder.savedStates;
                HashBuckets registries = holder.registries;
                Object[] keys = registries.keys;
                Object[] values = registries.values;
                long[] metadata = registries.metadata;
                // Walk the occupied slots of the packed hash table.
                int length = metadata.length - 2;
                if (length >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                            // Every group before the last scans 8 slots. At group == length, ~0
                            // shifted by 31 gives 1, so the last group scans 7.
                            int slots = 8 - ((~(group - length)) >>> 31);
                            for (int slot = 0; slot < slots; slot++) {
                                // A low byte below 128 marks a used slot. Its table index is group
                                // × 8 + slot, for example group 2, slot 3 gives 19.
                                if ((255 & word) < 128) {
                                    int index = (group << 3) + slot;
                                    Object key = keys[index];
                                    Map saved = ((RegistryEntry) values[index]).performSave();
                                    if (!saved.isEmpty()) {
                                        savedStates.put(key, saved);
                                    } else {
                                        // A registry with nothing to save has its key removed, so
                                        // an earlier saved entry for it does not linger.
                                        savedStates.remove(key);
                                    }
                                }
                                word >>= 8;
                            }
                            // Only the last group scans fewer than 8 slots, so this ends the walk
                            // there.
                            if (slots != 8) {
                                break;
                            }
                        }
                        if (group == length) {
                            break;
                        }
                        group++;
                    }
                }
                if (!savedStates.isEmpty()) {
                    return savedStates;
                }
                return null;
            }
            case 7:
                // Identity conversion: the value is saved as it is.
                return value;
            case 8: {
                AnnotatedText text = (AnnotatedText) value;
                // The plain text comes first, then its annotations saved with the RANGE_LIST
                // saver.
                return CollectionsKt.listOf(text.text, TextSavers.save(text.annotations, TextSavers.RANGE_LIST, (StateSaveScope) receiver));
            }
            case 9:
                return ((ShiftValue) value).value;
            case 10: {
                TextTransform transform = (TextTransform) value;
                // Saved as [scaleX, skewX].
                return CollectionsKt.listOf(new Float[]{transform.scaleX, transform.skewX});
            }
            case 11: {
                StateSaveScope scope = (StateSaveScope) receiver;
                TextIndentation indent = (TextIndentation) value;
                ValueSaver unitSaver = TextSavers.TEXT_UNIT;
                // Both indents are wrapped as TextUnitValue and saved with the same TEXT_UNIT
                // saver, first line before the rest.
                return CollectionsKt.listOf(TextSavers.save(new TextUnitValue(indent.firstLine), unitSaver, scope), TextSavers.save(new TextUnitValue(indent.restLine), unitSaver, scope));
            }
            case 12:
                return ((WeightValue) value).weight;
            case 13: {
                LinkData link = (LinkData) value;
                return CollectionsKt.listOf(link.url, TextSavers.save(link.styles, TextSavers.LINK_STYLES, (StateSaveScope) receiver));
            }
            case 14:
                return ((BaselineValue) value).value;
            case 15: {
                StateSaveScope scope = (StateSaveScope) receiver;
                List ranges = (List) value;
                ArrayList savedRanges = new ArrayList(ranges.size());
                int size = ranges.size();
                for (int i = 0; i < size; i++) {
                    AnnotationRange item = (AnnotationRange) ranges.get(i);
                    savedRanges.add(TextSavers.save(item, TextSavers.RANGE, scope));
                }
                return savedRanges;
            }
            case 16: {
                PackedRange range = (PackedRange) value;
                // The high 32 bits come first and the masked low 32 bits second. For example, high
                // 3 and low 7 give [3, 7].
                return CollectionsKt.listOf(new Integer[]{(int) (range.packed >> 32), (int) (range.packed & 4294967295L)});
            }
            case 17: {
                StateSaveScope scope = (StateSaveScope) receiver;
                ShadowSpec shadow = (ShadowSpec) value;
                // Color and offset go through their savers, while the blur radius is stored as it
                // is, in that order.
                return CollectionsKt.listOf(TextSavers.save(new ColorValue(shadow.color), TextSavers.COLOR, scope), TextSavers.save(new PointValue(shadow.offset), TextSavers.OFFSET, scope), shadow.blurRadius);
            }
            case 18:
                return ((StyleFlag) value).value;
            case 19:
                return ((DecorationFlag) value).value;
            case 20:
                return ((SpacingValue) value).value;
            case 21:
                return ((StyleIndex) value).value;
            case 22:
                return ((SynthesisFlag) value).value;
            case 23: {
                StateSaveScope scope = (StateSaveScope) receiver;
                TextUnitValue unit = (TextUnitValue) value;
                long unspecified = TextUnitValue.UNSPECIFIED;
                // The unspecified unit is saved as Boolean.FALSE instead of a list.
                if (unit != null && TextUnitValue.same(unit.packed, unspecified)) {
                    return Boolean.FALSE;
                }
                // The raw value is stored, followed by the unit's type saved with TEXT_UNIT_TYPE.
                return CollectionsKt.listOf(TextUnitValue.rawValue(unit.packed), TextSavers.save(new TextUnitKind(TextUnitValue.typeOf(unit.packed)), TextSavers.TEXT_UNIT_TYPE, scope));
            }
            case 24: {
                ClickableData clickable = (ClickableData) value;
                return CollectionsKt.listOf(clickable.tag, TextSavers.save(clickable.styles, TextSavers.LINK_STYLES, (StateSaveScope) receiver));
            }
            case 25: {
                long packed = ((TextUnitKind) value).packed;
                // Two recognized packed types save as 0 and 1, and any other as Boolean.FALSE.
                return TextUnitKind.same(packed, 8589934592L) ? Integer.valueOf(0)
                        : TextUnitKind.same(packed, 4294967296L) ? (Object) Integer.valueOf(1) : Boolean.FALSE;
            }
            case 26: {
                PointValue point = (PointValue) value;
                // The sentinel point saves as Boolean.FALSE. Otherwise the high 32 bits become x
                // and the low 32 bits y, as floats.
                return (point != null && PointValue.same(point.packed, 9205357640488583168L)) ? Boolean.FALSE
                        : CollectionsKt.listOf(new Float[]{Float.valueOf(Float.intBitsToFloat((int) (point.packed >> 32))),
                        Float.valueOf(Float.intBitsToFloat((int) (point.packed & 4294967295L)))});
            }
            case 27: {
                StateSaveScope scope = (StateSaveScope) receiver;
                AnnotationRange range = (AnnotationRange) value;
                Object item = range.item;
                AnnotationType type;
                // The item's class picks the type, and an item of none of these classes throws
                // UnsupportedOperationException.
                if (item instanceof ParagraphData) {
                    type = AnnotationType.Paragraph;
                } else if (item instanceof SpanData) {
                    type = AnnotationType.Span;
                } else if (item instanceof VerbatimTtsData) {
                    type = AnnotationType.VerbatimTts;
                } else if (item instanceof UrlData) {
                    type = AnnotationType.Url;
                } else if (item instanceof LinkData) {
                    type = AnnotationType.Link;
                } else if (item instanceof ClickableData) {
                    type = AnnotationType.Clickable;
                } else {
                    if (!(item instanceof StringData)) {
                        throw new UnsupportedOperationException();
                    }
                    type = AnnotationType.String;
                }
                Object saved;
                // Cases are matched by ordinal, so they rely on AnnotationType declaring Paragraph
                // through String in this order, 0 to 6.
                switch (type.ordinal()) {
                    case 0:
                        saved = TextSavers.save((ParagraphData) item, TextSavers.PARAGRAPH, scope);
                        break;
                    case 1:
                        saved = TextSavers.save((SpanData) item, TextSavers.SPAN, scope);
                        break;
                    case 2:
                        saved = TextSavers.save((VerbatimTtsData) item, TextSavers.VERBATIM_TTS, scope);
                        break;
                    case 3:
                        saved = TextSavers.save((UrlData) item, TextSavers.URL, scope);
                        break;
                    case 4:
                        saved = TextSavers.save((LinkData) item, TextSavers.LINK, scope);
                        break;
                    case 5:
                        saved = TextSavers.save((ClickableData) item, TextSavers.CLICKABLE, scope);
                        break;
                    case 6:
                        // A plain string item is stored directly, without a saver.
                        saved = ((StringData) item).value;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Fixed positional layout: type, saved item, start, end, tag.
                return CollectionsKt.listOf(type, saved, range.start, range.end, range.tag);
            }
            case 28: {
                StateSaveScope scope = (StateSaveScope) receiver;
                List locales = ((LocaleSet) value).locales;
                // Each locale is saved with the LOCALE saver, in list order.
                ArrayList savedLocales = new ArrayList(locales.size());
                int size = locales.size();
                for (int i = 0; i < size; i++) {
                    savedLocales.add(TextSavers.save((LocaleItem) locales.get(i), TextSavers.LOCALE, scope));
                }
                return savedLocales;
            }
            default:
                // Any other kind treats the value as a LocaleItem and stores its language tag, for
                // example "en-US".
                return ((LocaleItem) value).locale.toLanguageTag();
        }
    }

    /**
     * Main constructor; the kind chooses the conversion used by invoke.
     */
    public ValueConverter(byte kind) {
        this.kind = kind;
    }
}
