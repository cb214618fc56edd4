/*
 * Converts GwpBlockDto to and from kotlinx.serialization formats as three string elements: a
 * required imageSrc, and backgroundColor and textColor, which are optional and nullable. serialize
 * always writes imageSrc and writes a colour only when it is non-null or the format encodes
 * defaults. deserialize reads elements in any order, sets one mask bit per element read and passes
 * the mask and values to the DTO's seen1 constructor. CountrySettingsCfDtoSerializer uses this
 * object for its gwpBlock element.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import dto.GwpBlockDto
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated(message = "")
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object GwpBlockDtoSerializer : GeneratedSerializer<GwpBlockDto> {
    /**
     * Index 0 is required and 1 and 2 are optional; the same indexes give mask bits 1, 2 and 4.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.GwpBlockDto", this, 3).apply {
            addElement("imageSrc", false)
            addElement("backgroundColor", true)
            addElement("textColor", true)
        }

    override fun serialize(encoder: Encoder, value: GwpBlockDto) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.imageSrc)
        // Example: a block with only imageSrc set, in a format that does not encode defaults, is
        // written as that single element.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.backgroundColor != null) output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.backgroundColor)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.textColor != null) output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.textColor)
        output.endStructure(descriptor)
    }

    /**
     * Order must match the descriptor; the two colours use nullable String serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): GwpBlockDto {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        var reading = true
        // A full read gives 7. A mask with bit 0 clear, meaning any even number, means imageSrc
        // was not in the input and is still null.
        var mask0 = 0
        var imageSrc: String? = null
        var backgroundColor: String? = null
        var textColor: String? = null
        while (reading) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    imageSrc = input.decodeStringElement(descriptor, index)
                    mask0 = mask0 or (1 shl 0)
                }
                1 -> {
                    backgroundColor = input.decodeNullableSerializableElement(descriptor, index, String.serializer(), backgroundColor)
                    mask0 = mask0 or (1 shl 1)
                }
                2 -> {
                    textColor = input.decodeNullableSerializableElement(descriptor, index, String.serializer(), textColor)
                    mask0 = mask0 or (1 shl 2)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Named arguments make it safe that imageSrc comes before seen1 here.
        return GwpBlockDto(
            imageSrc = imageSrc,
            seen1 = mask0,
            backgroundColor = backgroundColor,
            textColor = textColor
        )
    }
}
