/*
 * Converts ShippingItemPriceAdjustmentDto to and from any kotlinx.serialization format as a
 * structure of ten optional, nullable elements. The init block builds one descriptor naming the
 * elements in a fixed order. childSerializers, deserialize and serialize all use that same order,
 * so element index 0 is appliedDiscount and index 9 is promotionId. Decoding reads elements in
 * whatever order the input gives, records which ones appeared in a bitmask, and passes the mask to
 * the DTO constructor. Encoding writes each element only when it is non-null or the format asks
 * for defaults.
 */
package me.valnodor.sephorame.basket.domain.external.data.dto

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

import dto.ShippingAppliedDiscountDto
import dto.ShippingItemPriceAdjustmentDto

@Deprecated(message = "Generated serializer")
@OptIn(InternalSerializationApi::class)
object `ShippingItemPriceAdjustmentDto$$serializer` : GeneratedSerializer<ShippingItemPriceAdjustmentDto> {
    /**
     * Assigned once in init and read through descriptor, so callers always see the fully populated
     * ten-element descriptor.
     */
    private val _serialDesc: SerialDescriptor
    override val descriptor: SerialDescriptor
        get() = _serialDesc

    /**
     * Position in this array must match the element index in the descriptor: the first entry
     * serves appliedDiscount, the eighth (Double) serves price, and every entry is nullable
     * because each field may be absent or null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        `ShippingAppliedDiscountDto$$serializer`.nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Boolean.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Boolean.serializer().nullable,
        Double.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
    )

    /**
     * Loops over whatever elements the decoder reports, stores each into its slot, then builds the
     * DTO from the slots and the presence mask; elements never seen stay null.
     */
    override fun deserialize(decoder: Decoder): ShippingItemPriceAdjustmentDto {
        var localDescriptor = descriptor
        val composite = decoder.beginStructure(localDescriptor)
        // Bit i is set once element i has been read, so input holding only couponCode (index 1)
        // and price (index 7) gives 2 or 128 = 130.
        var bitMask0 = 0
        var local0: ShippingAppliedDiscountDto? = null
        var local1: String? = null
        var local2: String? = null
        var local3: Boolean? = null
        var local4: String? = null
        var local5: String? = null
        var local6: Boolean? = null
        var local7: Double? = null
        var local8: String? = null
        var local9: String? = null
        // Ends only when decodeElementIndex returns -1; an index outside 0..9 throws
        // UnknownFieldException instead of being skipped.
        var readAll = true
        var index = 0
        while (readAll) {
            // The format picks the order, so fields may arrive in any sequence and the when block
            // maps each index back to its slot.
            index = composite.decodeElementIndex(localDescriptor)
            when (index) {
                0 -> {
                    // The slot's current value is passed as the previous value; if a key appears
                    // twice, the slot is reassigned and its bit stays set.
                    local0 = composite.decodeNullableSerializableElement<ShippingAppliedDiscountDto>(localDescriptor, 0, `ShippingAppliedDiscountDto$$serializer`, local0)
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    local1 = composite.decodeNullableSerializableElement<String>(localDescriptor, 1, String.serializer(), local1)
                    bitMask0 = bitMask0 or 2
                }

                2 -> {
                    local2 = composite.decodeNullableSerializableElement<String>(localDescriptor, 2, String.serializer(), local2)
                    bitMask0 = bitMask0 or 4
                }

                3 -> {
                    local3 = composite.decodeNullableSerializableElement<Boolean>(localDescriptor, 3, Boolean.serializer(), local3)
                    bitMask0 = bitMask0 or 8
                }

                4 -> {
                    local4 = composite.decodeNullableSerializableElement<String>(localDescriptor, 4, String.serializer(), local4)
                    bitMask0 = bitMask0 or 16
                }

                5 -> {
                    local5 = composite.decodeNullableSerializableElement<String>(localDescriptor, 5, String.serializer(), local5)
                    bitMask0 = bitMask0 or 32
                }

                6 -> {
                    local6 = composite.decodeNullableSerializableElement<Boolean>(localDescriptor, 6, Boolean.serializer(), local6)
                    bitMask0 = bitMask0 or 64
                }

                7 -> {
                    // Price is decoded as a Double, so the value carries binary floating-point
                    // rounding rather than exact decimal amounts.
                    local7 = composite.decodeNullableSerializableElement<Double>(localDescriptor, 7, Double.serializer(), local7)
                    bitMask0 = bitMask0 or 128
                }

                8 -> {
                    local8 = composite.decodeNullableSerializableElement<String>(localDescriptor, 8, String.serializer(), local8)
                    bitMask0 = bitMask0 or 256
                }

                9 -> {
                    local9 = composite.decodeNullableSerializableElement<String>(localDescriptor, 9, String.serializer(), local9)
                    bitMask0 = bitMask0 or 512
                }

                -1 -> readAll = false
                else -> throw UnknownFieldException(index)
            }
        }
        // Must run after the loop so the decoder can close the structure before the DTO is built.
        composite.endStructure(localDescriptor)
        // seen1 receives the mask, so the DTO can tell a field that was absent from one that was
        // explicitly null, since both leave the slot null.
        return ShippingItemPriceAdjustmentDto(
            seen1 = bitMask0,
            appliedDiscount = local0,
            couponCode = local1,
            creationDate = local2,
            custom = local3,
            itemText = local4,
            lastModified = local5,
            manual = local6,
            price = local7,
            priceAdjustmentId = local8,
            promotionId = local9,
        )
    }

