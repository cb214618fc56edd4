// Generated serializers use the serialization runtime's internal descriptor, serializers and exceptions.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import model.MoreFreeGiftDto

/**
 * Serializer object for MoreFreeGiftDto with nine elements, all optional and nullable: one string,
 * three doubles, then five strings. serialize leaves out null properties unless the encoder asks
 * for defaults. deserialize builds the object from whichever keys are present, plus a nine-bit
 * presence mask.
 */
@Deprecated("")
object `MoreFreeGiftDto$$serializer` : GeneratedSerializer<MoreFreeGiftDto> {
    /**
     * Serial names mix styles: index 8 is "promo_dis_image" while the rest are camelCase. The
     * string given here is the key that is read and written. The true flag marks each element
     * optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.MoreFreeGiftDto", this, 9).apply {
        addElement("qualifierType", true)
        addElement("threshold", true)
        addElement("currentValue", true)
        addElement("remainValue", true)
        addElement("promoTitle", true)
        addElement("promoDescription", true)
        addElement("promoImage", true)
        addElement("promoLink", true)
        addElement("promo_dis_image", true)

    }

    override fun serialize(encoder: Encoder , value: MoreFreeGiftDto){
        return encoder.encodeStructure(descriptor){
            val buffer = this
            val _desc = descriptor
            // Null is treated as the default. A null qualifier_type is written only when
            // shouldEncodeElementDefault(desc, 0) returns true, which the format's settings
            // decide. A non-null value is always written. The same pattern repeats for indices 1
            // through 8.
            if (buffer.shouldEncodeElementDefault(_desc, 0) || value.qualifier_type != null) {
                buffer.encodeNullableSerializableElement(_desc, 0, StringSerializer, value.qualifier_type)
            }

            // Indices 1 to 3 (threshold, current_value, remain_value) go through DoubleSerializer;
            // every other element is a string.
            if (buffer.shouldEncodeElementDefault(_desc, 1) || value.threshold != null) {
                buffer.encodeNullableSerializableElement(_desc, 1, DoubleSerializer, value.threshold)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 2) || value.current_value != null) {
                buffer.encodeNullableSerializableElement(_desc, 2, DoubleSerializer, value.current_value)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 3) || value.remain_value != null) {
                buffer.encodeNullableSerializableElement(_desc, 3, DoubleSerializer, value.remain_value)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 4) || value.promo_title != null) {
                buffer.encodeNullableSerializableElement(_desc, 4, StringSerializer, value.promo_title)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 5) || value.promo_description != null) {
                buffer.encodeNullableSerializableElement(_desc, 5, StringSerializer, value.promo_description)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 6) || value.promo_image != null) {
                buffer.encodeNullableSerializableElement(_desc, 6, StringSerializer, value.promo_image)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 7) || value.promo_link != null) {
                buffer.encodeNullableSerializableElement(_desc, 7, StringSerializer, value.promo_link)
            }

            // Index 8 is the last element; the bit it sets in deserialize is 0x100.
            if (buffer.shouldEncodeElementDefault(_desc, 8) || value.promo_dis_image != null) {
                buffer.encodeNullableSerializableElement(_desc, 8, StringSerializer, value.promo_dis_image)
            }

        }

    }

    /**
     * The nullable wrappers match the encodeNullableSerializableElement calls: indices 0 and 4 to
     * 8 are strings and 1 to 3 are doubles. The array order must follow the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>>{
       return arrayOf(
           StringSerializer.nullable, 
           DoubleSerializer.nullable, 
           DoubleSerializer.nullable, 
           DoubleSerializer.nullable, 
           StringSerializer.nullable, 
           StringSerializer.nullable, 
           StringSerializer.nullable, 
           StringSerializer.nullable, 
           StringSerializer.nullable
       )
    }

    override fun deserialize(decoder: Decoder) : MoreFreeGiftDto {
        return decoder.decodeStructure(descriptor){
            val buffer = this
            val _desc = descriptor

            
            // Element i sets bit 1 shl i, so the nine elements use bits 0x1 to 0x100. Input
            // holding "threshold" and "promoTitle" gives 0x2 or 0x10 = 0x12, and an empty object
            // gives 0.
            var seenMask = 0
            // Each local starts as null, so an element absent from the input stays null. An
            // explicit null in the input also yields null but sets the bit, and the mask is the
            // only way to tell the two cases apart.
            var qualifierType: String? = null
            var threshold: Double? = null
            var currentValue: Double? = null
            var remainValue: Double? = null
            var promoTitle: String? = null
            var promoDescription: String? = null
            var promoImage: String? = null
            var promoLink: String? = null
            var promoDisImage: String? = null
                var index = 0
                // -1 is returned once every element has been read
                while (index != -1) {
                    index = buffer.decodeElementIndex(_desc)
                    if (index != -1){
                        // Any index outside 0 to 8 falls to the else branch and throws
                        // UnknownFieldException.
                        when (index) {
                            0 -> {
                                // A repeated key reassigns the variable, so the last value wins;
                                // the bit is already set and stays set.
                                qualifierType = buffer.decodeNullableSerializableElement(_desc, 0, StringSerializer, qualifierType)
                                seenMask = seenMask or 0x1
                            }
                            1 -> {
                                threshold = buffer.decodeNullableSerializableElement(_desc, 1, DoubleSerializer, threshold)
                                seenMask = seenMask or 0x2
                            }
                            2 -> {
                                currentValue = buffer.decodeNullableSerializableElement(_desc, 2, DoubleSerializer, currentValue)
                                seenMask = seenMask or 0x4
                            }
                            3 -> {
                                remainValue = buffer.decodeNullableSerializableElement(_desc, 3, DoubleSerializer, remainValue)
                                seenMask = seenMask or 0x8
                            }
                            4 -> {
                                promoTitle = buffer.decodeNullableSerializableElement(_desc, 4, StringSerializer, promoTitle)
                                seenMask = seenMask or 0x10
                            }
                            5 -> {
                                promoDescription = buffer.decodeNullableSerializableElement(_desc, 5, StringSerializer, promoDescription)
                                seenMask = seenMask or 0x20
                            }
                            6 -> {
                                promoImage = buffer.decodeNullableSerializableElement(_desc, 6, StringSerializer, promoImage)
                                seenMask = seenMask or 0x40
                            }
                            7 -> {
                                promoLink = buffer.decodeNullableSerializableElement(_desc, 7, StringSerializer, promoLink)
                                seenMask = seenMask or 0x80
                            }
                            8 -> {
                                promoDisImage = buffer.decodeNullableSerializableElement(_desc, 8, StringSerializer, promoDisImage)
                                seenMask = seenMask or 0x100
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }

            // The mask goes first, ahead of the nine values in descriptor order.
            MoreFreeGiftDto(seenMask, qualifierType, threshold, currentValue, remainValue, promoTitle, promoDescription, promoImage, promoLink, promoDisImage)
        }

    }

}
