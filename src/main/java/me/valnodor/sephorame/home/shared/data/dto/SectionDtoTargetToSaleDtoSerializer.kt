/*
 * Encodes and decodes SectionDto.TargetToSaleDto as a structure of five required elements: four
 * strings and one CTADto. The descriptor fixes each element's name and index. serialize and
 * deserialize address elements by those same indices 0 to 4, and childSerializers lists its
 * serializers in the same order, so all three must change together. Decoding accepts the elements
 * in whatever order the input gives them and builds the DTO only after the structure has ended.
 */
package me.valnodor.sephorame.home.shared.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object SectionDtoTargetToSaleDtoSerializer :
    GeneratedSerializer<SectionDto.TargetToSaleDto> {


    /**
     * The order of elements here defines their indices. isOptional = false marks every element as
     * required in the descriptor, so none may be left out of the input.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "me.valnodor.sephorame.home.shared.data.dto.SectionDto.TargetToSaleDto"
    ) {
        element("id", String.serializer().descriptor, isOptional = false)
        element("title", String.serializer().descriptor, isOptional = false)
        element("template", String.serializer().descriptor, isOptional = false)
        element("type", String.serializer().descriptor, isOptional = false)
        element("cta", CTADto.serializer().descriptor, isOptional = false)
    }

    /**
     * Each array position must match a descriptor index: the string serializers sit at 0 to 3 and
     * CTADto's serializer at 4.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            CTADto.serializer()
        )
    }

    override fun serialize(encoder: Encoder, value: SectionDto.TargetToSaleDto) {
        // Every element is written unconditionally because none is nullable. The beginStructure
        // and endStructure calls bracket the elements and must stay paired.
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.title)
        output.encodeStringElement(descriptor, 2, value.template)
        output.encodeStringElement(descriptor, 3, value.type)
        output.encodeSerializableElement(descriptor, 4, CTADto.serializer(),value.cta)
        output.endStructure(descriptor)
    }


    override fun deserialize(decoder: Decoder): SectionDto.TargetToSaleDto {
        val input = decoder.beginStructure(descriptor)
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        var local4: CTADto? = null

        // The loop runs until decodeElementIndex returns -1. For example, input with keys type
        // then id sets local3 and then local0. A repeated key assigns its local again, so the last
        // value read is the one kept.
        loop@ while (true) {
            when (val elementIndex = input.decodeElementIndex(descriptor)) {
                0 -> { local0 = input.decodeStringElement(descriptor, 0) }
                1 -> { local1 = input.decodeStringElement(descriptor, 1) }
                2 -> { local2 = input.decodeStringElement(descriptor, 2) }
                3 -> { local3 = input.decodeStringElement(descriptor, 3) }
                4 -> { local4 = input.decodeSerializableElement(descriptor, 4, CTADto.serializer(),local4) }
                // CompositeDecoder.DECODE_DONE
                -1 -> break@loop
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        input.endStructure(descriptor)
        // A field missing from the input leaves its local null, so the !! here throws
        // NullPointerException rather than MissingFieldException.
        return SectionDto.TargetToSaleDto(
            id = local0!!,
            title = local1!!,
            template = local2!!,
            type = local3!!,
            cta = local4!!
        )
    }
}
