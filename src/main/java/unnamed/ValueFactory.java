/*
 * Produces one of many unrelated values each time invoke is called, chosen by a type code fixed at
 * construction. Most codes build a fresh object on each call, such as serializers, states, a
 * cancelled coroutine scope or a path-measure wrapper. Some codes return shared instances or null.
 * Code 16 sorts registry entries and wraps each one in a lazy factory built from a nested
 * ValueFactory of code 6.
 */
package unnamed;

import android.graphics.PathMeasure;

import app.zaldebex.core.fmhy.Rating;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.UnitSerializer;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Creates a value selected by {@link #type}; each type code builds or returns a different value.
 */
public final class ValueFactory implements Function0 {
    /**
     * Selects the branch taken in invoke(). It is fixed at construction.
     */
    public final byte type;

    /**
     * Fixes the code at 5, so invoke returns the serial descriptor for kotlin.Unit.
     */
    public ValueFactory(UnitSerializer serializer) {
        this.type = 5;
    }

    @Override
    public final Object invoke() {
        // Codes 3, 4, 10 and 12 return shared instances, and codes 9, 11, 19 and 21 return null.
        // Code 1 always throws, and the other constructing cases return a new object on each call.
        switch (type) {
            case 0:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 1:
                throw new IllegalStateException("no navigator");
            case 2:
                // The scope is already cancelled when it is returned, so any coroutine launched in
                // it is cancelled from the start.
                CoroutineScope scope = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);
                CoroutineScopeKt.cancel(scope, null);
                return scope;
            case 3:
                return DefaultValue.INSTANCE;
            case 4:
                return EmptyValue.INSTANCE;
            case 5:
                DescriptorKind kind = DescriptorKind.OBJECT;
                SerialDescriptor[] descriptors = new SerialDescriptor[0];
                if (!StringsKt.isBlank("kotlin.Unit")) {
                    // Here kind is OBJECT and the name is not blank, so neither failure branch
                    // runs and a descriptor with an empty element-descriptor list is returned.
                    if ((kind == DescriptorKind.CLASS ? 1 : null) != null) {
                        Failures.illegalState("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                        return null;
                    }
                    DescriptorBuilder builder = new DescriptorBuilder("kotlin.Unit");
                    return new SimpleSerialDescriptor("kotlin.Unit", kind, builder.elementNames.size(), ArraysKt.toList(descriptors), builder);
                }
                Failures.illegalState("Blank serial names are prohibited");
                return null;
            case 6:
                BoundServiceConfig config = new BoundServiceConfig(new BoundServiceOptions());
                return new BoundServiceImpl(config);
            case 7:
                return new SimpleModel();
            case 8:
                return new PathMeasureWrapper(new PathMeasure());
            case 9:
                return null;
            case 10:
                return Dispatchers.getIO();
            case 11:
                return null;
            case 12:
                return Unit.INSTANCE;
            case 13:
                return new MapValueSerializer(StringSerializer.INSTANCE);
            case 14:
                return new MapValueSerializer(StringSerializer.INSTANCE);
            case 15:
                Rating[] values = Rating.values();
                return new EnumSerializer("app.zaldebex.core.fmhy.Rating", values);
            case 16:
                // Entries are sorted with comparator code 12 before mapping. A registry of three
                // entries yields three Pairs, each pairing a new InstanceFactory with the
                // BoundService class reference.
                List list = (List) ServiceRegistry.entries.getValue();
                EntryComparator comparator = new EntryComparator((byte) 12);
                List sorted = CollectionsKt.sortedWith(list, comparator);
                ArrayList result = new ArrayList();
                int index = 0;
                int size = sorted.size();
                while (index < size) {
                    ((RegistryEntry) sorted.get(index)).getClass();
                    // Each sorted entry yields one Pair whose lazy factory builds a
                    // type-6 value, a BoundServiceImpl. The entry itself is only null-checked.
                    InstanceFactory factory = new InstanceFactory(new ValueFactory((byte) 6));
                    ClassRef classRef = ReflectionUtil.kotlinClass(BoundService.class);
                    result.add(new Pair(factory, classRef));
                    index++;
                }
                return result;
            case 17:
                // If the sorted extra entries are empty, the empty list is returned. Otherwise the
                // first entry is null-checked, AnimationDispatcher.dispatch runs and null is
                // returned.
                List extraList = (List) ServiceRegistry.extraEntries.getValue();
                EntryComparator extraComparator = new EntryComparator((byte) 13);
                List extraSorted = CollectionsKt.sortedWith(extraList, extraComparator);
                ArrayList emptyResult = new ArrayList();
                if (extraSorted.size() > 0) {
                    Object first = extraSorted.get(0);
                    first.getClass();
                    AnimationDispatcher.dispatch();
                    return null;
                }
                return emptyResult;
            case 18:
                // Each call gets its own LinkedHashMap, so stores from separate calls share no
                // entries.
                return new KeyedStore(new LinkedHashMap());
            case 19:
                return null;
            case 20:
                return new IndexState(0);
            case 21:
                return null;
            case 22: {
                Iterator iterator;
                try {
                    // A failure while building the iterator is rethrown as
                    // ServiceConfigurationError with the same message and cause.
                    iterator = Arrays.asList(new RegistryEntry[]{new RegistryEntry()}).iterator();
                } catch (Throwable e) {
                    throw new ServiceConfigurationError(e.getMessage(), e);
                }
                // constrainOnce allows a single pass, and toList makes that pass at once; with one
                // entry this gives a one-element list.
                return SequencesKt.toList(SequencesKt.constrainOnce(SequencesKt.asSequence(iterator)));
            }
            case 23: {
                Iterator iterator;
                try {
                    iterator = Arrays.asList(new ExtensionEntry[0]).iterator();
                } catch (Throwable e) {
                    throw new ServiceConfigurationError(e.getMessage(), e);
                }
                // The array is empty, so this returns an empty list.
                return SequencesKt.toList(SequencesKt.constrainOnce(SequencesKt.asSequence(iterator)));
            }
            case 24:
                // Codes 24 to 27 make the same call, so they give matching results.
                return TextChoices.choose("");
            case 25:
                return TextChoices.choose("");
            case 26:
                return TextChoices.choose("");
            case 27:
                return TextChoices.choose("");
            case 28:
                return new SimpleState();
            default:
                // Every code outside 0 to 28, including negative bytes, lands here and gets a new
                // CollectionState over EmptyCollection.INSTANCE.
                return new CollectionState(EmptyCollection.INSTANCE);
        }
    }

    /**
     * Any byte is accepted. Values without a case reach the default branch in invoke().
     */
    public ValueFactory(byte type) {
        this.type = type;
    }
}
