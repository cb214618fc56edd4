// The plugin-internal descriptor and primitive serializer classes are referenced directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.domain.external.data.dto

import dto.BreadCrumbDto
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Converts BreadCrumbDto to and from a structure with id at index 0 and name at index 1, both
 * nullable strings. Both elements are declared non-optional and always written, so a null value is
 * encoded as an explicit null rather than left out. deserialize reads elements in any order,
 * records each one in a bitmask, and passes the mask and values to the BreadCrumbDto constructor.
 */
@InternalSerializationApi
object BreadCrumbDtoSerializer : GeneratedSerializer<BreadCrumbDto> {
    override val descriptor: SerialDescriptor = run {
        val result = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.BreadCrumbDto", this, 2)
        with(result) {
            // Non-optional even though the value may be null: the element is expected in the
            // input, whether null or not.
            addElement("id", false)
            addElement("name", false)
            result
        }
    }

    @ExperimentalSerializationApi
    override fun serialize(encoder: Encoder, value: BreadCrumbDto) {
        val serialDesc = descriptor
        val composite = encoder.beginStructure(serialDesc)
        // The nullable call writes the string or an explicit null. There is no
        // shouldEncodeElementDefault check, so element 0 is always present in the output.
        composite.encodeNullableSerializableElement(serialDesc, 0, StringSerializer, value.id)
        composite.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, value.name)
        composite.endStructure(serialDesc)
    }

    /**
     * Both entries are wrapped with nullable, matching the nullable encode and decode calls for id
     * and name.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer.nullable, StringSerializer.nullable)

    @ExperimentalSerializationApi
    override fun deserialize(decoder: Decoder): BreadCrumbDto {
        val serialDesc = descriptor
        val composite = decoder.beginStructure(serialDesc)
        var bitField0 = 0
        var localid: String? = null
        var localname: String? = null
        var inputDone = true
        while (inputDone) {
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> inputDone = false
                0 -> {
                    // The earlier local is passed as the previous value, so a repeated id reaches
                    // the decoder along with the first result. A null in the input is accepted and
                    // stored as is.
                    localid = composite.decodeNullableSerializableElement(serialDesc, 0, StringSerializer, localid)
                    bitField0 = bitField0 or 0x1
                }
                1 -> {
                    localname = composite.decodeNullableSerializableElement(serialDesc, 1, StringSerializer, localname)
                    bitField0 = bitField0 or 0x2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(serialDesc)
        // bitField0 is 0x3 whenever both elements arrived, even if both were null, because each
        // bit marks presence rather than a non-null value.
        return BreadCrumbDto(
            bitField0,
            localid,
            localname
        )
    }
}
