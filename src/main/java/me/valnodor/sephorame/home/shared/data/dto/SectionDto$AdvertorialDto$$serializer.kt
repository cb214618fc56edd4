/*
 * Converts AdvertorialDto to and from any kotlinx.serialization format as a structure of four
 * elements: id, title, products and visibleProductQuantity. The descriptor fixes each element's
 * name, index and optional flag. serialize, deserialize and childSerializers all address elements
 * by those same indices, so the three must change together. Decoding records which elements
 * arrived in a bitmask, which is passed to the AdvertorialDto constructor along with the decoded
 * values.
 */
package me.valnodor.sephorame.home.shared.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import model.AdvertorialDto

@Deprecated("")
@OptIn(InternalSerializationApi::class)
object `SectionDto$AdvertorialDto$$serializer` : GeneratedSerializer<AdvertorialDto> {
    /**
     * Element order here defines indices 0 to 3. Only id is non-optional, so the other three may
     * be absent from the input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.SectionDto.AdvertorialDto", `SectionDto$AdvertorialDto$$serializer`, 4).apply {
        addElement("id", false)
        addElement("title", true)
        addElement("products", true)
        addElement("visibleProductQuantity", true)
    }

    /**
     * id is always written. Each nullable element is written only when it is non-null or the
     * encoder asks for defaults, so under default settings a null title produces no title key at
     * all.
     */
    override fun serialize(encoder: Encoder, value: AdvertorialDto) {
        val dE = descriptor
        val dO = encoder.beginStructure(dE)
        dO.encodeStringElement(dE, 0, value.id)
        if (dO.shouldEncodeElementDefault(dE, 1) || value.title != null) dO.encodeNullableSerializableElement(dE, 1, String.serializer(), value.title)
        // The list serializer is taken from AdvertorialDto.childSerializers at index 2. It is cast
        // to KSerializer<Any> so that it accepts the untyped products value.
        if (dO.shouldEncodeElementDefault(dE, 2) || value.products != null) dO.encodeNullableSerializableElement(dE, 2, AdvertorialDto.childSerializers[2].value as KSerializer<Any>, value.products)
        if (dO.shouldEncodeElementDefault(dE, 3) || value.visibleProductQuantity != null) dO.encodeNullableSerializableElement(dE, 3, Int.serializer(), value.visibleProductQuantity)
        dO.endStructure(dE)
    }

    /**
     * Listed in descriptor order. The three optional elements are wrapped in nullable so that null
     * values are accepted.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, (AdvertorialDto.childSerializers[2].value as KSerializer<Any>).nullable, Int.serializer().nullable)

    override fun deserialize(decoder: Decoder): AdvertorialDto {
        val dE = descriptor
        val dI = decoder.beginStructure(dE)
        val cS0 = AdvertorialDto.childSerializers
        var pId: String? = null
        var pTitle: String? = null
        var pProducts: List<*>? = null
        var pVisibleProductQuantity: Int? = null
        // Bit i of col is set when element i is decoded. For example, input holding only id and
        // products gives 1 or 4 = 5.
        var col = 0

        var flow = true
        while (flow) {
            // Elements may arrive in any order, and the loop runs until DECODE_DONE. An index
            // outside 0 to 3 throws UnknownFieldException. A repeated key overwrites the variable,
            // and its bit stays set.
            when (val p = dI.decodeElementIndex(dE)) {
                CompositeDecoder.DECODE_DONE -> flow = false
                0 -> {
                    pId  = dI.decodeStringElement(dE, 0)
                    col = col or 1
                }
                1 -> {
                    pTitle  = dI.decodeNullableSerializableElement(dE, 1, String.serializer(), pTitle)
                    col = col or 2
                }
                2 -> {
                    pProducts  = dI.decodeNullableSerializableElement(dE, 2, cS0[2].value as KSerializer<Any>, pProducts) as List<*>?
                    col = col or 4
                }
                3 -> {
                    pVisibleProductQuantity  = dI.decodeNullableSerializableElement(dE, 3, Int.serializer(), pVisibleProductQuantity)
                    col = col or 8
                }
                else -> throw UnknownFieldException(p)
            }
        }

        dI.endStructure(dE)

        // Elements that never arrived are still null here, and col tells the constructor which
        // ones were present.
        return AdvertorialDto(col, pId, pTitle, pProducts, pVisibleProductQuantity)
    }
}