    /**
     * Writes elements in index order between beginStructure and endStructure; null fields are
     * dropped unless the output format requests defaults.
     */
    override fun serialize(encoder: Encoder, value: ShippingItemPriceAdjustmentDto) {
        val localDescriptor = descriptor
        val output = encoder.beginStructure(localDescriptor)
        // A null field is skipped unless shouldEncodeElementDefault returns true for this index,
        // in which case an explicit null is written.
        if (
            output.shouldEncodeElementDefault(localDescriptor, 0) ||
            value.appliedDiscount != null
        ) {
            output.encodeNullableSerializableElement(
                localDescriptor,
                0,
                `ShippingAppliedDiscountDto$$serializer`,
                value.appliedDiscount,
            )
        }
        if (
            output.shouldEncodeElementDefault(localDescriptor, 1) ||
            value.couponCode != null
        ) {
            output.encodeNullableSerializableElement(
                localDescriptor,
                1,
                String.serializer(),
                value.couponCode,
            )
        }
        if (
            output.shouldEncodeElementDefault(localDescriptor, 2) ||
            value.creationDate != null
        ) {
            output.encodeNullableSerializableElement(
                localDescriptor,
                2,
                String.serializer(),
                value.creationDate,
            )
        }
        if (
            output.shouldEncodeElementDefault(localDescriptor, 3) ||
            value.custom != null
        ) {
            output.encodeNullableSerializableElement(
                localDescriptor,
                3,
                Boolean.serializer(),
                value.custom,
            )
        }
        if (
            output.shouldEncodeElementDefault(localDescriptor, 4) ||
            value.itemText != null
        ) {
            output.encodeNullableSerializableElement(
                localDescriptor,
                4,
                String.serializer(),
                value.itemText,
            )
        }
        if (
            output.shouldEncodeElementDefault(localDescriptor, 5) ||
            value.lastModified != null
        ) {
            output.encodeNullableSerializableElement(
                localDescriptor,
                5,
                String.serializer(),
                value.lastModified,
            )
        }
        if (
            output.shouldEncodeElementDefault(localDescriptor, 6) ||
            value.manual != null
        ) {
            output.encodeNullableSerializableElement(
                localDescriptor,
                6,
                Boolean.serializer(),
                value.manual,
            )
        }
        // With defaults off, a null price writes no element at all, so decoding that output leaves
        // bit 128 clear.
        if (
            output.shouldEncodeElementDefault(localDescriptor, 7) ||
            value.price != null
        ) {
            output.encodeNullableSerializableElement(
                localDescriptor,
                7,
                Double.serializer(),
                value.price,
            )
        }
        if (
            output.shouldEncodeElementDefault(localDescriptor, 8) ||
            value.priceAdjustmentId != null
        ) {
            output.encodeNullableSerializableElement(
                localDescriptor,
                8,
                String.serializer(),
                value.priceAdjustmentId,
            )
        }
        if (
            output.shouldEncodeElementDefault(localDescriptor, 9) ||
            value.promotionId != null
        ) {
            output.encodeNullableSerializableElement(
                localDescriptor,
                9,
                String.serializer(),
                value.promotionId,
            )
        }
        // Closes the structure opened above; every element write must happen before this call.
        output.endStructure(localDescriptor)
    }

    /**
     * Order of addElement calls fixes each element index, so inserting or reordering names here
     * would shift every index used in deserialize, serialize and childSerializers.
     */
    init {
        // The capacity of 10 must equal the number of addElement calls below.
        val local1 = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.ShippingItemPriceAdjustmentDto", this, 10)
        // The second argument marks the element optional, so input may omit it without failing
        // decoding.
        local1.addElement("appliedDiscount", true)
        local1.addElement("couponCode", true)
        local1.addElement("creationDate", true)
        local1.addElement("custom", true)
        local1.addElement("itemText", true)
        local1.addElement("lastModified", true)
        local1.addElement("manual", true)
        local1.addElement("price", true)
        local1.addElement("priceAdjustmentId", true)
        local1.addElement("promotionId", true)
        _serialDesc = local1
    }
}
