/*
 * Gathers static helpers: little-endian and zlib byte I/O, URL percent-coding on okio Buffers,
 * FLAC header, AC-3 frame-length and SEI caption parsing, Matrix to 16-float conversion, Bundle
 * building, focus-tree searches, coroutine exception routing, and Compose screens and cards. Some
 * helpers chain: readLittleEndianLong reads via readFully, encodeUrlComponent uses
 * isPercentEscapeAt and HEX_DIGITS, peekFlacFrame calls computeBlockSize, and parseSeiMessages
 * hands matching payloads to consumeCeaUserData. The composables open a restart group, fold
 * per-parameter change bits into a dirty mask, run or skip their body, then close the group and
 * register a re-invoking lambda. Remembered values are rebuilt only when their inputs report a
 * change.
 */
package unnamed;

import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;

import app.zaldebex.core.addon.InstalledAddon;
import app.zaldebex.core.addon.Meta;
import app.zaldebex.core.addon.Video;
import app.zaldebex.core.fmhy.Feature;
import app.zaldebex.core.fmhy.FmhySite;
import app.zaldebex.core.fmhy.Rating;
import app.zaldebex.core.mirror.ProbeResult;
import app.zaldebex.tv.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerIcon;
import androidx.compose.ui.input.pointer.PointerIcon_androidKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;
import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.FlacFrameReader.SampleNumberHolder;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.TrackOutput;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import okhttp3.internal.Util;
import okio.Buffer;

import kotlin.collections.CollectionsKt;
import kotlin.ExceptionsKt;

public abstract class MediaHelpersKt {

    public static final int[] AC3_BLOCK_COUNTS = {1, 2, 3, 6};
    /**
     * Indexed by srIndex in ac3FrameLength, which rejects any index outside 0..2; 44100 is the one
     * rate that takes the word table instead of the bitrate formula.
     */
    public static final int[] AC3_SAMPLE_RATES = {48000, 44100, 32000};
    public static final int[] AC3_HALF_SAMPLE_RATES = {24000, 22050, 16000};

