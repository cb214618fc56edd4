/*
 * Converts OfflineOrderDetailsDto to and from ten elements: three strings (order number, creation
 * date, currency), two doubles for the totals, four list elements, and the gift wrap options. The
 * list serializers come from OfflineOrderDetailsDto.lazySerializers at indices 2, 4, 7 and 8.
 * Index 9 delegates to GiftWrapOptionsDto$$serializer, so its encoding nests inside this
 * structure. The descriptor built in init fixes every index, so serialize, childSerializers and
 * deserialize must all use the same positions. Only the last three elements are added as optional,
 * and only they can be left out on write.
 */
package me.valnodor.sephorame.account.orderdetails.data.dto

import Pe.KSerializer
import Pe.UnknownFieldException
import Qe.nullable
import Re.SerialDescriptor
import Se.Decoder
import Te.DoubleSerializer
import Te.GeneratedSerializer
import Te.PluginGeneratedSerialDescriptor
import Te.StringSerializer
import Ve.y_2
import dto.GiftWrapOptionsDto
import dto.OfflineOrderDetailsDto

@Deprecated(message = "This class is internal and its visibility will be changed.")
public object `OfflineOrderDetailsDto$$serializer` : GeneratedSerializer<OfflineOrderDetailsDto> {
    override val descriptor: SerialDescriptor
  
    init {
        val generatedDescriptor =
                PluginGeneratedSerialDescriptor("me.valnodor.sephorame.account.orderdetails.data.dto.OfflineOrderDetailsDto",
                        this, 10)
        generatedDescriptor.addElement("orderNo", false)
        generatedDescriptor.addElement("creationDate", false)
        generatedDescriptor.addElement("productItems", false)
        generatedDescriptor.addElement("currency", false)
        generatedDescriptor.addElement("shipments", false)
        generatedDescriptor.addElement("orderTotal", false)
        generatedDescriptor.addElement("productSubTotal", false)
        generatedDescriptor.addElement("shippingItems", true)
        generatedDescriptor.addElement("orderPriceAdjustments", true)
        generatedDescriptor.addElement("c_giftWrapOptions", true)
        descriptor = generatedDescriptor
    }
  
