/*
 * Converts ImageDto, a pair of required strings src and alt, to and from kotlinx.serialization
 * formats. serialize writes both every time. deserialize reads them in any order and records each
 * one in a bit mask that goes to the DTO's seen1 constructor with the values.
 * GlobalSettingsCfDtoSerializer uses it for topImage and logo.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import dto.ImageDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated(message = "")
@OptIn(InternalSerializationApi::class)
object ImageDtoSerializer : GeneratedSerializer<ImageDto> {
    /**
     * Both elements are marked required, so serialize never skips one.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.ImageDto", this, 2).apply {
            addElement("src", false)
            addElement("alt", false)
        }

    override fun serialize(encoder: Encoder, value: ImageDto) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.src)
        output.encodeStringElement(descriptor, 1, value.alt)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

    /**
     * Loops until the format returns -1; any index other than 0 or 1 throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): ImageDto {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        var reading = true
        // Reading both gives 1 + 2 = 3. Input with only src gives 1, and alt is still null when
        // the constructor is called.
        var mask0 = 0
        var src: String? = null
        var alt: String? = null
        while (reading) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    src = input.decodeStringElement(descriptor, index)
                    mask0 = mask0 or (1 shl 0)
                }
                1 -> {
                    alt = input.decodeStringElement(descriptor, index)
                    mask0 = mask0 or (1 shl 1)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return ImageDto(
            seen1 = mask0,
            src = src,
            alt = alt
        )
    }
}