    // Channel count from acmod (0-7)
    public static final int[] AC3_CHANNEL_COUNTS = {2, 1, 2, 3, 3, 4, 4, 5};
    // Bit rates in kbps from frmsizecod/2 (indices 0-18)
    public static final int[] AC3_BITRATES_KBPS = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};

    // Frame size in 16-bit words for 44.1kHz at each frmsizecod/2 index
    public static final int[] AC3_FRAME_SIZE_WORDS = {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};
    public static final ComposableLambda singletonLambda1 = ComposableLambdaKt.composableLambdaInstance(280787265, false, new IndexedLambda((byte) 10));
    public static final ComposableLambda singletonLambda2 = ComposableLambdaKt.composableLambdaInstance(-1049584008, false, new IndexedLambda((byte) 11));
    public static final PointerIcon pointerIconDefault = PointerIcon_androidKt.PointerIcon(android.view.PointerIcon.TYPE_DEFAULT);

    static {
        PointerIcon_androidKt.PointerIcon(android.view.PointerIcon.TYPE_CROSSHAIR);
    }

    public static final PointerIcon pointerIconText = PointerIcon_androidKt.PointerIcon(android.view.PointerIcon.TYPE_TEXT);

    static {
        PointerIcon_androidKt.PointerIcon(android.view.PointerIcon.TYPE_HAND);
    }

    public static final EmptyPayload emptyPayload = new EmptyPayload(0, new long[0], new Object[0]);
    public static final Object ioLock = new Object();
    public static final Object cacheLock = new Object();
    public static final Object syncLock = new Object();
    public static final Object stateLock = new Object();
    public static final Object pendingLock = new Object();
    public static SharedStore sharedStore;
    public static ActiveSinkHolder activeSink;
    public static PendingQueue pendingQueue;
    /**
     * Uppercase hex digits that encodeUrlComponent indexes by nibble when it writes each escaped
     * byte as %XX.
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * True only when a full three-character escape fits before limit and both characters after '%'
     * are hex digits. Example: "%2F" with pos 0 and limit 3 gives hexEnd 2 < 3, so it matches.
     * "%2" with limit 2 fails the bound check before any charAt call.
     */
    public static final boolean isPercentEscapeAt(int pos, int limit, String str) {
        str.getClass();
        int hexEnd = pos + 2;
        return hexEnd < limit && str.charAt(pos) == '%' && Util.parseHexDigit(str.charAt(pos + 1)) != -1 && Util.parseHexDigit(str.charAt(hexEnd)) != -1;
    }

    /**
     * Arrays.asList returns a fixed-size view backed by elements: set writes through to the array,
     * while add and remove throw.
     */
    public static final List asFixedList(Object[] elements) {
        elements.getClass();
        return Arrays.asList(elements);
    }

    /**
     * then() appends the element after the modifiers already in the chain, so its place among them
     * depends on where this is called.
     */
    public static final Modifier applyClickable(Modifier modifier, Function1 onClick) {
        return modifier.then(new ClickableHandler(onClick));
    }

    public static final Modifier applyDragHandler(Modifier modifier, Function1 onDrag) {
        return modifier.then(new DragHandler(onDrag));
    }

    /**
     * Percent-decodes str[pos, limit). The decoded bytes are read back as UTF-8, so multi-byte
     * escapes such as "%C3%A9" join into one character.
     */
    public static String urlDecode(String str, int pos, int limit, int defaults) {
        boolean plusIsSpace = false;
        // defaults is a bit mask. Bit 1 forces pos to 0 and bit 2 forces limit to the string
        // length. When bit 4 is set, '+' stays literal; otherwise it decodes to a space. With
        // defaults 3, the whole string is decoded with '+' treated as space.
        if ((defaults & 1) != 0) {
            pos = 0;
        }
        if ((defaults & 2) != 0) {
            limit = str.length();
        }
        if ((defaults & 4) == 0) {
            plusIsSpace = true;
        }

        str.getClass();
        int i = pos;
        // Fast scan: while no '%' appears, and no '+' when it means space, nothing is allocated.
        // If the scan reaches limit, the plain substring is returned at the end.
        while (i < limit) {
            char c = str.charAt(i);
            if (c != '%' && (c != '+' || !plusIsSpace)) {
                i++;
                continue;
            }
            // The untouched prefix before the first special character is copied as-is, then
            // decoding continues from i.
            Buffer buffer = new Buffer();
            buffer.writeUtf8(str, pos, i);
            while (i < limit) {
                int codePoint = str.codePointAt(i);
                int hexEnd;
                // An escape needs both hex digits before limit. A '%' too close to the end, or
                // followed by non-hex characters, falls through and is written literally.
                if (codePoint == '%' && (hexEnd = i + 2) < limit) {
                    int high = Util.parseHexDigit(str.charAt(i + 1));
                    int low = Util.parseHexDigit(str.charAt(hexEnd));
                    if (high != -1 && low != -1) {
                        // Combines the two nibbles into one byte. Example: "%41" gives (4 << 4) +
                        // 1 = 65, the byte for 'A'. The index then skips past both digits.
                        buffer.writeByte((high << 4) + low);
                        i = Character.charCount(codePoint) + hexEnd;
                        continue;
                    }
                } else if (codePoint == '+' && plusIsSpace) {
                    // Writes byte 32, a space. Example: "a+b" decodes to "a b" when plusIsSpace
                    // holds.
                    buffer.writeByte(32);
                    i++;
                    continue;
                }
                // Ordinary code points, including surrogate pairs, are re-encoded as UTF-8, so
                // they survive the final readUtf8 unchanged.
                buffer.writeUtf8CodePoint(codePoint);
                i += Character.charCount(codePoint);
            }
            return buffer.readUtf8();
        }
        return str.substring(pos, limit);
    }

    /**
     * Maps the rating's ordinal to a display prefix: 0 gives a glowing star, 1 a plain star, and 2
     * an empty prefix. The string includes a trailing space so it can sit directly before a name.
     */
    public static final String starPrefixFor(Rating rating) {
        rating.getClass();
        int ordinal = rating.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return "";
                }
                // Any ordinal past 2 goes to Unreachable.raise. The null return only satisfies the
                // compiler.
                Unreachable.raise();
                return null;
            }
            return "⭐ ";
        }
        return "🌟 ";
    }
    /**
     * Loops because InputStream.read may return fewer bytes than asked. It keeps filling from
     * position until numBytes have arrived.
     */
    public static byte[] readFully(InputStream inputStream, int numBytes) throws IOException {
        byte[] buffer = new byte[numBytes];
        int position = 0;

        while (position < numBytes) {
            int bytesRead = inputStream.read(buffer, position, numBytes - position);
            // A negative count means end of stream before numBytes were read. This is reported
            // through Failures.illegalState with the requested size.
            if (bytesRead < 0) {
                Failures.illegalState(StringConcat.join("Not enough bytes to read: ", numBytes));
                return null;
            }
            position += bytesRead;
        }

        return buffer;
    }
    /**
     * Inflates exactly compressedSize bytes of raw zlib data from the stream into a buffer of
     * decompressedSize bytes, reading 2048 bytes at a time.
     */
    public static byte[] inflateBytes(FileInputStream inputStream, int compressedSize, int decompressedSize) throws IOException {
        Inflater inflater = new Inflater();
        try {
            byte[] output = new byte[decompressedSize];
            byte[] input = new byte[2048];
            int totalBytesRead = 0;
            int bytesRead = 0;

            // The loop stops once the inflater finishes, once it needs a preset dictionary, or
            // once compressedSize bytes have been fed to it.
            while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
                int read = inputStream.read(input);
                // The stream ending early is an error, and the message reports how far reading
                // got.
                if (read < 0) {
                    throw new IllegalStateException("Invalid zip data. Stream ended after " + totalBytesRead + " bytes. Expected " + compressedSize + " bytes");
                }
                inflater.setInput(input, 0, read);
                try {
                    // bytesRead tracks how much of output is filled, so each inflate call resumes
                    // where the last one stopped. Its limit shrinks to the room that is left.
                    bytesRead += inflater.inflate(output, bytesRead, decompressedSize - bytesRead);
                } catch (DataFormatException e) {
                    throw new IllegalStateException(e.getMessage());
                }
                totalBytesRead += read;
            }

            // The bytes fed to the inflater must match compressedSize exactly, even when inflation
            // finished earlier.
            if (totalBytesRead != compressedSize) {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + compressedSize + " actual=" + totalBytesRead);
            }

            // A stream that stopped needing input but never reached its end marker, such as one
            // needing a dictionary, is rejected here.
            if (!inflater.finished()) {
                throw new IllegalStateException("Inflater did not finish");
            }
            return output;
        } finally {
            // Releases the inflater's native memory on every path, including each exception thrown
            // above.
            inflater.end();
        }
    }

    /**
     * Turns a 4-bit FLAC block-size key into a sample count. For keys 6 and 7 it reads the
     * explicit size that follows the coded number from reader, which advances the reader. Key 0
     * and keys above 15 give -1.
     */
    public static int computeBlockSize(int code, ParsableByteArray reader) {
        switch (code) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                // Keys 2 to 5 double from 576. Example: key 3 gives 576 << 1 = 1152.
                return 576 << (code - 2);
            case 6:
                // The stored value is the size minus one. Example: byte 255 gives 256 samples.
                return reader.readUnsignedByte() + 1;
            case 7:
                return reader.readUnsignedShort() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                // Keys 8 to 15 double from 256. Example: key 10 gives 256 << 2 = 1024, and key 15
                // gives 32768.
                return 256 << (code - 8);
            default:
                return -1;
        }
    }
    /**
     * Reads numBytes bytes through readFully and assembles them least significant first. Only
     * numBytes up to 8 fit a long.
     */
    public static long readLittleEndianLong(InputStream inputStream, int numBytes) throws IOException {
        byte[] bytes = readFully(inputStream, numBytes);
        long value = 0L;

        for (int i = 0; i < numBytes; i++) {
            int unsignedByte = bytes[i] & 0xFF;
            // Masking with 0xFF stops sign extension of negative bytes. Example: bytes {0x34,
            // 0x12} give 0x34 + (0x12 << 8) = 0x1234 = 4660.
            value += (long) unsignedByte << (i * 8);
        }

        return value;
    }

    /**
     * A ValueWrapper is turned into a Kotlin Result failure that carries its exception. Any other
     * object passes through unchanged.
     */
    public static final Object unwrapValue(Object state) {
        return state instanceof ValueWrapper ? ResultKt.createFailure(((ValueWrapper) state).exception) : state;
    }
    /**
     * Rebuilds the URI without its CMCD query parameter and keeps every other key and value in
     * their original order.
     */
    public static Uri stripCmcdQuery(Uri uri) {
        // Opaque URIs cannot be queried by parameter, and a URI without CMCD needs no rebuild, so
        // the same instance is returned.
        if (!uri.isHierarchical() || uri.getQueryParameter("CMCD") == null) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        // The whole query is cleared first and then rebuilt, because Uri.Builder cannot remove a
        // single parameter.
        builder.clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!key.equals("CMCD")) {
                // Repeated keys keep all of their values, so "a=1&a=2&CMCD=x" becomes "a=1&a=2".
                for (String value : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, value);
                }
            }
        }
        return builder.build();
    }
    /**
     * Reads a column-major 4x4 float matrix and loads rows 0, 1 and 3, restricted to columns 0, 1
     * and 3, into the 3x3 android Matrix. This undoes toGlMatrix. tempArray must hold 16 floats
     * and is the caller's scratch space.
     */
    public static final void applyMatrixTranspose(Matrix matrix, float[] tempArray) {
        float a = tempArray[0];
        float b = tempArray[1];
        float c = tempArray[2];
        float d = tempArray[3];
        float e = tempArray[4];
        float f = tempArray[5];
        float g = tempArray[6];
        float h = tempArray[7];
        float i = tempArray[8];
        float tx = tempArray[12];
        float ty = tempArray[13];
        float tz = tempArray[15];

        // Android Matrix.setValues expects row-major order, so each row is gathered from positions
        // 4 apart in the column-major array.
        tempArray[0] = a;
        tempArray[1] = e;
        tempArray[2] = tx;
        tempArray[3] = b;
        tempArray[4] = f;
        tempArray[5] = ty;
        tempArray[6] = d;
        tempArray[7] = h;
        tempArray[8] = tz;

        matrix.setValues(tempArray);

        // Writes the saved first nine values back. Entries 9 to 15 were never touched, so the
        // caller's array ends up exactly as it was passed in.
        tempArray[0] = a;
        tempArray[1] = b;
        tempArray[2] = c;
        tempArray[3] = d;
        tempArray[4] = e;
        tempArray[5] = f;
        tempArray[6] = g;
        tempArray[7] = h;
        tempArray[8] = i;
    }

    /**
     * Expands the 3x3 matrix into a column-major 4x4 with z passed through unchanged: rows (a b 0
     * c), (d e 0 f), (0 0 1 0), (g h 0 i). tempArray needs 16 slots, since getValues fills only
     * the first nine.
     */
    public static final void toGlMatrix(Matrix matrix, float[] tempArray) {
        matrix.getValues(tempArray);
        float a = tempArray[0];
        float b = tempArray[1];
        float c = tempArray[2];
        float d = tempArray[3];
        float e = tempArray[4];
        float f = tempArray[5];
        float g = tempArray[6];
        float h = tempArray[7];
        float i = tempArray[8];

        // Each output column is a column of the 3x3 with a zero inserted for z. Column 2 is the z
        // basis (0,0,1,0), which keeps the depth coordinate. Feeding the result to
        // applyMatrixTranspose restores the original Matrix.
        tempArray[0] = a;
        tempArray[1] = d;
        tempArray[2] = 0.0f;
        tempArray[3] = g;
        tempArray[4] = b;
        tempArray[5] = e;
        tempArray[6] = 0.0f;
        tempArray[7] = h;
        tempArray[8] = 0.0f;
        tempArray[9] = 0.0f;
        tempArray[10] = 1.0f;
        tempArray[11] = 0.0f;
        tempArray[12] = c;
        tempArray[13] = f;
        tempArray[14] = 0.0f;
        tempArray[15] = i;
    }
    /**
     * Thin wrapper that passes all four arguments unchanged to AddonSupport.supportsResource.
     */
    public static final boolean addonSupports(InstalledAddon addon, String catalogType, String catalogId, String extra) {
        return AddonSupport.supportsResource(addon, catalogType, catalogId, extra);
    }
    /**
     * Builds a debug label of the form toString@hexIdentity. If toString throws, it falls back to
     * the class name with the same hex identity.
     */
    public static final String describeObject(Continuation continuation) {
        // DispatchedTask instances return their own toString with no identity suffix.
        if (continuation instanceof DispatchedTask) {
            return continuation.toString();
        }
        Object result;
        try {
            result = continuation + "@" + hexIdentity(continuation);
        } catch (Throwable th) {
            // The throwable is captured as a FailureResult instead of propagating, so the check
            // below can choose the fallback label.
            result = new FailureResult(th);
        }
        return ResultUtils.exceptionOf(result) != null ? new StringBuilder(continuation.getClass().getName()).append('@').append(hexIdentity(continuation)).toString() : (String) result;
    }

    /**
     * Inverse of readLittleEndianLong: writes the low numBytes bytes of value, least significant
     * first. Example: value 4660 with 2 bytes writes 0x34 then 0x12.
     */
    public static void writeLittleEndian(OutputStream outputStream, long value, int numBytes) throws IOException {
        byte[] bytes = new byte[numBytes];

        for (int i = 0; i < numBytes; i++) {
            int shift = i * 8;
            long mask = 255L;
            // The arithmetic shift is fine here, because the 0xFF mask drops any sign bits copied
            // in from the top.
            bytes[i] = (byte) ((value >> shift) & mask);
        }

        outputStream.write(bytes);
    }
    /**
     * Writes the low 16 bits of value in two bytes. Higher bits are dropped by the 2-byte limit.
     */
    public static void writeLittleEndianShort(ByteArrayOutputStream outputStream, int value) throws IOException {
        writeLittleEndian(outputStream, (long) value, 2);
    }

    /**
     * Returns a new identity scale of 1 on both axes on each call.
     */
    public static ScalePair unitScale() {
        return new ScalePair(1.0f, 1.0f);
    }
    /**
     * Details screen for one route. It obtains a MetaViewModel, draws a backdrop and gradient
     * scrim, then shows a spinner, an error with a retry button, or a lazy column of content,
     * depending on the collected state.
     */
    public static final void MetaLoader(AppGraph graph, DetailsRoute route, Composer composer, int changed) {
        composer.startRestartGroup(-475836304);
        // Each parameter takes a 3-bit slot: graph uses bits 1 to 3, where 4 means changed and 2
        // means unchanged; route uses bits 4 to 6, with 32 and 16. Both slots are ORed onto the
        // caller's bits.
        int dirty = changed | (composer.changedInstance(graph) ? 4 : 2) | (composer.changed(route) ? 32 : 16);

        // 19 masks bit 0 plus the unchanged bit of each slot. The body is skipped only when the
        // result equals 18, meaning both parameters are unchanged and bit 0 is clear.
        if (composer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            int graphFlag = dirty & 14;

            // The initializer captures graph and route, so it is rebuilt when the route slot reads
            // 32 or the graph slot reads 4, or when no value is remembered yet.
            int initializerChanged = ((dirty & 112) != 32 ? 0 : 1) | (graphFlag != 4 ? 0 : 1);
            Object cachedInitializer = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (initializerChanged != 0 || cachedInitializer == empty) {
                cachedInitializer = new BinaryLambda(graph, route, (byte) 10);
                composer.updateRememberedValue(cachedInitializer);
            }
            Function1 initializer = (Function1) cachedInitializer;

            // ViewModel setup
            ViewModelStoreOwner owner = OwnerLocals.current(composer);
            // Without a ViewModelStoreOwner in the composition, no view model can be created. The
            // function reports the error and returns.
            if (owner == null) {
                Failures.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return;
            }
            KClass viewModelClass = Reflection.getOrCreateKotlinClass(MetaViewModel.class);
            // The factory uses the remembered initializer, so a MetaViewModel created for this
            // owner is built from the current graph and route.
            InitializerViewModelFactoryBuilder factoryBuilder = new InitializerViewModelFactoryBuilder();
            factoryBuilder.addInitializer(Reflection.getOrCreateKotlinClass(MetaViewModel.class), initializer);
            MetaViewModel viewModel = (MetaViewModel) ViewModelHelper.viewModel(
                    viewModelClass,
                    owner,
                    factoryBuilder.build(),
                    ViewModelExtras.defaultExtras(owner),
                    composer
            );
            // Each new state value emitted by the view model recomposes this function; metaState
            // is read several times below.
            State metaState = Composables.collectAsState(viewModel.state, composer);

            // Navigation and focus setup
            Navigator navigator = (Navigator) composer.consume(NavigatorLocals.localNavigator);
            Object cachedFocus = composer.rememberedValue();
            if (cachedFocus == empty) {
                cachedFocus = new FocusRequestHandle();
                composer.updateRememberedValue(cachedFocus);
            }
            FocusRequestHandle focus = (FocusRequestHandle) cachedFocus;

            // meta stays null until the view model has loaded one. Each branch below depends on
            // it.
            Meta meta = ((MetaState) metaState.getValue()).meta;

            // Main layout container
            Modifier fillMaxSize = MediaCompose.fillMaxSize;
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(UiConstants.topStart, false);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, fillMaxSize);

            // Starts the Box node: it is created on first composition and reused afterwards, then
            // its measure policy, locals, key hash and modifier are set in that order.
            composer.startReusableNode();
            if (composer.getInserting()) composer.createNode(UiConstants.nodeFactory);
            else composer.useNode();

            NodeUpdater.set(UiConstants.setMeasurePolicy, composer, boxPolicy);
            NodeUpdater.set(UiConstants.setLocals, composer, locals);

            NodeUpdater.set(UiConstants.setKeyHash, composer, keyHash);
            NodeUpdater.commit(composer);
            NodeUpdater.set(UiConstants.setModifier, composer, boxModifier);

            // Background image
            String bgUrl = (meta != null && meta.background != null) ? meta.background : route.getPoster();
            // Uses meta.background when both meta and its background are present, and otherwise
            // the route's poster, so an image can show before loading finishes.
            Widgets.backdropImage(bgUrl, 960.0f, 540.0f, fillMaxSize, ContentScales.crop, composer, 28080, 0);

            // Dark gradient overlay
            long transparent = Palette.background;
            // First scrim: background colour, the same colour at 85% alpha, then black.
            List fadeColors = CollectionsKt.listOf(new ColorValue[]{
                    new ColorValue(transparent),
                    new ColorValue(ColorValue.withAlpha(transparent, 0.85f)),
                    new ColorValue(ColorValue.black)
            });
            // Two floats packed into one long with the first in the high 32 bits and the second in
            // the low 32, the layout fitScale unpacks. The start is (0, 0); the end has an
            // infinite first coordinate and a zero second one.
            long gradientStart = ((long) Float.floatToRawIntBits(0.0f)) << 32 | (long) Float.floatToRawIntBits(0.0f) & 4294967295L;
            long gradientEnd = ((long) Float.floatToRawIntBits(Float.POSITIVE_INFINITY)) << 32 | (long) Float.floatToRawIntBits(0.0f) & 4294967295L;
            Modifier faded = applyGradient(fillMaxSize, new GradientSpec(gradientStart, gradientEnd, fadeColors));
            List shadeColors = CollectionsKt.listOf(new ColorValue[]{
                    new ColorValue(ColorValue.black),
                    new ColorValue(transparent)
            });
            // Both gradients are drawn on a single Box: the horizontal fade first, then a vertical
            // black-to-background shade from Gradients.verticalGradient.
            BoxKt.Box(applyGradient(faded, Gradients.verticalGradient(12, shadeColors)), composer, 0);

            // Content state rendering
            if (((MetaState) metaState.getValue()).loading && meta == null) {
                // The spinner appears only while loading with no meta yet. A reload that keeps an
                // earlier meta goes on showing content instead.
                composer.startReplaceGroup(-583165438);
                Widgets.loadingIndicator(Composables.stringResource(R.string.loading, composer), null, composer, 0, 2);
                composer.endReplaceGroup();
            } else if (meta == null) {
                // Not loading and still no meta is the failure case: a centred column holding a
                // message and a retry button.
                composer.startReplaceGroup(-583162825);
                Modifier centered = BoxAlign.align(UiConstants.center);
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(UiConstants.centerArrangement, UiConstants.centerHorizontally, composer, 48);
                int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, centered);

                composer.startReusableNode();
                if (composer.getInserting()) composer.createNode(UiConstants.nodeFactory);
                else composer.useNode();

                NodeUpdater.set(UiConstants.setMeasurePolicy, composer, columnPolicy);
                NodeUpdater.set(UiConstants.setLocals, composer, columnLocals);
                NodeUpdater.setKeyHash(columnKeyHash, composer, UiConstants.setKeyHash, composer);
                NodeUpdater.set(UiConstants.setModifier, composer, columnModifier);

                String message = ((MetaState) metaState.getValue()).error;
                // The state's error text wins. When it is null, the could_not_load string is used.
                // Each case opens its own replace group, so the resource lookup exists only in the
                // null case's group.
                if (message == null) {
                    composer.startReplaceGroup(82960756);
                    message = Composables.stringResource(R.string.could_not_load, composer);
                } else {
                    composer.startReplaceGroup(82960291);
                }
                composer.endReplaceGroup();

                Widgets.messageText(message, null, composer, 0);
                String retryText = Composables.stringResource(R.string.retry, composer);
                boolean vmChanged = composer.changedInstance(viewModel);
                Object cachedRetry = composer.rememberedValue();
                // The remembered reference to viewModel.load() is rebuilt only when a different
                // view model instance arrives.
                if (vmChanged || cachedRetry == empty) {
                    cachedRetry = new MethodRef(0, viewModel, MetaViewModel.class, "load", "load()V", 0, (byte) 3);
                    composer.updateRememberedValue(cachedRetry);
                }
                // The retry button carries the shared focus handle, so the effect launched below
                // can work with it.
                Widgets.textButton(retryText, (Function0) cachedRetry, MediaCompose.focusRequester(Modifier.Companion, focus), false, null, null, composer, 0, 56);
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                // Loaded case: a lazy column with 48/60 padding and 24 spacing, whose items come
                // from the remembered content lambda.
                composer.startReplaceGroup(-897679289);
                Insets padding = new Insets(48.0f, 60.0f, 48.0f, 60.0f);
                SpacedArrangement spacing = new SpacedArrangement(24.0f, new SpacedAlignment((byte) 6));

                // The content lambda captures meta, state, view model, navigator and graph, so it
                // is rebuilt when any of them changes. graphFlag == 4 stands for the graph.
                boolean contentChanged = composer.changedInstance(meta) | composer.changed(metaState) | composer.changedInstance(viewModel) | composer.changedInstance(navigator) | graphFlag == 4;
                Object cachedContent = composer.rememberedValue();
                if (contentChanged || cachedContent == empty) {
                    cachedContent = new MetaContentLambda(meta, metaState, focus, viewModel, navigator, graph, (byte) 1);
                    composer.updateRememberedValue(cachedContent);
                }
                Function1 content = (Function1) cachedContent;

                LazyLists.lazyColumn(fillMaxSize, null, padding, spacing, null, null, false, null, content, composer, 24582, 490);
                composer.endReplaceGroup();
            }
            // Closes the outer Box node opened before the backdrop. Every branch must finish its
            // own groups first.
            composer.endNode();

            // The effect is keyed on whether meta exists, so it restarts when meta goes from null
            // to loaded or back, not on every state emission.
            Boolean loaded = meta != null;
            boolean effectChanged = composer.changedInstance(meta) | composer.changed(metaState);
            Object cachedEffect = composer.rememberedValue();
            if (effectChanged || cachedEffect == empty) {
                cachedEffect = new EffectLambda(meta, focus, metaState, null, (byte) 6);
                composer.updateRememberedValue(cachedEffect);
            }
            Widgets.launchedEffect((SuspendBlock) cachedEffect, composer, loaded);

        } else {
            composer.skipToGroupEnd();
        }

        // The scope lambda lets a later recomposition re-run MetaLoader alone with the same graph,
        // route and changed bits.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MetaLoaderScopeLambda((byte) 5, changed, graph, route));
        }
    }
    /**
     * Card for one episode at 75% width and 110 tall, tagged "episode_" plus the episode id. It
     * passes episode and progress to the card content and wires the three callbacks.
     */
    public static final void EpisodeCard(Video episode, Float watchProgress, Function0 onClick, Function0 onCardClick, Function0 onFocusChanged, Composer composer, int changed) {
        composer.startRestartGroup(1829056999);

        // Five 3-bit slots, one per parameter, in order: episode at 4/2, watchProgress at 32/16,
        // onClick at 256/128, onCardClick at 2048/1024, onFocusChanged at 16384/8192.
        int dirty = changed | (composer.changedInstance(episode) ? 4 : 2) | (composer.changed(watchProgress) ? 32 : 16) |
                (composer.changedInstance(onClick) ? 256 : 128) | (composer.changedInstance(onCardClick) ? 2048 : 1024) |
                (composer.changedInstance(onFocusChanged) ? 16384 : 8192);

        // 9363 is bit 0 plus the unchanged bit of each of the five slots. The body is skipped only
        // when all five are unchanged and bit 0 is clear.
        if (composer.shouldExecute((dirty & 9363) != 9362, dirty & 1)) {

            Modifier taggedModifier = MediaCompose.testTag(MediaCompose.height(MediaCompose.fillMaxWidth(Modifier.Companion, 0.75f), 110.0f), "episode_" + episode.id);

            // 896 isolates the onClick slot. A value of 256 means onClick changed, which is the
            // only change that forces a new click lambda.
            int onClickBits = dirty & 896;
            Object cachedClick = composer.rememberedValue();
            if (onClickBits == 256 || cachedClick == Composer.Companion.getEmpty()) {
                cachedClick = new ClickLambda(onClick, (byte) 0);
                composer.updateRememberedValue(cachedClick);
            }
            Function1 click = (Function1) cachedClick;

            // The click lambda is attached as a separate modifier after the size and test tag,
            // apart from the card's own onCardClick.
            Modifier clickMod = applyClickable(taggedModifier, click);

            // The flags move onCardClick's slot (bits 10 to 12, shifted right 9) into the callee's
            // first slot, and onFocusChanged's slot (bits 13 to 15, shifted right 6) into its
            // third slot.
            Widgets.clickableCard(onCardClick, clickMod, onFocusChanged, null, 1.02f, 0L, 0L, false,
                    Composables.composableLambda(-657605853, new CardContentLambda(episode, watchProgress, (byte) 0), composer),
                    composer, ((dirty >> 9) & 14) | 0x6006000 | ((dirty >> 6) & 896), 232);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new EpisodeCardScopeLambda(episode, watchProgress, onClick, onCardClick, onFocusChanged, changed));
        }
    }
    /**
     * Provides a remembered focus requester through focusLocal and then composes the row content.
     * The content receives the modifier, a remembered nullable state and lastSelected.
     */
    public static final void ProviderRow(Modifier modifier, LocalProvider focusLocal, ComposableLambda lastSelected, Composer composer, int changed) {
        ComposableLambda defaultContent = SharedHandlers.defaultContent;

        int dirty = changed;
        composer.startRestartGroup(-714464401);
        // Only slots the caller left at 0 are checked here. A caller that already knows whether an
        // argument changed passes those bits through unchanged.
        if ((changed & 6) == 0) {
            dirty |= composer.changed(modifier) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(focusLocal) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.changedInstance(defaultContent) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.changedInstance(lastSelected) ? 2048 : 1024;
        }

        // 1171 covers bit 0 and the unchanged bits of the four slots, including the defaultContent
        // slot read from SharedHandlers.
        if (composer.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            // A MutableState starting at null with structural equality. It is created once per
            // composition slot and is never re-keyed.
            Object cachedScrollState = composer.rememberedValue();
            if (cachedScrollState == Composer.Companion.getEmpty()) {
                cachedScrollState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(cachedScrollState);
            }
            MutableState providerScrollState = (MutableState) cachedScrollState;

            // Shifting right 6 and masking with 14 moves defaultContent's slot, bits 7 to 9, into
            // the first slot of rememberFocusRequester.
            RequesterHolder focusRequester = rememberFocusRequester(defaultContent, composer, (dirty >> 6) & 14);

            LocalProviders.provide(focusLocal.provides(focusRequester),
                    Composables.composableLambda(274270255, new RowContentLambda(modifier, providerScrollState, lastSelected, focusRequester), composer),
                    composer, 56);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new TriScopeLambda(modifier, focusLocal, lastSelected, changed, (byte) 1));
        }
    }
    /**
     * Search screen: a query field, then a spinner, a prompt, a no-results message or a results
     * layout, depending on the view model's state. A one-time effect runs with the field's focus
     * handle.
     */
    public static final void SearchScreen(AppGraph graph, Composer composer, int changed) {
        composer.startRestartGroup(-1799620460);
        int dirty = (composer.changedInstance(graph) ? 4 : 2) | changed;

        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // Only the graph slot exists. The initializer is rebuilt when it reads 4, meaning
            // changed, or when nothing is remembered yet.
            int initializerChanged = (dirty & 14) != 4 ? 0 : 1;
            Object cachedInitializer = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (initializerChanged != 0 || cachedInitializer == empty) {
                cachedInitializer = new SearchViewModelInitializer(graph, (byte) 1);
                composer.updateRememberedValue(cachedInitializer);
            }
            Function1 initializer = (Function1) cachedInitializer;

            ViewModelStoreOwner owner = OwnerLocals.current(composer);
            if (owner == null) {
                Failures.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return;
            }

            KClass viewModelClass = Reflection.getOrCreateKotlinClass(SearchViewModel.class);
            InitializerViewModelFactoryBuilder factoryBuilder = new InitializerViewModelFactoryBuilder();
            factoryBuilder.addInitializer(Reflection.getOrCreateKotlinClass(SearchViewModel.class), initializer);
            SearchViewModel viewModel = (SearchViewModel) ViewModelHelper.viewModel(
                    viewModelClass, owner,
                    factoryBuilder.build(),
                    ViewModelExtras.defaultExtras(owner), composer
            );
            // Collecting the state means each query or result update recomposes this screen.
            State searchState = Composables.collectAsState(viewModel.state, composer);
            Navigator navigator = (Navigator) composer.consume(NavigatorLocals.localNavigator);

            Object cachedFocus = composer.rememberedValue();
            if (cachedFocus == empty) {
                cachedFocus = new FocusRequestHandle();
                composer.updateRememberedValue(cachedFocus);
            }
            FocusRequestHandle searchFocus = (FocusRequestHandle) cachedFocus;

            Modifier columnModifier = MediaCompose.padding(MediaCompose.fillMaxSize, 24.0f, 30.0f, 48.0f, 0.0f, 8);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(UiConstants.centerArrangement, UiConstants.startHorizontally, composer, 0);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);


            composer.startReusableNode();
            if (composer.getInserting()) composer.createNode(UiConstants.nodeFactory);
            else composer.useNode();

            NodeUpdater.set(UiConstants.setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.set(UiConstants.setLocals, composer, locals);

            NodeUpdater.set(UiConstants.setKeyHash, composer, keyHash);
            NodeUpdater.commit(composer);
            NodeUpdater.set(UiConstants.setModifier, composer, materialized);

            String queryText = ((SearchState) searchState.getValue()).query;
            boolean vmChanged = composer.changedInstance(viewModel);
            Object cachedQueryChange = composer.rememberedValue();
            // A reference to viewModel.onQueryChange, remembered so the field gets the same
            // callback object until the view model instance changes.
            if (vmChanged || cachedQueryChange == empty) {
                cachedQueryChange = new FunctionRef(1, viewModel, SearchViewModel.class, "onQueryChange", "onQueryChange(Ljava/lang/String;)V", 0, (byte) 4);
                composer.updateRememberedValue(cachedQueryChange);
            }
            FunctionRef onQueryChange = (FunctionRef) cachedQueryChange;

            String hintText = Composables.stringResource(R.string.search_hint, composer);
            Modifier fieldMod = MediaCompose.testTag(MediaCompose.focusRequester(MediaCompose.fillMaxWidth(Modifier.Companion, 0.6f), searchFocus), "search_field");
            // The field is 60% wide, tagged "search_field", and carries searchFocus so the
            // launched effect can address it.
            Widgets.searchField(queryText, onQueryChange, hintText, fieldMod, 0, false, 3, null, composer, 1572864, 176);

            // Branch order matters: loading wins over everything, then a query shorter than 2
            // characters, then empty results, and only then the results.
            if (((SearchState) searchState.getValue()).loading) {
                composer.startReplaceGroup(1889197322);
                Widgets.loadingIndicator(null, null, composer, 0, 3);
                composer.endReplaceGroup();
            } else if (((SearchState) searchState.getValue()).query.length() < 2) {
                // A query of 0 or 1 characters shows the search_empty prompt even if stale results
                // exist.
                composer.startReplaceGroup(1889198993);
                String placeholder = Composables.stringResource(R.string.search_empty, composer);
                Widgets.messageText(placeholder, null, composer, 0);
                composer.endReplaceGroup();
            } else if (((SearchState) searchState.getValue()).results.isEmpty()) {
                // A query of at least 2 characters with no results after loading gives no_results.
                composer.startReplaceGroup(1889201903);
                String noResults = Composables.stringResource(R.string.no_results, composer);
                Widgets.messageText(noResults, null, composer, 0);
                composer.endReplaceGroup();
            } else {
                // Results use ResultGridCells, 24 padding, 20 horizontal and 16 vertical spacing.
                // The item lambda captures the state and navigator.
                composer.startReplaceGroup(1889204649);
                ResultGridCells cells = new ResultGridCells();
                Insets listPadding = MediaCompose.paddingValues(24.0f, 1);

                SpacedArrangement horizontalSpacing = new SpacedArrangement(20.0f, new SpacedAlignment((byte) 6));
                SpacedArrangement verticalSpacing = new SpacedArrangement(16.0f, new SpacedAlignment((byte) 6));

                boolean rowChanged = composer.changed(searchState) | composer.changedInstance(navigator);
                Object cachedRowContent = composer.rememberedValue();
                if (rowChanged || cachedRowContent == empty) {
                    cachedRowContent = new BinaryLambda(searchState, navigator, (byte) 28);
                    composer.updateRememberedValue(cachedRowContent);
                }
                LazyRows.lazyRow(cells, null, null, listPadding, horizontalSpacing, verticalSpacing, null, false, null, (Function1) cachedRowContent, composer, 1772544);
                composer.endReplaceGroup();
            }

            composer.endNode();

            Object cachedFocusEffect = composer.rememberedValue();
            if (cachedFocusEffect == empty) {
                cachedFocusEffect = new FocusEffectLambda(searchFocus, null, (byte) 2);
                composer.updateRememberedValue(cachedFocusEffect);
            }
            // Keyed on Unit.INSTANCE, so the effect starts once when the screen enters composition
            // and is not restarted by recomposition.
            Widgets.launchedEffect((SuspendBlock) cachedFocusEffect, composer, Unit.INSTANCE);

        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SearchScreenScopeLambda(graph, changed, (byte) 2));
        }
    }
    /**
     * Rounded chip with radius 20. Its colour follows active, and its content lambda receives
     * active and text.
     */
    public static final void FilterChip(String text, boolean active, Function0 onClick, Composer composer, int changed) {
        composer.startRestartGroup(-1724084489);
        int dirty = changed | (composer.changed(text) ? 4 : 2) | (composer.changed(active) ? 32 : 16) |
                (composer.changedInstance(onClick) ? 256 : 128);

        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            // Active chips use the primary colour at 30% alpha; inactive chips use the surface
            // colour.
            long containerColor = active ? ColorValue.withAlpha(Palette.primary, 0.3f) : Palette.surface;

            // Shifting right 6 and masking with 14 moves onClick's slot (bits 7 to 9) into the
            // callee's first slot.
            Widgets.clickableCard(onClick, null, null, Shapes.rounded(20.0f), 0.0f, containerColor, 0L, false,
                    Composables.composableLambda(544142907, new ChipContentLambda(active, text, (byte) 0), composer),
                    composer, ((dirty >> 6) & 14) | 0x6000000, 214);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ChipScopeLambda(text, active, onClick, changed, (byte) 0));
        }
    }
    /**
     * Card for one ranked site, 250 by 118 and tagged "site_card_" plus the site name. The content
     * shows the site with the probe result for the URL chosen below.
     */
    public static final void SiteCard(RankedSite site, AppGraph graph, Function0 onClick, Composer composer, int changed) {
        site.getClass();
        FmhySite fmhySite = site.site;
        List<String> urls = fmhySite.urls;
        // These fields are read before the restart group, so they are read even when the body ends
        // up skipped.
        MirrorHealthStore healthStore = graph.mirrorHealth;
        onClick.getClass();

        composer.startRestartGroup(1917280911);
        int dirty = changed;
        if ((changed & 6) == 0) {
            dirty |= composer.changedInstance(site) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            // When bit 64 is set, graph is compared by identity through changedInstance; otherwise
            // it is compared with changed.
            dirty |= ((changed & 64) == 0 ? composer.changed(graph) : composer.changedInstance(graph)) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.changedInstance(onClick) ? 256 : 128;
        }

        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            ProbeCache cache = healthStore.probes;
            String aliveUrl = null;
            // Picks the first URL, in list order, whose cached probe exists and reports alive.
            for (String url : urls) {
                ProbeResult result = cache.get(url);
                if (result != null && result.alive) {
                    aliveUrl = url;
                    break;
                }
            }

            String displayUrl = aliveUrl;
            // With no live mirror it falls back to the first URL. An empty urls list makes
            // CollectionsKt.first throw.
            if (displayUrl == null) {
                displayUrl = CollectionsKt.first(urls);
            }

            // Probes again for the chosen URL. The result may be null when that URL has not been
            // probed yet.
            ProbeResult probe = cache.get(displayUrl);

            Modifier sizedMod = MediaCompose.testTag(MediaCompose.height(MediaCompose.width(Modifier.Companion, 250.0f), 118.0f), "site_card_" + fmhySite.name);

            Widgets.clickableCard(onClick, sizedMod, null, null, 0.0f, 0L, 0L, false,
                    Composables.composableLambda(-84392237, new CardContentLambda(site, probe, (byte) 4), composer),
                    composer, ((dirty >> 6) & 14) | 0x6000000, 252);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new TriScopeLambda(site, graph, onClick, changed, (byte) 5));
        }
    }
    /**
     * Brush background with colour 0 and a rectangle shape. applyColor fills the colour and leaves
     * the brush null instead.
     */
    public static Modifier applyGradient(Modifier modifier, GradientSpec brush) {
        return modifier.then(new BackgroundElement(0L, brush, ShapeDefaults.rectangle, 1));
    }
    public static final Modifier applyColor(Modifier modifier, long color, ShapeSpec shape) {
        return modifier.then(new BackgroundElement(color, null, shape, 2));
    }

    /**
     * Remembers a RequesterHolder keyed on lastSelected and registers a side effect for it. The
     * same holder is returned until lastSelected is found to have changed.
     */
    public static final RequesterHolder rememberFocusRequester(ComposableLambda lastSelected, Composer composer, int changed) {
        // The low slot decides: 4 forces a new holder without asking; 2 and 6 skip the check;
        // other values ask composer.changed.
        int keyChanged = (((changed & 14) ^ 6) > 4 && composer.changed(lastSelected)) || (changed & 6) == 4 ? 1 : 0;

        Object cachedRequester = composer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();

        if (keyChanged != 0 || cachedRequester == empty) {
            cachedRequester = new RequesterHolder(lastSelected);
            composer.updateRememberedValue(cachedRequester);
        }

        RequesterHolder requester = (RequesterHolder) cachedRequester;

        // The effect lambda is rebuilt whenever the holder is a different object, so it always
        // refers to the current one.
        boolean changedRequester = composer.changed(requester);
        Object cachedEffect = composer.rememberedValue();

        if (changedRequester || cachedEffect == empty) {
            cachedEffect = new RequesterEffectLambda(requester, (byte) 11);
            composer.updateRememberedValue(cachedEffect);
        }

        Function1 effect = (Function1) cachedEffect;
        // sideEffect runs after each successful composition, so the holder is updated on every
        // recomposition and not just on creation.
        Widgets.sideEffect(requester, effect, composer);

        return requester;
    }

    /**
     * Copies each key and value pair into a Bundle sized to the pair count, choosing the typed put
     * method from the value's runtime class. A later pair with the same key replaces an earlier
     * one.
     */
    public static final Bundle bundleOf(Pair... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (Pair pair : pairs) {
            String key = (String) pair.getFirst();
            Object value = pair.getSecond();

            // A null value is stored with putString, which keeps the key present with a null
            // value.
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Byte) {
                bundle.putByte(key, ((Number) value).byteValue());
            } else if (value instanceof Character) {
                bundle.putChar(key, (Character) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Float) {
                bundle.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof Integer) {
                bundle.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Short) {
                bundle.putShort(key, ((Number) value).shortValue());
            } else if (value instanceof Bundle) {
                // Bundle is tested before Parcelable, since a Bundle is also Parcelable and should
                // go through putBundle.
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof CharSequence) {
                // CharSequence comes before Parcelable and Serializable, so a String goes through
                // putCharSequence and not putSerializable.
                bundle.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof boolean[]) {
                bundle.putBooleanArray(key, (boolean[]) value);
            } else if (value instanceof byte[]) {
                bundle.putByteArray(key, (byte[]) value);
            } else if (value instanceof char[]) {
                bundle.putCharArray(key, (char[]) value);
            } else if (value instanceof double[]) {
                bundle.putDoubleArray(key, (double[]) value);
            } else if (value instanceof float[]) {
                bundle.putFloatArray(key, (float[]) value);
            } else if (value instanceof int[]) {
                bundle.putIntArray(key, (int[]) value);
            } else if (value instanceof long[]) {
                bundle.putLongArray(key, (long[]) value);
            } else if (value instanceof short[]) {
                bundle.putShortArray(key, (short[]) value);
            } else if (value instanceof Object[]) {
                // Object arrays are tested before the Serializable case further down, because
                // arrays are Serializable too. The component type picks the typed array method
                // instead.
                Class componentType = value.getClass().getComponentType();
                componentType.getClass();
                if (Parcelable.class.isAssignableFrom(componentType)) {
                    bundle.putParcelableArray(key, (Parcelable[]) value);
                } else if (String.class.isAssignableFrom(componentType)) {
                    // Parcelable component types are checked first. A String[] is then caught here
                    // before the broader CharSequence[] case.
                    bundle.putStringArray(key, (String[]) value);
                } else if (CharSequence.class.isAssignableFrom(componentType)) {
                    bundle.putCharSequenceArray(key, (CharSequence[]) value);
                } else if (Serializable.class.isAssignableFrom(componentType)) {
                    // Other Serializable component types, for example Integer[], are stored as one
                    // serializable array.
                    bundle.putSerializable(key, (Serializable) value);
                } else {
                    Failures.illegalArgument(StringConcat.concat("Illegal value array type ", componentType.getCanonicalName(), " for key \"", key, "\""));
                    return null;
                }
            } else if (value instanceof Serializable) {
                // Serializable values left after the cases above, such as enums and collections,
                // are stored whole.
                bundle.putSerializable(key, (Serializable) value);
            } else if (value instanceof IBinder) {
                bundle.putBinder(key, (IBinder) value);
            } else if (value instanceof Size) {
                bundle.putSize(key, (Size) value);
            } else if (value instanceof SizeF) {
                bundle.putSizeF(key, (SizeF) value);
            } else {
                Failures.illegalArgument(StringConcat.concat("Illegal value type ", value.getClass().getCanonicalName(), " for key \"", key, "\""));
                return null;
            }
        }
        return bundle;
    }


    /**
     * Percent-encodes str[start, end) against encodeSet and returns the plain substring when
     * nothing needs escaping.
     */
    public static String encodeUrlComponent(String str, int pos, int limit, String encodeSet, int defaults) throws IOException {
        // Bits 1 and 2 of defaults force the whole string, as in urlDecode.
        int start = (defaults & 1) != 0 ? 0 : pos;
        int end = (defaults & 2) != 0 ? str.length() : limit;

        // Each option is on unless its bit is set: 8 turns off alreadyEncoded, 0x10 strict, 0x20
        // plusIsSpace, 0x40 unicodeAllowed.
        boolean alreadyEncoded = (defaults & 8) == 0;
        boolean strict = (defaults & 0x10) == 0;
        boolean plusIsSpace = (defaults & 0x20) == 0;
        boolean unicodeAllowed = (defaults & 0x40) == 0;

        str.getClass();

        int i = start;
        while (i < end) {
            int codePoint = str.codePointAt(i);

            // Control characters below 32 and DEL (127) are never passed through. Non-ASCII code
            // points pass only when unicodeAllowed holds.
            boolean isSafe = codePoint >= 32 && codePoint != 127 && (codePoint < 128 || unicodeAllowed);
            // A code point passes through if it is printable, not in encodeSet, and is a '%' only
            // when alreadyEncoded holds and (strict is off or a valid escape follows). A '+'
            // passes only when plusIsSpace is off.
            if (isSafe && !StringsKt.contains(encodeSet, (char) codePoint, false) && (codePoint != 37 || (alreadyEncoded && (!strict || isPercentEscapeAt(i, end, str)))) && (codePoint != 43 || !plusIsSpace)) {
                i += Character.charCount(codePoint);
            } else {
                // At the first code point needing work, the untouched prefix is copied and the
                // rest is handled one code point at a time.
                Buffer buffer = new Buffer();
                buffer.writeUtf8(str, start, i);

                Buffer utf8Buffer = null;
                while (i < end) {
                    int codePoint2 = str.codePointAt(i);

                    boolean isWhitespace = codePoint2 == 9 || codePoint2 == 10 || codePoint2 == 12 || codePoint2 == 13;
                    // When alreadyEncoded holds, tab, LF, FF and CR are dropped from the output.
                    if (alreadyEncoded && isWhitespace) {
                        i += Character.charCount(codePoint2);
                    } else if (codePoint2 == 32 && encodeSet == " !\"#$&'()+,/:;<=>?@[\\]^`{|}~") {
                        buffer.writeUtf8("+");
                        i += Character.charCount(codePoint2);
                    } else if (codePoint2 == 43 && plusIsSpace) {
                        // A literal '+' under plusIsSpace stays '+' when alreadyEncoded holds, and
                        // otherwise becomes "%2B" so it cannot later decode to a space.
                        buffer.writeUtf8(alreadyEncoded ? "+" : "%2B");
                        i += Character.charCount(codePoint2);
                    } else {
                        boolean isSafe2 = codePoint2 >= 32 && codePoint2 != 127 && (codePoint2 < 128 || unicodeAllowed);
                        // Escapes code points that fail the safe test, those in encodeSet, and any
                        // '%' not allowed by alreadyEncoded and strict.
                        if (!isSafe2 || StringsKt.contains(encodeSet, (char) codePoint2, false) || (codePoint2 == 37 && (!alreadyEncoded || (strict && !isPercentEscapeAt(i, end, str))))) {
                            if (utf8Buffer == null) {
                                utf8Buffer = new Buffer();
                            }
                            utf8Buffer.writeUtf8CodePoint(codePoint2);
                            while (!utf8Buffer.exhausted()) {
                                byte b = utf8Buffer.readByte();
                                // Each UTF-8 byte becomes %XX. Example: 'é' (U+00E9) is written as
                                // bytes C3 A9, giving "%C3%A9". The 0xF masks keep negative bytes
                                // correct.
                                buffer.writeByte(37);
                                buffer.writeByte(HEX_DIGITS[(b >> 4) & 0xF]);
                                buffer.writeByte(HEX_DIGITS[b & 0xF]);
                            }
                            i += Character.charCount(codePoint2);
                        } else {
                            // A code point that is safe but follows the first escape is copied
                            // through unchanged.
                            buffer.writeUtf8CodePoint(codePoint2);
                            i += Character.charCount(codePoint2);
                        }
                    }
                }
                return buffer.readUtf8();
            }
        }
        return str.substring(start, end);
    }
    /**
     * Tests whether the bytes at reader's position form a FLAC frame header consistent with
     * streamMetadata. On success it stores the frame's first sample number in sampleHolder. The
     * reader is not rewound on any path.
     */
    public static boolean peekFlacFrame(ParsableByteArray reader, FlacStreamMetadata streamMetadata, int frameStartMarker, SampleNumberHolder sampleHolder) {
        int startPos = reader.getPosition();
        long header = reader.readUnsignedInt();
        // The 32-bit read holds the sync bits plus the blocking bit in the top 16, which must
        // equal frameStartMarker exactly. The low 16 hold the block-size key, sample-rate key,
        // channel assignment, sample-size key and a reserved bit.
        long syncWord = header >>> 16;

        if (syncWord != frameStartMarker) return false;

        // The low bit of the matched sync word selects whether the coded number is a sample number
        // (set) or a frame number (clear).
        boolean blockSizeVariable = (syncWord & 1) == 1;
        int blockSizeKey = (int) ((header >> 12) & 0xF);
        int sampleRateKey = (int) ((header >> 8) & 0xF);
        int channelAssignment = (int) ((header >> 4) & 0xF);
        int bitsPerSampleKey = (int) ((header >> 1) & 0x7);
        boolean reservedBit = (header & 1) == 1;

        // Assignments 0 to 7 must equal channels minus 1. Assignments 8 to 10 need a stereo
        // stream. Example: a stereo stream accepts 1, 8, 9 and 10, while a mono stream accepts
        // only 0.
        boolean validChannels = channelAssignment <= 7 ? channelAssignment == streamMetadata.channels - 1 : (channelAssignment <= 10 && streamMetadata.channels == 2);
        if (!validChannels) return false;

        // Key 0 defers to the stream info and is not checked. Any other key must match the
        // stream's lookup key exactly.
        if (bitsPerSampleKey != 0 && bitsPerSampleKey != streamMetadata.bitsPerSampleLookupKey) return false;
        if (reservedBit) return false;

        try {
            // A malformed coded number raises NumberFormatException, which the catch below turns
            // into false.
            long sampleNumber = reader.readUtf8EncodedLong();
            if (!blockSizeVariable) {
                // Fixed-block streams code a frame index. Example: frame 10 with a maximum block
                // of 4096 starts at sample 40960.
                sampleNumber *= streamMetadata.maxBlockSizeSamples;
            }

            long maxSamples = streamMetadata.totalSamples;
            // A total of 0 means the length is unknown, so the upper bound is applied only when
            // the total is known.
            if (maxSamples != 0L && sampleNumber > maxSamples) return false;

            // Written before the remaining checks, so sampleHolder may hold a value even when the
            // method returns false.
            sampleHolder.sampleNumber = sampleNumber;
            // For keys 6 and 7 this reads the block-size field that follows the coded number,
            // which keeps the reader in header order for the rate and CRC reads.
            int blockSize = computeBlockSize(blockSizeKey, reader);
            long totalSamples = streamMetadata.totalSamples;

            if (blockSize != -1) {
                // A block below the minimum is allowed only as the final block. Example: total
                // 100000, start 98304, block 1696 reaches 100000, so it passes. The maximum always
                // applies.
                boolean sizeValid = ((totalSamples == 0L || sampleNumber + blockSize >= totalSamples) || blockSize >= streamMetadata.minBlockSizeSamples) && blockSize <= streamMetadata.maxBlockSizeSamples;

                if (sizeValid) {
                    int streamSampleRate = streamMetadata.sampleRate;
                    boolean valid = true;

                    // Rate key 0 defers to the stream info. Keys 1 to 11 are compared with the
                    // stream's lookup key.
                    if (sampleRateKey != 0) {
                        if (sampleRateKey <= 11) {
                            if (sampleRateKey != streamMetadata.sampleRateLookupKey) valid = false;
                        } else if (sampleRateKey == 12) {
                            // Key 12 stores the rate in kHz in one byte. Example: 44 gives 44000,
                            // which must equal the stream rate.
                            if (reader.readUnsignedByte() * 1000 != streamSampleRate) valid = false;
                        } else if (sampleRateKey <= 14) {
                            // Key 13 stores Hz and key 14 stores tens of Hz in 16 bits. Example:
                            // 4410 under key 14 gives 44100.
                            int headerSampleRate = reader.readUnsignedShort();
                            if (sampleRateKey == 14) headerSampleRate *= 10;
                            if (headerSampleRate != streamSampleRate) valid = false;
                        } else {
                            // Key 15 is not a valid rate code, so the header is rejected.
                            valid = false;
                        }
                    }

                    if (valid) {
                        // CRC-8 over the header bytes that precede the CRC byte.
                        int expectedCrc = reader.readUnsignedByte();
                        // The CRC byte was the last byte read, so limit points at it and the loop
                        // covers every header byte from startPos up to but excluding it.
                        int limit = reader.getPosition() - 1;
                        byte[] bytes = reader.getData();
                        int actualCrc = 0;

                        for (int i = startPos; i < limit; i++) {
                            int currentByte = bytes[i] & 0xFF;
                            actualCrc = FlacTables.crc8[actualCrc ^ currentByte];
                        }

                        if (expectedCrc == actualCrc) {
                            // A header that ends exactly at the buffer limit is accepted without
                            // the subframe check.
                            if (reader.bytesLeft() != 0) {
                                int firstSubframeHeader = reader.peekUnsignedByte();
                                boolean isReservedBitSet = (firstSubframeHeader & 0x80) != 0;
                                // Peeks without advancing, so a true result leaves the reader just
                                // after the CRC byte.
                                int subframeType = (firstSubframeHeader & 0x7E) >> 1;

                                if (isReservedBitSet) return false;

                                // Subframe types 2 to 7 and 13 to 31 are rejected with a warning.
                                boolean isReservedType = (subframeType >= 2 && subframeType <= 7) || (subframeType >= 13 && subframeType <= 31);
                                if (isReservedType) {
                                    String invalidType = "Ignoring frame where first subframe has a reserved type: " + subframeType;
                                    Log.w("FlacFrameReader", invalidType);
                                    return false;
                                }
                            }
                            return true;
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            // Malformed coded numbers count as "not a frame" rather than failing the caller.
            return false;
        }

        return false;
    }

    /**
     * Compresses data as a complete zlib stream at BEST_SPEED and returns the bytes.
     */
    public static byte[] deflate(byte[] data) throws IOException {
        Deflater compressor = new Deflater(Deflater.BEST_SPEED);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(outputStream, compressor)) {
            deflater.write(data);
        } finally {
            // try-with-resources closes the stream first, which writes the final compressed bytes.
            // The supplied Deflater is not ended by that close, so end() frees its native memory
            // afterwards.
            compressor.end();
        }
        return outputStream.toByteArray();
    }
    /**
     * Unpacks width from the high 32 bits and height from the low 32 of each long, then returns
     * the smaller ratio so src fits inside dst. Example: 200x100 into 400x400 gives min(2, 4) = 2.
     * A zero source dimension gives an infinite ratio.
     */
    public static final float fitScale(long src, long dst) {
        float srcW = Float.intBitsToFloat((int) (src >> 32));
        float srcH = Float.intBitsToFloat((int) (src & 0xFFFFFFFFL));

        float dstW = Float.intBitsToFloat((int) (dst >> 32));
        float dstH = Float.intBitsToFloat((int) (dst & 0xFFFFFFFFL));

        return Math.min(dstW / srcW, dstH / srcH);
    }
    /**
     * Walks the SEI messages in reader, passing qualifying caption payloads to consumeCeaUserData
     * once per message. The loop needs more than one byte left, so a lone trailing byte is never
     * parsed as a message.
     */
    public static void parseSeiMessages(long presentationTimeUs, ParsableByteArray reader, TrackOutput[] outputs) {
        while (reader.bytesLeft() > 1) {
            int payloadType = 0;
            int payloadTypeByte;
            // Type and size are each a run of 255 bytes plus a final byte below 255, all summed.
            // Example: FF 05 gives 260. Running out of data marks the value -1.
            do {
                if (reader.bytesLeft() == 0) {
                    payloadType = -1;
                    break;
                }
                payloadTypeByte = reader.readUnsignedByte();
                payloadType += payloadTypeByte;
            } while (payloadTypeByte == 255);

            int payloadSize = 0;
            int payloadSizeByte;
            do {
                if (reader.bytesLeft() == 0) {
                    payloadSize = -1;
                    break;
                }
                payloadSizeByte = reader.readUnsignedByte();
                payloadSize += payloadSizeByte;
            } while (payloadSizeByte == 255);

            // payloadEnd is fixed before the body is read, so the position can be reset there
            // however much the body consumed.
            int payloadStart = reader.getPosition();
            int payloadEnd = payloadStart + payloadSize;

            // A missing or oversized size abandons the rest of the unit by jumping to the limit,
            // which also ends the outer loop.
            if (payloadSize == -1 || payloadSize > reader.bytesLeft()) {
                Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                payloadEnd = reader.limit();
            } else if (payloadType == 4 && payloadSize >= 8) {
                // Only payload type 4 with at least 8 bytes is examined. The header fields are
                // read in order, and the 4-byte field is present only when providerCode is 49.
                int countryCode = reader.readUnsignedByte();
                int providerCode = reader.readUnsignedShort();
                int providerOrientedCode = providerCode == 49 ? reader.readInt() : 0;
                int userDataTypeCode = reader.readUnsignedByte();

                // Provider 47 carries one extra byte before the caption data, and it is skipped
                // here.
                if (providerCode == 47) {
                    reader.skipBytes(1);
                }

                boolean correctCountry = countryCode == 181;
                boolean correctProvider = (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
                boolean correctOrientation = providerCode != 49 || providerOrientedCode == 1195456820;

                // All three checks must hold. Otherwise the payload is skipped by the reposition
                // below.
                if (correctCountry && correctProvider && correctOrientation) {
                    consumeCeaUserData(presentationTimeUs, reader, outputs);
                }
            }

            // Continues at the next message whether the payload was used, ignored or only partly
            // read.
            reader.setPosition(payloadEnd);
        }
    }

    /**
     * Writes one caption sample into each output, using the same bytes for all of them, when the
     * control byte has bit 6 set.
     */
    public static void consumeCeaUserData(long presentationTimeUs, ParsableByteArray reader, TrackOutput[] outputs) {
        int controlByte = reader.readUnsignedByte();

        // Check bit 6 (1 << 6)
        if ((controlByte & 64) != 0) {
            // Skips the byte after the control byte before the triplets begin.
            reader.skipBytes(1);

            // The low 5 bits give the triplet count, 3 bytes each. Example: control byte 0x43 has
            // bit 6 set and count 3, which gives 9 bytes.
            int ccCount = controlByte & 31;
            int dataSize = ccCount * 3;

            int dataOffset = reader.getPosition();

            for (TrackOutput output : outputs) {
                // Rewinds before each output, because sampleData advances the reader; without it,
                // later outputs would get the bytes that follow.
                reader.setPosition(dataOffset);
                output.sampleData(reader, dataSize);

                Assertions.checkState(presentationTimeUs != C.TIME_UNSET);
                // Each sample is flagged 1 (a key frame), has size dataSize and offset 0, and
                // needs a set timestamp, which the assertion enforces.
                output.sampleMetadata(presentationTimeUs, 1, dataSize, 0, null);
            }
        }
    }
    /**
     * Builds short feature labels in a fixed order: resolution, dual audio, ad behaviour,
     * subtitles, dub. An empty set gives an empty list.
     */
    public static final List describeFeatures(Set features) {
        features.getClass();
        List result = CollectionsKt.createListBuilder();

        // 4K takes precedence, so a set with both resolutions lists only "4K".
        if (features.contains(Feature.UHD_4K)) {
            result.add("4K");
        } else if (features.contains(Feature.FHD_1080P)) {
            result.add("1080p");
        }

        if (features.contains(Feature.DUAL_AUDIO)) {
            result.add("Dual Audio");
        }

        // Popup-free outranks the ad toggle. Example: {FHD_1080P, AD_TOGGLE, DUB} gives ["1080p",
        // "Ads off", "Dub"].
        if (features.contains(Feature.POPUP_FREE)) {
            result.add("No popups");
        } else if (features.contains(Feature.AD_TOGGLE)) {
            result.add("Ads off");
        }

        if (features.contains(Feature.EXTERNAL_SUBS)) {
            result.add("Subs");
        }

        if (features.contains(Feature.DUB)) {
            result.add("Dub");
        }

        // build() seals the builder, so the result is read-only.
        return CollectionsKt.build(result);
    }

    /**
     * Asks the owning view's focus owner for its active target and returns it only if that node is
     * still attached, otherwise null.
     */
    public static final FocusNode focusedNode(FocusNode node) {
        FocusOwner owner = (FocusOwner) ((AndroidComposeView) NodeTree.requireOwner(node)).getFocusOwner();
        FocusNode focused = owner.activeFocusTarget();

        if (focused != null) {
            if (focused.isAttached) {
                return focused;
            }
        }
        return null;
    }

    /**
     * Returns the node's focus rectangle computed from its root coordinates, or FocusResult.EMPTY
     * when the node is detached, has no coordinator or has invalid coordinates.
     */
    public static final FocusResult focusRectOf(FocusNode node) {
        if (node.isAttached) {
            NodeCoordinator coordinator = node.coordinator;
            if (coordinator != null) {
                Rect coordinates = NodeTree.rootCoordinates(coordinator);

                if (!coordinates.isValid()) {
                    coordinates = null;
                }

                if (coordinates != null) {
                    return node.focusRect(coordinates);
                }
            }
        }
        return FocusResult.EMPTY;
    }

    /**
     * Byte length of an AC-3 frame from its sample-rate index and frmsizecod. Out-of-range inputs
     * give -1.
     */
    public static int ac3FrameLength(int srIndex, int frmsizecod) {
        int sizeIndex = frmsizecod / 2;
        // frmsizecod can be 0 to 37: each pair maps to one table index 0 to 18.
        if (srIndex < 0 || srIndex >= 3 || frmsizecod < 0 || sizeIndex >= 19) return -1;

        int sampleRate = AC3_SAMPLE_RATES[srIndex];
        // At 44.1 kHz the odd frmsizecod adds one padding word. Example: frmsizecod 9 gives index
        // 4, so (139 + 1) words times 2 is 280 bytes.
        if (sampleRate == 44100) {
            return (AC3_FRAME_SIZE_WORDS[sizeIndex] + (frmsizecod % 2)) * 2;
        }

        int bitrate = AC3_BITRATES_KBPS[sizeIndex];
        // The other rates are proportional to the bitrate. Example: frmsizecod 8 gives 64 kbps,
        // which is 256 bytes at 48 kHz and 384 bytes at 32 kHz.
        return sampleRate == 32000 ? bitrate * 6 : bitrate * 4;
    }
    /**
     * Depth-first search below target's node for the first attached focus node in state ordinal 0,
     * 1 or 2. It returns null when none exists or the node is detached.
     */
    public static final FocusNode findFocusTarget(FocusNode target) {
        boolean attached = target.node.isAttached;
        if (attached) {
            if (!attached) {
                NodeChecks.fail("visitChildren called on an unattached node");
            }
            // Explicit stack, starting at 16 entries. It pops from the end, so the most recently
            // pushed subtree is searched first.
            MutableVector stack = new MutableVector(new ModifierNode[16], 0);
            ModifierNode root = target.node;
            ModifierNode firstChild = root.child;

            // With no direct child, the children are pushed through NodeTree.addChildrenTo
            // instead.
            if (firstChild == null) {
                NodeTree.addChildrenTo(stack, root);
            } else {
                stack.add(firstChild);
            }

            while (true) {
                int size = stack.getSize();
                if (size == 0) {
                    return null;
                }
                size--;
                ModifierNode current = (ModifierNode) stack.removeAt(size);

                // Bit 1024 in aggregateKinds marks a subtree holding such a node. Subtrees without
                // it are skipped and their children pushed.
                if ((current.aggregateKinds & 1024) == 0) {
                    NodeTree.addChildrenTo(stack, current);
                    continue;
                }

                // Walks down the child chain to the first node whose own kinds include bit 1024.
                // Only that node is examined before the break.
                for (; current != null; current = current.child) {
                    if ((current.kinds & 1024) != 0) {
                        MutableVector nestedStore = null;
                        while (current != null) {
                            if (current instanceof FocusNode) {
                                FocusNode focusNode = (FocusNode) current;
                                if (focusNode.node.isAttached) {
                                    int stateOrdinal = focusNode.focusState().ordinal();
                                    // Ordinals 0 to 2 are returned at once. Ordinal 3 is passed
                                    // over and the search continues. Any other ordinal goes to
                                    // Unreachable.raise.
                                    if (stateOrdinal == 0 || stateOrdinal == 1 || stateOrdinal == 2) {
                                        return focusNode;
                                    }
                                    if (stateOrdinal != 3) {
                                        Unreachable.raise();
                                        return null;
                                    }
                                }
                            } else if ((current.kinds & 1024) != 0 && current instanceof DelegateNode) {
                                // A delegating node is expanded: one matching delegate is followed
                                // directly, while several are queued in nestedStore together with
                                // the node held so far.
                                ModifierNode nestedChild = ((DelegateNode) current).delegate;
                                int matchedCount = 0;
                                for (; nestedChild != null; nestedChild = nestedChild.child) {
                                    if ((nestedChild.kinds & 1024) != 0) {
                                        if (++matchedCount == 1) {
                                            current = nestedChild;
                                        } else {
                                            if (nestedStore == null) {
                                                nestedStore = new MutableVector(new ModifierNode[16], 0);
                                            }
                                            if (current != null) {
                                                nestedStore.add(current);
                                                current = null;
                                            }
                                            nestedStore.add(nestedChild);
                                        }
                                    }
                                }
                                if (matchedCount == 1) {
                                    continue;
                                }
                            }
                            // After a node is handled, the next queued delegate, or null, takes
                            // its place, which ends the inner walk.
                            current = NodeTree.popOrNull(nestedStore);
                        }
                        break;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Only an attached node has a coordinator to invalidate; detached nodes are left alone.
     */
    public static final void invalidateLayerIfAttached(SemanticsModifierNode node) {
        if (((ModifierNode) node).node.isAttached) {
            NodeTree.requireCoordinator(node, 1).invalidateLayer();
        }
    }

    /**
     * Identity hash in lowercase hex. Example: 255 gives "ff". Two live objects can share a value,
     * so it is a label and not a unique key.
     */
    public static final String hexIdentity(Object obj) {
        int identityHash = System.identityHashCode(obj);
        return Integer.toHexString(identityHash);
    }

    /**
     * Sends th to the context's CoroutineExceptionHandler when one is present. Otherwise, or when
     * the handler itself throws, it goes to SharedHandlers.handleUncaught.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable th) {
        // A WrappedException is replaced by its cause, so handlers see the underlying throwable.
        if (th instanceof WrappedException) th = ((WrappedException) th).getCause();

        try {
            CoroutineExceptionHandler coroutineExceptionHandler = (CoroutineExceptionHandler) context.get(CoroutineExceptionHandler.Key);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(context, th);
                return;
            }
        } catch (Throwable exceptionHandlingException) {
            // A handler that throws a different exception is reported as a new RuntimeException
            // carrying both. If it rethrows th itself, th is passed on unchanged.
            if (th != exceptionHandlingException) {
                RuntimeException wrappedException = new RuntimeException("Exception while trying to handle coroutine exception", exceptionHandlingException);
                ExceptionsKt.addSuppressed(wrappedException, th);
                th = wrappedException;
            }
        }

        SharedHandlers.handleUncaught(context, th);
    }
    /**
     * True only when the node's coordinator has a layout node that is both placed and attached.
     * The coordinator is read again before the attach check.
     */
    public static final boolean isFocusableAndAttached(FocusNode node) {
        NodeCoordinator coordinator = node.coordinator;

        if (coordinator != null) {
            LayoutNode layoutNode = coordinator.layoutNode;
            if (layoutNode != null && layoutNode.isPlaced()) {
                NodeCoordinator coordinator2 = node.coordinator;
                if (coordinator2 != null) {
                    LayoutNode layoutNode2 = coordinator2.layoutNode;
                    if (layoutNode2 != null && layoutNode2.isAttached()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
