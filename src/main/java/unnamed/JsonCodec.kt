package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/** kotlinx.serialization's Json under the name the code holds it by. */
class JsonCodec(@JvmField val json: Json) {
    fun decode(text: String, deserializer: DeserializationStrategy<*>): Any? = json.decodeFromString(deserializer, text)
}
