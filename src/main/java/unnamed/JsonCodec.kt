package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/** kotlinx.serialization's Json under the name the code holds it by. */
class JsonCodec(@JvmField val json: Json) {
    fun decode(text: String, deserializer: DeserializationStrategy<*>): Any? = json.decodeFromString(deserializer, text)

    fun <T> encode(serializer: SerializationStrategy<T>, value: T): String = json.encodeToString(serializer, value)

    companion object {
        /** The app's shared codec. */
        val instance = JsonCodec(Json { ignoreUnknownKeys = true })
    }
}
