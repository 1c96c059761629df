/*
 * Holds a device-code response and maps its snake_case JSON keys to camelCase fields through a
 * hand-written serializer. Deserialize collects the five elements by index in any order, then
 * fails with every absent key named at once. Serialize always writes all five, so a decoded and
 * re-encoded code keeps every key.
 */
package app.zaldebex.core.trakt

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * A device code as the device-code endpoint returns it: the user enters userCode at
 * verificationUrl while the app polls with code every interval seconds until expiresIn seconds
 * have passed. All five fields are required.
 */
data class DeviceCode(
    val code: String,
    val userCode: String,
    val verificationUrl: String,
    val interval: Long,
    val expiresIn: Long,
) {
    companion object {
        fun serializer(): KSerializer<DeviceCode> = Serializer
    }

    private object Serializer : KSerializer<DeviceCode> {
        /**
         * Element order fixes the indices 0 to 4 that deserialize and serialize both use, so a
         * reorder here must be matched in both.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.zaldebex.core.trakt.DeviceCode") {
            element<String>("device_code")
            element<String>("user_code")
            element<String>("verification_url")
            element<Long>("interval")
            element<Long>("expires_in")
        }

        override fun deserialize(decoder: Decoder): DeviceCode = decoder.decodeStructure(descriptor) {
            // A slot left null after DECODE_DONE marks a key that never arrived; a key that
            // appears twice keeps its last value.
            val values = arrayOfNulls<Any>(5)
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0, 1, 2 -> values[index] = decodeStringElement(descriptor, index)
                    3, 4 -> values[index] = decodeLongElement(descriptor, index)
                    else -> throw SerializationException("Unexpected index $index")
                }
            }
            // For a body holding only device_code, user_code and verification_url, slots 3 and 4
            // stay null, so the exception lists interval and expires_in.
            val missing = values.indices.filter { values[it] == null }.map { descriptor.getElementName(it) }
            if (missing.isNotEmpty()) throw MissingFieldException(missing, descriptor.serialName)
            // The check above leaves no null slot, so each cast meets the type its index was
            // decoded as.
            DeviceCode(values[0] as String, values[1] as String, values[2] as String, values[3] as Long, values[4] as Long)
        }

        override fun serialize(encoder: Encoder, value: DeviceCode) = encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.code)
            encodeStringElement(descriptor, 1, value.userCode)
            encodeStringElement(descriptor, 2, value.verificationUrl)
            encodeLongElement(descriptor, 3, value.interval)
            encodeLongElement(descriptor, 4, value.expiresIn)
        }
    }
}
