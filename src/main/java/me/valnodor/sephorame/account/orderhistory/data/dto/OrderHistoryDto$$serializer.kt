// Uses the kotlinx.serialization internals that generated serializers rely on.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package me.valnodor.sephorame.account.orderhistory.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated(
    message = "Not for direct use",
    level = DeprecationLevel.WARNING,
)
/**
 * Handles a paged list of orders. It has an optional nullable list of OrderHistoryItemDto under
 * data, plus the required Int elements limit, offset and total.
 */
object `OrderHistoryDto$$serializer` : GeneratedSerializer<OrderHistoryDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.account.orderhistory.data.dto.OrderHistoryDto",
            this,
            4
        ).apply {
            // Only data, at index 0, is optional. Indices 1 to 3 must appear in the input.
            addElement("data", true)
            addElement("limit", false)
            addElement("offset", false)
            addElement("total", false)
        }

    override fun serialize(
        encoder: Encoder,
        value: OrderHistoryDto
    ) {
        val output = encoder.beginStructure(descriptor)
        // When data is null it is skipped, unless the format writes default values.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.data != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                OrderHistoryDto.childSerializers[0].value as KSerializer<List<OrderHistoryItemDto>>,
                value.data
            )
        }
        // The three Ints are written on every call, in index order after data.
        output.encodeIntElement(descriptor, 1, value.limit)
        output.encodeIntElement(descriptor, 2, value.offset)
        output.encodeIntElement(descriptor, 3, value.total)
        output.endStructure(descriptor)
    }

    /**
     * Slot 0 wraps the shared list serializer in nullable because data is a nullable list. The
     * Ints use IntSerializer directly.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            (OrderHistoryDto.childSerializers[0].value as KSerializer<List<OrderHistoryItemDto>>).nullable,
            IntSerializer,
            IntSerializer,
            IntSerializer
        )

    override fun deserialize(decoder: Decoder): OrderHistoryDto {
        val input = decoder.beginStructure(descriptor)
        // The list serializer in slot 0 is fetched once here for the data branch of the loop.
        val childSerializers = OrderHistoryDto.childSerializers
        // Bit n of seen is set once element n has been decoded.
        var seen = 0
        var data: List<OrderHistoryItemDto>? = null
        // The Ints start at 0 only so that the locals are initialised. A missing element keeps 0
        // with its bit clear, so the mask, not the value, shows whether it was present.
        var limit: Int = 0
        var offset: Int = 0
        var total: Int = 0
        LOOP@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@LOOP
                0 -> {
                    // The current data is passed as the previous value. If the key repeats, the
                    // result of the later decode is kept.
                    data = input.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        childSerializers[0].value as KSerializer<List<OrderHistoryItemDto>>,
                        data
                    )
                    seen = seen or 1
                }
                1 -> {
                    limit = input.decodeIntElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    offset = input.decodeIntElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    total = input.decodeIntElement(descriptor, 3)
                    // Bit value 8 marks total, the last of the four elements.
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Example: {"limit":20,"offset":40,"total":57} gives seen = 2 or 4 or 8 = 14. data stays
        // null with bit 0 clear.
        return OrderHistoryDto(seen, data, limit, offset, total)
    }
}
