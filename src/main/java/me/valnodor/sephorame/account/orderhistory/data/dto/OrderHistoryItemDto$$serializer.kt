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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated(
    message = "Not for direct use",
    level = DeprecationLevel.WARNING,
)
/**
 * Handles one order. It has the required Strings orderNo and creationDate, and the optional
 * nullable elements orderStatus, productItems and shipments.
 */
object `OrderHistoryItemDto$$serializer` : GeneratedSerializer<OrderHistoryItemDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.account.orderhistory.data.dto.OrderHistoryItemDto",
            this,
            5
        ).apply {
            // Indices 0 to 4 follow this order. orderNo (0) and creationDate (2) are required, and
            // the rest are optional.
            addElement("orderNo", false)
            // c_orderStatus is the encoded name of the orderStatus property.
            addElement("c_orderStatus", true)
            addElement("creationDate", false)
            addElement("productItems", true)
            addElement("shipments", true)
        }

    override fun serialize(
        encoder: Encoder,
        value: OrderHistoryItemDto
    ) {
        val output = encoder.beginStructure(descriptor)
        // orderNo and creationDate are non-null, so both are always written with
        // encodeStringElement.
        output.encodeStringElement(descriptor, 0, value.orderNo)
        // A null orderStatus is omitted unless the format writes default values.
        if (output.shouldEncodeElementDefault(
                descriptor,
                1
            ) || value.orderStatus != null
        ) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.orderStatus)
        }
        output.encodeStringElement(descriptor, 2, value.creationDate)
        // Fetched once and used for the two list slots, 3 and 4. Slots 0 to 2 are plain strings
        // and never read from it.
        val childSerializers = OrderHistoryItemDto.childSerializers
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.productItems != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                3,
                childSerializers[3].value as KSerializer<List<ProductItemDto>>,
                value.productItems
            )
        }
        // Like productItems, shipments is written only when it is non-null or when the format
        // wants defaults.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.shipments != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                4,
                childSerializers[4].value as KSerializer<List<Shipment>>,
                value.shipments
            )
        }
        output.endStructure(descriptor)
    }

    /**
     * The strings use StringSerializer, with a nullable wrapper for orderStatus. The two lists
     * come from the shared slots 3 and 4, wrapped in nullable because both properties are
     * nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = OrderHistoryItemDto.childSerializers
        return arrayOf(
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer,
            (childSerializers[3].value as KSerializer<List<ProductItemDto>>).nullable,
            (childSerializers[4].value as KSerializer<List<Shipment>>).nullable
        )
    }

    override fun deserialize(decoder: Decoder): OrderHistoryItemDto {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = OrderHistoryItemDto.childSerializers
        // Bit n of seen is set once element n has been decoded.
        var seen = 0
        // orderNo and creationDate are held in nullable locals even though they are required,
        // because null stands for not yet decoded. Their presence is recorded in seen with bit
        // values 1 and 4.
        var orderNo: String? = null
        var orderStatus: String? = null
        var creationDate: String? = null
        var productItems: List<ProductItemDto>? = null
        var shipments: List<Shipment>? = null
        LOOP@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@LOOP
                0 -> {
                    orderNo = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    orderStatus = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, orderStatus)
                    seen = seen or 2
                }
                2 -> {
                    creationDate = input.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    // The earlier list is passed as the previous value. A repeated productItems
                    // key yields the later decode.
                    productItems = input.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        childSerializers[3].value as KSerializer<List<ProductItemDto>>,
                        productItems
                    )
                    seen = seen or 8
                }
                4 -> {
                    shipments = input.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        childSerializers[4].value as KSerializer<List<Shipment>>,
                        shipments
                    )
                    // 0x10 is bit value 16, for shipments at index 4. When all five elements are
                    // present, seen is 31.
                    seen = seen or 0x10
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Example: an order carrying only orderNo, creationDate and shipments gives seen = 1 or 4
        // or 16 = 21, with orderStatus and productItems null.
        return OrderHistoryItemDto(seen, orderNo, orderStatus, creationDate, productItems, shipments)
    }
}