    override fun serialize(encoder: y_2, `value`: OfflineOrderDetailsDto) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.orderNo)
        output.encodeStringElement(descriptor, 1, value.creationDate)
        // lazySerializers is indexed by element position, so entry 2 serves productItems and entry
        // 4 serves shipments. The cast lets the untyped entry accept the value.
        output.encodeSerializableElement(descriptor, 2,
                OfflineOrderDetailsDto.lazySerializers[2].value as KSerializer<Any?>, value.productItems)
        output.encodeStringElement(descriptor, 3, value.currency)
        output.encodeSerializableElement(descriptor, 4,
                OfflineOrderDetailsDto.lazySerializers[4].value as KSerializer<Any?>, value.shipments)
        // The doubles are written as they are, with no rounding or scaling here.
        output.encodeDoubleElement(descriptor, 5, value.orderTotal)
        output.encodeDoubleElement(descriptor, 6, value.productSubTotal)
        // Optional elements 7 to 9 are written only when z(descriptor) returns true or the value
        // is not null.
        if (output.z(descriptor) || value.shippingItems != null) {
            output.encodeNullableSerializableElement(descriptor, 7,
                    OfflineOrderDetailsDto.lazySerializers[7].value as KSerializer<Any>, value.shippingItems)
        }
        if (output.z(descriptor) || value.orderPriceAdjustments != null) {
            output.encodeNullableSerializableElement(descriptor, 8,
                    OfflineOrderDetailsDto.lazySerializers[8].value as KSerializer<Any>, value.orderPriceAdjustments)
        }
        // The gift wrap options are encoded through their own serializer and its descriptor,
        // nested within this structure.
        if (output.z(descriptor) || value.giftWrapOptions != null) {
            output.encodeNullableSerializableElement(descriptor, 9,
                    `GiftWrapOptionsDto$$serializer`, value.giftWrapOptions)
        }
        output.endStructure(descriptor)
    }
  
    /**
     * Entries 7, 8 and 9 are wrapped as nullable to match the nullable calls in serialize and
     * deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer,
            StringSerializer, OfflineOrderDetailsDto.lazySerializers[2].value,
            StringSerializer, OfflineOrderDetailsDto.lazySerializers[4].value,
            DoubleSerializer, DoubleSerializer,
            (OfflineOrderDetailsDto.lazySerializers[7].value as KSerializer<Any>).nullable,
            (OfflineOrderDetailsDto.lazySerializers[8].value as KSerializer<Any>).nullable,
            `GiftWrapOptionsDto$$serializer`.nullable)
  
    override fun deserialize(decoder: Decoder): OfflineOrderDetailsDto {
        val descriptor = descriptor
        val inp = decoder.beginStructure(descriptor)
        var flags: Int = 0
        var cdot: Boolean = true
        // The serializers are read once and indexed by element position, the same entries that
        // serialize uses.
        var lzsrs = OfflineOrderDetailsDto.lazySerializers
        var input0: String? = null
        var input1: String? = null
        var input2: List<Any>? = null
        var input3: String? = null
        var input4: List<Any>? = null
        // The totals start at 0.0, so a missing orderTotal reaches the constructor as 0.0 with bit
        // 5 clear. Only the mask distinguishes it from a real zero.
        var input5: Double = 0.0
        var input6: Double = 0.0
        var input7: List<Any>? = null
        var input8: List<Any>? = null
        var input9: GiftWrapOptionsDto? = null
        while (cdot) {
            val index = inp.decodeElementIndex(descriptor)
            when (index) {
                // no more elements
                -1 -> cdot = false
                0 -> { input0 = inp.decodeStringElement(descriptor, 0)
                    flags = flags or 0b1 }
                1 -> { input1 = inp.decodeStringElement(descriptor, 1)
                    flags = flags or 0b10 }
                2 -> { input2 = inp.decodeSerializableElement(descriptor, 2,
                        lzsrs[2].value, input2) as List<Any>?
                    flags = flags or 0b100 }
                3 -> { input3 = inp.decodeStringElement(descriptor, 3)
                    flags = flags or 0b1000 }
                4 -> { input4 = inp.decodeSerializableElement(descriptor, 4,
                        lzsrs[4].value, input4) as List<Any>?
                    flags = flags or 0b10000 }
                5 -> { input5 = inp.decodeDoubleElement(descriptor, 5)
                    flags = flags or 0b100000 }
                6 -> { input6 = inp.decodeDoubleElement(descriptor, 6)
                    flags = flags or 0b1000000 }
                // The nullable path accepts an explicit null. The result is cast to List<Any>?
                // because the entry is untyped.
                7 -> { input7 = inp.decodeNullableSerializableElement(descriptor,
                        7, lzsrs[7].value, input7) as List<Any>?
                    flags = flags or 0b10000000 }
                8 -> { input8 = inp.decodeNullableSerializableElement(descriptor,
                        8, lzsrs[8].value, input8) as List<Any>?
                    flags = flags or 0b100000000 }
                9 -> { input9 = inp.decodeNullableSerializableElement(descriptor,
                        9, `GiftWrapOptionsDto$$serializer`, input9)
                    flags = flags or 0b1000000000 }
                else -> throw UnknownFieldException(index)
            }
        }
        inp.endStructure(descriptor)
        // Suppose a payload has orderNo, creationDate, productItems, currency, shipments and both
        // totals, but no optional elements. That sets bits 0 to 6, giving flags 0b1111111, which
        // is 127.
        return OfflineOrderDetailsDto(flags, input0, input1, input2, input3, input4, input5,
                input6, input7, input8, input9)
    }
}
