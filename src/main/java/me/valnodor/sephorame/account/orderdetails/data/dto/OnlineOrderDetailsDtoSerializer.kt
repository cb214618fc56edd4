/*
 * Converts OnlineOrderDetailsDto to and from a structured format by walking 17 named elements in a
 * fixed index order. The descriptor fixes each element's name, index and optional flag. serialize,
 * childSerializers and deserialize all address elements by those same indexes, so the four places
 * must change together. List-typed elements take their serializers from
 * OnlineOrderDetailsDto.lazySerializers by index, while strings, numbers and nested DTOs use their
 * serializers directly. Decoding records which elements arrived in a bit mask and passes it, with
 * the collected values, to the DTO's mask-taking constructor.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.account.orderdetails.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.JsonElement

/**
 * Holds no state apart from the descriptor, which is built once when the object is first
 * initialized.
 */
object `OnlineOrderDetailsDto$$serializer` :
    GeneratedSerializer<OnlineOrderDetailsDto> {
    /**
     * The count of 17 must equal the number of addElement calls below. Each call's position
     * becomes its index, so inserting an element mid-list shifts every later index in serialize,
     * childSerializers and deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "me.valnodor.sephorame.account.orderdetails.data.dto.OnlineOrderDetailsDto",
        this,
        17
    ).apply {
        // The second argument is the optional flag. False (orderNo through shippingTotal, and
        // billingAddress) marks an element the input is expected to carry; true marks one that may
        // be absent.
        addElement("orderNo", false)
        addElement("creationDate", false)
        addElement("productItems", false)
        addElement("currency", false)
        addElement("shipments", false)
        addElement("orderTotal", false)
        addElement("productSubTotal", false)
        addElement("shippingTotal", false)
        addElement("paymentInstruments", true)
        addElement("billingAddress", false)
        addElement("c_isEligibleForCancellation", true)
        addElement("c_orderStatus", true)
        addElement("c_trackingLinks", true)
        addElement("shippingItems", true)
        addElement("orderPriceAdjustments", true)
        addElement("c_isAvailableInvoice", true)
        addElement("c_giftWrapOptions", true)
    }

    /**
     * Writes the nine required elements unconditionally, then writes each optional element only
     * when it is non-null or true, or when the format asks for defaults. Elements always go out in
     * index order.
     */
    override fun serialize(encoder: Encoder, value: OnlineOrderDetailsDto) {
        val output = encoder.beginStructure(descriptor)
        // The table is indexed by element index, so lazySerializers[2] serves element 2. Only
        // indexes 2, 4, 8, 12, 13 and 14 are read here, and .value resolves each lazy serializer
        // when it is first needed.
        val lazySerializers = OnlineOrderDetailsDto.lazySerializers
        output.encodeStringElement(descriptor, 0, value.orderNo)
        output.encodeStringElement(descriptor, 1, value.creationDate)
        output.encodeSerializableElement(descriptor, 2, lazySerializers[2].value, value.productItems)
        output.encodeStringElement(descriptor, 3, value.currency)
        output.encodeSerializableElement(descriptor, 4, lazySerializers[4].value, value.shipments)
        output.encodeDoubleElement(descriptor, 5, value.orderTotal)
        output.encodeDoubleElement(descriptor, 6, value.productSubTotal)
        output.encodeDoubleElement(descriptor, 7, value.shippingTotal)
        // Skip rule for optional elements: a null paymentInstruments is left out unless
        // shouldEncodeElementDefault says the format wants defaults written, so the output can
        // lack this key entirely.
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.paymentInstruments != null) {
            output.encodeNullableSerializableElement(
                descriptor, 8, lazySerializers[8].value, value.paymentInstruments
            )
        }
        // billingAddress is required and non-null, so it is always written, with the nested
        // serializer object used directly.
        output.encodeSerializableElement(
            descriptor, 9, `BillingAddressDto$$serializer`, value.billingAddress
        )
        // For the Boolean elements false is the skipped case: false is omitted unless defaults are
        // requested, while true is always written.
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.isEligibleForCancellation) {
            output.encodeBooleanElement(
                descriptor, 10, value.isEligibleForCancellation
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.orderStatus != null) {
            output.encodeNullableSerializableElement(
                descriptor, 11, StringSerializer, value.orderStatus
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.trackingLinks != null) {
            output.encodeNullableSerializableElement(
                descriptor, 12, lazySerializers[12].value, value.trackingLinks
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.shippingItems != null) {
            output.encodeNullableSerializableElement(
                descriptor, 13, lazySerializers[13].value, value.shippingItems
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 14) || value.orderPriceAdjustments != null) {
            output.encodeNullableSerializableElement(
                descriptor, 14, lazySerializers[14].value, value.orderPriceAdjustments
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 15) || value.isAvailableInvoice) {
            output.encodeBooleanElement(
                descriptor, 15, value.isAvailableInvoice
            )
        }
        // giftWrapOptions uses its serializer object directly rather than the lazy table, the same
        // way billingAddress does.
        if (output.shouldEncodeElementDefault(descriptor, 16) || value.giftWrapOptions != null) {
            output.encodeNullableSerializableElement(
                descriptor, 16, `GiftWrapOptionsDto$$serializer`, value.giftWrapOptions
            )
        }
        // Runs only after every element has been written, closing the structure opened by
        // beginStructure.
        output.endStructure(descriptor)
    }

    /**
     * Returns one serializer per element in descriptor index order. Optional nullable elements are
     * wrapped with .nullable, while the three Doubles and two Booleans stay non-null to match
     * their non-null locals in deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val lazySerializers = OnlineOrderDetailsDto.lazySerializers
        return arrayOf(
            StringSerializer,
            StringSerializer,
            lazySerializers[2].value,
            StringSerializer,
            lazySerializers[4].value,
            DoubleSerializer,
            DoubleSerializer,
            DoubleSerializer,
            lazySerializers[8].value.nullable,
            `BillingAddressDto$$serializer`,
            BooleanSerializer,
            StringSerializer.nullable,
            lazySerializers[12].value.nullable,
            lazySerializers[13].value.nullable,
            lazySerializers[14].value.nullable,
            BooleanSerializer,
            `GiftWrapOptionsDto$$serializer`.nullable
        )
    }

    /**
     * The lazySerializers entries carry no element type, so each decoded list is cast back to its
     * declared list type, and this suppression covers those casts.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): OnlineOrderDetailsDto {
        // Bit i is set when element i is read. For example, orderNo sets 1 (1 shl 0),
        // isEligibleForCancellation sets 1024 (1 shl 10) and giftWrapOptions sets 65536 (1 shl
        // 16). With all 17 present the mask is 131071, which fits in an Int.
        var seenMask = 0
        val input = decoder.beginStructure(descriptor)
        val lazySerializers = OnlineOrderDetailsDto.lazySerializers
        // Acts only as a loop flag: it stays 1 until the decoder reports DECODE_DONE.
        var offset = 1
        var orderNo: String? = null
        var creationDate: String? = null
        var productItems: List<OnlineOrderProductDto>? = null
        var currency: String? = null
        var shipments: List<OnlineOrderShipmentDto>? = null
        // The Double and Boolean locals start at 0.0 and false as placeholders. Only the mask
        // tells the constructor whether an element was read, so an orderTotal of 0.0 that arrived
        // and one that never arrived differ only in bit 32.
        var orderTotal: Double = 0.0
        var productSubTotal: Double = 0.0
        var shippingTotal: Double = 0.0
        var paymentInstruments: List<OrderPaymentInstrumentDto>? = null
        var billingAddress: BillingAddressDto? = null
        var isEligibleForCancellation: Boolean = false
        var orderStatus: String? = null
        var trackingLinks: List<JsonElement>? = null
        var shippingItems: List<JsonElement>? = null
        var orderPriceAdjustments: List<OrderPriceAdjustmentDto>? = null
        var isAvailableInvoice: Boolean = false
        var giftWrapOptions: GiftWrapOptionsDto? = null
        while (offset != 0) {
            // Elements may arrive in any order, so each one is dispatched by the index the decoder
            // reports rather than read in sequence. A repeated string, number or Boolean element
            // overwrites the earlier local.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    offset = 0
                }

                0 -> {
                    orderNo = input.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }

                1 -> {
                    creationDate = input.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                }

                2 -> {
                    // The current local is passed as the previous value, so if element 2 appears
                    // more than once, the decoder receives what was read so far.
                    productItems = input.decodeSerializableElement(
                        descriptor, 2, lazySerializers[2].value, productItems
                    ) as List<OnlineOrderProductDto>
                    seenMask = seenMask or 4
                }

                3 -> {
                    currency = input.decodeStringElement(descriptor, 3)
                    seenMask = seenMask or 8
                }

                4 -> {
                    shipments = input.decodeSerializableElement(
                        descriptor, 4, lazySerializers[4].value, shipments
                    ) as List<OnlineOrderShipmentDto>
                    seenMask = seenMask or 16
                }

                5 -> {
                    orderTotal = input.decodeDoubleElement(descriptor, 5)
                    seenMask = seenMask or 32
                }

                6 -> {
                    productSubTotal = input.decodeDoubleElement(descriptor, 6)
                    seenMask = seenMask or 64
                }

                7 -> {
                    shippingTotal = input.decodeDoubleElement(descriptor, 7)
                    seenMask = seenMask or 128
                }

                8 -> {
                    paymentInstruments = input.decodeNullableSerializableElement(
                        descriptor,
                        8,
                        lazySerializers[8].value,
                        paymentInstruments
                    ) as List<OrderPaymentInstrumentDto>?
                    seenMask = seenMask or 256
                }

                // This is a non-nullable decode, unlike the nullable decodes used for the optional
                // elements around it.
                9 -> {
                    billingAddress = input.decodeSerializableElement(
                        descriptor, 9, `BillingAddressDto$$serializer`, billingAddress
                    )
                    seenMask = seenMask or 512
                }

                10 -> {
                    isEligibleForCancellation = input.decodeBooleanElement(descriptor, 10)
                    seenMask = seenMask or 1024
                }

                11 -> {
                    // In a nullable decode, an explicit null stores null and still sets bit 2048,
                    // so the constructor sees orderStatus as present.
                    orderStatus = input.decodeNullableSerializableElement(
                        descriptor, 11, StringSerializer, orderStatus
                    )
                    seenMask = seenMask or 2048
                }

                12 -> {
                    trackingLinks = input.decodeNullableSerializableElement(
                        descriptor,
                        12,
                        lazySerializers[12].value,
                        trackingLinks
                    ) as List<JsonElement>?
                    seenMask = seenMask or 4096
                }

                13 -> {
                    shippingItems = input.decodeNullableSerializableElement(
                        descriptor,
                        13,
                        lazySerializers[13].value,
                        shippingItems
                    ) as List<JsonElement>?
                    seenMask = seenMask or 8192
                }

                14 -> {
                    orderPriceAdjustments = input.decodeNullableSerializableElement(
                        descriptor,
                        14,
                        lazySerializers[14].value,
                        orderPriceAdjustments
                    ) as List<OrderPriceAdjustmentDto>?
                    seenMask = seenMask or 16384
                }

                15 -> {
                    isAvailableInvoice = input.decodeBooleanElement(descriptor, 15)
                    seenMask = seenMask or 32768
                }

                16 -> {
                    giftWrapOptions = input.decodeNullableSerializableElement(
                        descriptor,
                        16,
                        `GiftWrapOptionsDto$$serializer`,
                        giftWrapOptions
                    )
                    seenMask = seenMask or 65536
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // Reached only after DECODE_DONE, so every element the input carried has been consumed
        // before the structure is closed and the DTO is built.
        input.endStructure(descriptor)
        // The seen-mask constructor checks required fields and applies defaults for missing ones
        return OnlineOrderDetailsDto(
            seenMask,
            orderNo,
            creationDate,
            productItems,
            currency,
            shipments,
            orderTotal,
            productSubTotal,
            shippingTotal,
            paymentInstruments,
            billingAddress,
            isEligibleForCancellation,
            orderStatus,
            trackingLinks,
            shippingItems,
            orderPriceAdjustments,
            isAvailableInvoice,
            giftWrapOptions
        )
    }
}
