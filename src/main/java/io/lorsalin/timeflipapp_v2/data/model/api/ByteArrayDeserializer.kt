/*
 * A Gson deserializer that turns a JSON string of Base64 text back into its bytes.
 */
package io.lorsalin.timeflipapp_v2.data.model.api

import android.util.Base64
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a byte[] field sent as Base64 text.
 */
class ByteArrayDeserializer : JsonDeserializer<ByteArray> {

    /**
     * A non-string element makes asString throw; malformed Base64 makes decode throw
     * IllegalArgumentException.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ByteArray =
        Base64.decode(json.asString, Base64.DEFAULT)
}
