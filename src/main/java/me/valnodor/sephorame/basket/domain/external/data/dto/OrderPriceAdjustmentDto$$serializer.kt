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
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import model.OrderAppliedDiscountDto
import model.OrderPriceAdjustmentDto

/**
 * Serializer object for OrderPriceAdjustmentDto with eleven optional, nullable elements. One of
 * them is a nested OrderAppliedDiscountDto, which is written and read through that type's own
 * serializer object. serialize skips null properties unless defaults are requested. deserialize
 * gathers the present keys into locals and an eleven-bit mask, then makes one constructor call.
 */
@Deprecated("")
object `OrderPriceAdjustmentDto$$serializer` : GeneratedSerializer<OrderPriceAdjustmentDto> {
    /**
     * Index order runs from appliedDiscount at 0 to c_show_legal_terms_cart at 10. The size 11
     * must equal the number of addElement calls, and the indices used in encoding, decoding and
     * childSerializers follow this list.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.OrderPriceAdjustmentDto", this, 11).apply {
        addElement("appliedDiscount", true)
        addElement("couponCode", true)
        addElement("creationDate", true)
        addElement("custom", true)
        addElement("itemText", true)
        addElement("lastModified", true)
        addElement("manual", true)
        addElement("price", true)
        addElement("priceAdjustmentId", true)
        addElement("promotionId", true)
        // Only index 10 has a prefixed snake_case name. The property keeps that name, while the
        // matching decode local is named showLegalTermsCart.
        addElement("c_show_legal_terms_cart", true)

    }

    override fun serialize(encoder: Encoder , value: OrderPriceAdjustmentDto){
        return encoder.encodeStructure(descriptor){
            val buffer = this
            val _desc = descriptor
            // The nested discount is written as its own structure by
            // `OrderAppliedDiscountDto$$serializer`, which always writes its amount and type. A
            // null appliedDiscount is skipped unless the encoder asks for defaults.
            if (buffer.shouldEncodeElementDefault(_desc, 0) || value.appliedDiscount != null) {
                buffer.encodeNullableSerializableElement(_desc, 0, `OrderAppliedDiscountDto$$serializer`, value.appliedDiscount)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 1) || value.couponCode != null) {
                buffer.encodeNullableSerializableElement(_desc, 1, StringSerializer, value.couponCode)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 2) || value.creationDate != null) {
                buffer.encodeNullableSerializableElement(_desc, 2, StringSerializer, value.creationDate)
            }

            // custom (index 3), manual (index 6) and c_show_legal_terms_cart (index 10) are
            // booleans; price (index 7) is the only double.
            if (buffer.shouldEncodeElementDefault(_desc, 3) || value.custom != null) {
                buffer.encodeNullableSerializableElement(_desc, 3, BooleanSerializer, value.custom)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 4) || value.itemText != null) {
                buffer.encodeNullableSerializableElement(_desc, 4, StringSerializer, value.itemText)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 5) || value.lastModified != null) {
                buffer.encodeNullableSerializableElement(_desc, 5, StringSerializer, value.lastModified)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 6) || value.manual != null) {
                buffer.encodeNullableSerializableElement(_desc, 6, BooleanSerializer, value.manual)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 7) || value.price != null) {
                buffer.encodeNullableSerializableElement(_desc, 7, DoubleSerializer, value.price)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 8) || value.priceAdjustmentId != null) {
                buffer.encodeNullableSerializableElement(_desc, 8, StringSerializer, value.priceAdjustmentId)
            }

            if (buffer.shouldEncodeElementDefault(_desc, 9) || value.promotionId != null) {
                buffer.encodeNullableSerializableElement(_desc, 9, StringSerializer, value.promotionId)
            }

            // This is the last element; in deserialize its bit is 0x400.
            if (buffer.shouldEncodeElementDefault(_desc, 10) || value.c_show_legal_terms_cart != null) {
                buffer.encodeNullableSerializableElement(_desc, 10, BooleanSerializer, value.c_show_legal_terms_cart)
            }

        }

    }

    /**
     * The first entry wraps the nested serializer object with .nullable to match the nullable
     * appliedDiscount. The order must stay aligned with the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>>{
       return arrayOf(
           `OrderAppliedDiscountDto$$serializer`.nullable, 
           StringSerializer.nullable, 
           StringSerializer.nullable, 
           BooleanSerializer.nullable, 
           StringSerializer.nullable, 
           StringSerializer.nullable, 
           BooleanSerializer.nullable, 
           DoubleSerializer.nullable, 
           StringSerializer.nullable, 
           StringSerializer.nullable, 
           BooleanSerializer.nullable
       )
    }

    override fun deserialize(decoder: Decoder) : OrderPriceAdjustmentDto {
        return decoder.decodeStructure(descriptor){
            val buffer = this
            val _desc = descriptor

            
            // Bit i equals 1 shl i. A body with only "promotionId" and "price" gives 0x200 or 0x80
            // = 0x280, and all eleven keys give 0x7FF.
            var seenMask = 0
            // Every local starts as null, so missing keys become null properties. An explicit null
            // in the input still sets that element's bit.
            var appliedDiscount: OrderAppliedDiscountDto? = null
            var couponCode: String? = null
            var creationDate: String? = null
            var custom: Boolean? = null
            var itemText: String? = null
            var lastModified: String? = null
            var manual: Boolean? = null
            var price: Double? = null
            var priceAdjustmentId: String? = null
            var promotionId: String? = null
            var showLegalTermsCart: Boolean? = null
                var index = 0
                // -1 is returned once every element has been read
                while (index != -1) {
                    index = buffer.decodeElementIndex(_desc)
                    if (index != -1){
                        // Any index outside 0 to 10 ends decoding with UnknownFieldException.
                        when (index) {
                            0 -> {
                                // The nested serializer reads a whole OrderAppliedDiscountDto,
                                // with its own mask. The outer appliedDiscount is passed as the
                                // previous value, and the new result replaces it if the key
                                // repeats.
                                appliedDiscount = buffer.decodeNullableSerializableElement(_desc, 0, `OrderAppliedDiscountDto$$serializer`, appliedDiscount)
                                seenMask = seenMask or 0x1
                            }
                            1 -> {
                                couponCode = buffer.decodeNullableSerializableElement(_desc, 1, StringSerializer, couponCode)
                                seenMask = seenMask or 0x2
                            }
                            2 -> {
                                creationDate = buffer.decodeNullableSerializableElement(_desc, 2, StringSerializer, creationDate)
                                seenMask = seenMask or 0x4
                            }
                            3 -> {
                                custom = buffer.decodeNullableSerializableElement(_desc, 3, BooleanSerializer, custom)
                                seenMask = seenMask or 0x8
                            }
                            4 -> {
                                itemText = buffer.decodeNullableSerializableElement(_desc, 4, StringSerializer, itemText)
                                seenMask = seenMask or 0x10
                            }
                            5 -> {
                                lastModified = buffer.decodeNullableSerializableElement(_desc, 5, StringSerializer, lastModified)
                                seenMask = seenMask or 0x20
                            }
                            6 -> {
                                manual = buffer.decodeNullableSerializableElement(_desc, 6, BooleanSerializer, manual)
                                seenMask = seenMask or 0x40
                            }
                            7 -> {
                                price = buffer.decodeNullableSerializableElement(_desc, 7, DoubleSerializer, price)
                                seenMask = seenMask or 0x80
                            }
                            8 -> {
                                priceAdjustmentId = buffer.decodeNullableSerializableElement(_desc, 8, StringSerializer, priceAdjustmentId)
                                seenMask = seenMask or 0x100
                            }
                            9 -> {
                                promotionId = buffer.decodeNullableSerializableElement(_desc, 9, StringSerializer, promotionId)
                                seenMask = seenMask or 0x200
                            }
                            10 -> {
                                // c_show_legal_terms_cart is stored in showLegalTermsCart, which
                                // becomes the last constructor argument.
                                showLegalTermsCart = buffer.decodeNullableSerializableElement(_desc, 10, BooleanSerializer, showLegalTermsCart)
                                seenMask = seenMask or 0x400
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }

            // The mask comes first, then the eleven values in descriptor order.
            OrderPriceAdjustmentDto(seenMask, appliedDiscount, couponCode, creationDate, custom, itemText, lastModified, manual, price, priceAdjustmentId, promotionId, showLegalTermsCart)
        }

    }

}
