/*
 * Converts BlockListDto to and from a kotlinx.serialization structure of five elements: id, title,
 * subtitle, template and items. Three of them, id, template and items, are non-optional, and title
 * and subtitle are optional and nullable. Encoding and decoding both follow the descriptor's
 * indices, and decoding gathers values plus a presence bitmask before calling the BlockListDto
 * constructor.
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
import model.BlockListDto

@Deprecated("")
@OptIn(InternalSerializationApi::class)
object `SectionDto$BlockListDto$$serializer` : GeneratedSerializer<BlockListDto> {
    /**
     * Index 3 (template) and index 4 (items) are marked non-optional here, unlike the later
     * elements in the other section types.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.home.shared.data.dto.SectionDto.BlockListDto", `SectionDto$BlockListDto$$serializer`, 5).apply {
        addElement("id", false)
        addElement("title", true)
        addElement("subtitle", true)
        addElement("template", false)
        addElement("items", false)
    }

    override fun serialize(encoder: Encoder, value: BlockListDto) {
        val dE = descriptor
        val dO = encoder.beginStructure(dE)
        dO.encodeStringElement(dE, 0, value.id)
        if (dO.shouldEncodeElementDefault(dE, 1) || value.title != null) dO.encodeNullableSerializableElement(dE, 1, String.serializer(), value.title)
        if (dO.shouldEncodeElementDefault(dE, 2) || value.subtitle != null) dO.encodeNullableSerializableElement(dE, 2, String.serializer(), value.subtitle)
        // template and items are written unconditionally and without a null check, since both are
        // declared non-nullable in the descriptor order.
        dO.encodeStringElement(dE, 3, value.template)
        // The items serializer comes from BlockListDto.childSerializers at index 4 and is cast to
        // KSerializer<Any> for the untyped value.
        dO.encodeSerializableElement(dE, 4, BlockListDto.childSerializers[4].value as KSerializer<Any>, value.items)
        dO.endStructure(dE)
    }

    /**
     * The items serializer is returned without nullable, so a null items value is not accepted by
     * this element's serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer(), BlockListDto.childSerializers[4].value)

    override fun deserialize(decoder: Decoder): BlockListDto {
        val dE = descriptor
        val dI = decoder.beginStructure(dE)
        val cS0 = BlockListDto.childSerializers
        var pId: String? = null
        var pTitle: String? = null
        var pSubtitle: String? = null
        var pTemplate: String? = null
        var pItems: List<*>? = null
        // Bits 1, 2, 4, 8 and 0x10 track id, title, subtitle, template and items. A complete input
        // gives 0x1F (31), and a missing template leaves bit 8 clear.
        var col = 0

        var flow = true
        while (flow) {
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
                    pSubtitle  = dI.decodeNullableSerializableElement(dE, 2, String.serializer(), pSubtitle)
                    col = col or 4
                }
                3 -> {
                    pTemplate  = dI.decodeStringElement(dE, 3)
                    col = col or 8
                }
                4 -> {
                    // decodeSerializableElement is the non-null variant, and its result is cast to
                    // List<*>.
                    pItems  = dI.decodeSerializableElement(dE, 4, cS0[4].value as KSerializer<Any>, pItems) as List<*>
                    col = col or 0x10
                }
                else -> throw UnknownFieldException(p)
            }
        }

        dI.endStructure(dE)

        // Absent elements reach the constructor as null, with col showing which ones were decoded.
        return BlockListDto(col, pId, pTitle, pSubtitle, pTemplate, pItems)
    }
}
