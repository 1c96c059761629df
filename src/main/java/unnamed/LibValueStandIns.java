package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * Stand-ins for the library internals that ValueFactory, ValueConverter and ComposeHelper name
 * (kotlinx.serialization parts and Compose's savers). No job reaches them. Where a
 * public class or call fits, the name forwards to it; the rest are plain stand-ins with just the
 * members those files use, and bodies that throw.
 */
final class ValueStandIns {
    private ValueStandIns() {
    }

    static RuntimeException standIn() {
        return new UnsupportedOperationException("stand-in for a library internal");
    }
}

// ValueFactory

/** LinkedHashMapSerializer (kotlinx.serialization internal). */
final class MapValueSerializer {
    MapValueSerializer(Object keySerializer) {
    }
}

/** kotlinx.serialization's StructureKind: the two kinds ValueFactory compares. */
enum DescriptorKind {
    OBJECT, CLASS
}

/** ClassSerialDescriptorBuilder (kotlinx.serialization): its element names. */
final class DescriptorBuilder {
    final List elementNames = CollectionsKt.emptyList();

    DescriptorBuilder(String serialName) {
    }
}

/** SerialDescriptorImpl (kotlinx.serialization internal). */
final class SimpleSerialDescriptor {
    SimpleSerialDescriptor(String serialName, DescriptorKind kind, int elementsCount, List typeParameters, DescriptorBuilder builder) {
    }
}

/** The default value of one of ValueFactory's kinds. */
final class DefaultValue {
    static final DefaultValue INSTANCE = new DefaultValue();
}

/** The empty value of one of ValueFactory's kinds. */
final class EmptyValue {
    static final EmptyValue INSTANCE = new EmptyValue();
}

/** A bound service's options. */
final class BoundServiceOptions {
}

/** A bound service's configuration. */
final class BoundServiceConfig {
    BoundServiceConfig(BoundServiceOptions options) {
    }
}

/** A bound service (the class ValueFactory registers). */
interface BoundService {
}

/** The bound service that ValueFactory's kind 6 builds from a configuration. */
final class BoundServiceImpl implements BoundService {
    BoundServiceImpl(BoundServiceConfig config) {
    }
}

/** A model with no arguments. */
final class SimpleModel {
}

/** Compose's AndroidPathMeasure over a platform PathMeasure. */
final class PathMeasureWrapper {
    PathMeasureWrapper(android.graphics.PathMeasure measure) {
    }
}

/** The registered service entries, each list made lazily. Not set: no job reaches them. */
final class ServiceRegistry {
    static Lazy entries;
    static Lazy extraEntries;
}

/** Orders the registry's entries (kinds 12 and 13). */
final class EntryComparator implements Comparator {
    EntryComparator(byte kind) {
    }

    @Override
    public int compare(Object first, Object second) {
        throw ValueStandIns.standIn();
    }
}

/** A registry entry: a service-loader element, or a saveable registry (performSave). */
final class RegistryEntry {
    Map performSave() {
        throw ValueStandIns.standIn();
    }
}

/** A service-loader element of the extension registry. */
final class ExtensionEntry {
}

/** A provider made from a factory. */
final class InstanceFactory {
    InstanceFactory(Function0 factory) {
    }
}

/** Builds a value of a kind from a string (not the serializers' TrackChooser). */
final class TextChoices {
    private TextChoices() {
    }

    static Object choose(String text) {
        throw ValueStandIns.standIn();
    }
}

/** A store keyed by a map. */
final class KeyedStore {
    KeyedStore(Map map) {
    }
}

/** An index held as state. */
final class IndexState {
    IndexState(int index) {
    }
}

/** A state with no arguments. */
final class SimpleState {
}

/** A state over a collection. */
final class CollectionState {
    CollectionState(Object collection) {
    }
}

/** An empty persistent collection. */
final class EmptyCollection {
    static final EmptyCollection INSTANCE = new EmptyCollection();
}

// ValueConverter

/** The composable function that ValueConverter's kind 0, a restart lambda, calls. */
final class ValueConverterContent {
    private ValueConverterContent() {
    }

    static void compose(int changed, Composer composer) {
        throw ValueStandIns.standIn();
    }
}

// ComposeHelper.Themed

/** The screen's host box. */
interface ScreenHost {
}

/** The theme Themed applies. */
interface ThemeSpec {
}

/** The back handler's wrapper. */
interface BackHandlerWrapper {
}

/** The app theme: the modifier for a host box. */
final class Theme {
    static final Theme instance = new Theme();

    Object modifierFor(ScreenHost box) {
        throw ValueStandIns.standIn();
    }
}

/** Box(modifier, content). */
final class Containers {
    private Containers() {
    }

    static void box(Object modifier, Object content, Composer composer, int flags) {
        throw ValueStandIns.standIn();
    }
}

/** rememberComposableLambda(key, block). */
final class LambdaFactory {
    private LambdaFactory() {
    }

    static Object rememberLambda(int key, Object block, Composer composer) {
        throw ValueStandIns.standIn();
    }
}

/** Themed's content block. */
final class ContentBlock {
    ContentBlock(BackHandlerWrapper wrapper, ScreenHost box, CoroutineScope scope, byte kind) {
    }
}

/** Themed's remembered callback. */
final class CallbackBlock implements Function1<Object, Object> {
    CallbackBlock(ThemeSpec theme, ScreenHost box, BackHandlerWrapper wrapper, byte kind) {
    }

    @Override
    public Object invoke(Object value) {
        throw ValueStandIns.standIn();
    }
}

/** The effect Themed registers on the host box. */
final class Effects {
    private Effects() {
    }

    static void registerEffect(ScreenHost box, Function1 callback, Composer composer) {
        throw ValueStandIns.standIn();
    }
}

/** Themed's restart block. */
final class RestartBlock implements Function2<Composer, Integer, Unit> {
    RestartBlock(ScreenHost box, ThemeSpec theme, BackHandlerWrapper wrapper, CoroutineScope scope, int changed, byte kind) {
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        throw ValueStandIns.standIn();
    }
}

// ValueConverter (Compose's savers)

/** Saver. */
interface ValueSaver {
}

/** SaverScope. */
interface StateSaveScope {
}

/** The text savers (save(value, saver, scope)); the savers are not set: no job reaches them. */
final class TextSavers {
    static ValueSaver RANGE_LIST;
    static ValueSaver TEXT_UNIT;
    static ValueSaver LINK_STYLES;
    static ValueSaver RANGE;
    static ValueSaver COLOR;
    static ValueSaver OFFSET;
    static ValueSaver TEXT_UNIT_TYPE;
    static ValueSaver PARAGRAPH;
    static ValueSaver SPAN;
    static ValueSaver VERBATIM_TTS;
    static ValueSaver URL;
    static ValueSaver LINK;
    static ValueSaver CLICKABLE;
    static ValueSaver LOCALE;

    private TextSavers() {
    }

    static Object save(Object value, ValueSaver saver, StateSaveScope scope) {
        throw ValueStandIns.standIn();
    }
}

/** A long held as state. */
final class LongHolder {
    LongHolder(long value) {
    }
}

/** A lazy list's or grid's scroll position: index and offset. */
final class ScrollPosition {
    MutableIntState index;
    MutableIntState offset;
}

/** LazyListState. */
final class ListScrollState {
    ScrollPosition scrollPosition;
}

/** LazyGridState. */
final class GridScrollState {
    ScrollPosition scrollPosition;
}

/** MutableScatterMap's arrays: keys, values and the control bytes. */
final class HashBuckets {
    Object[] keys;
    Object[] values;
    long[] metadata;
}

/** SaveableStateHolder: the saved states and the registries by key. */
final class SaveableHolder {
    Map savedStates;
    HashBuckets registries;
}

/** AnnotatedString: text and annotations. */
final class AnnotatedText {
    String text;
    Object annotations;
}

/** BaselineShift. */
final class ShiftValue {
    float value;
}

/** TextGeometricTransform. */
final class TextTransform {
    float scaleX;
    float skewX;
}

/** TextIndent. */
final class TextIndentation {
    long firstLine;
    long restLine;
}

/** TextUnit: packed value and type; Unspecified is not set (no job reaches it). */
final class TextUnitValue {
    static long UNSPECIFIED;
    long packed;

    TextUnitValue(long packed) {
        this.packed = packed;
    }

    static boolean same(long first, long second) {
        throw ValueStandIns.standIn();
    }

    static float rawValue(long packed) {
        throw ValueStandIns.standIn();
    }

    static long typeOf(long packed) {
        throw ValueStandIns.standIn();
    }
}

/** TextUnitType. */
final class TextUnitKind {
    long packed;

    TextUnitKind(long packed) {
        this.packed = packed;
    }

    static boolean same(long first, long second) {
        throw ValueStandIns.standIn();
    }
}

/** FontWeight. */
final class WeightValue {
    int weight;
}

/** LinkAnnotation.Url: url and styles. */
final class LinkData {
    String url;
    Object styles;
}

/** LinkAnnotation.Clickable: tag and styles. */
final class ClickableData {
    String tag;
    Object styles;
}

/** BaselineShift's value. */
final class BaselineValue {
    float value;
}

/** AnnotatedString.Range: item, start, end, tag. */
final class AnnotationRange {
    Object item;
    int start;
    int end;
    String tag;
}

/** TextRange. */
final class PackedRange {
    long packed;
}

/** Shadow: color, offset, blur radius. */
final class ShadowSpec {
    long color;
    long offset;
    float blurRadius;
}

/** Color. */
final class ColorValue implements PackedColor {
    final long packed;

    ColorValue(long packed) {
        this.packed = packed;
    }

    @Override
    public long getPacked() {
        return packed;
    }

    static final long black = MediaCompose.black;

    static long withAlpha(long color, float alpha) {
        return MediaCompose.withAlpha(color, alpha);
    }
}

/** Offset. */
final class PointValue {
    long packed;

    PointValue(long packed) {
        this.packed = packed;
    }

    static boolean same(long first, long second) {
        throw ValueStandIns.standIn();
    }
}

/** FontStyle. */
final class StyleFlag {
    int value;
}

/** TextDecoration. */
final class DecorationFlag {
    int value;
}

/** LineHeightStyle's or letter spacing's value. */
final class SpacingValue {
    float value;
}

/** TextAlign or TextDirection. */
final class StyleIndex {
    int value;
}

/** FontSynthesis. */
final class SynthesisFlag {
    int value;
}

/** The annotation kinds, in the order the saver reads them. */
enum AnnotationType {
    Paragraph, Span, VerbatimTts, Url, Link, Clickable, String
}

/** ParagraphStyle. */
final class ParagraphData {
}

/** SpanStyle. */
final class SpanData {
}

/** VerbatimTtsAnnotation. */
final class VerbatimTtsData {
}

/** UrlAnnotation. */
final class UrlData {
}

/** A string annotation. */
final class StringData {
    String value;
}

/** LocaleList. */
final class LocaleSet {
    List locales;
}

/** Compose's Locale over a platform locale. */
final class LocaleItem {
    Locale locale;
}
