// The plugin-internal descriptor and primitive serializer classes are referenced directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.domain.external.data.dto

import dto.BasketDto
import dto.CardinalBasketDto
import dto.CustomerInfoDto
import dto.GiftWrapOptionsDto
import dto.SamplesInfoDto
import dto.ShippingThresholdInfoDto
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Converts BasketDto values to and from any kotlinx.serialization format as a structure of 31
 * named elements. Each element is handled by its own explicit call. The descriptor fixes each
 * element's name and index, and serialize, childSerializers and deserialize all address elements
 * by those same indexes, so the three element lists must stay aligned. List-typed elements get
 * their serializers from BasketDto.childSerializers at the matching index, while scalars and
 * nested objects use primitive or sibling DTO serializers named directly. Decoding collects values
 * into locals, records which indexes arrived in a bitmask, and hands the mask and the values to a
 * BasketDto constructor.
 */
@InternalSerializationApi
object BasketDtoSerializer : GeneratedSerializer<BasketDto> {
    /**
     * Initialized once with the object; the run block yields the populated descriptor, which every
     * encoder and decoder call below receives as serialDesc.
     */
    override val descriptor: SerialDescriptor = run {
        // Passing this object registers it as the descriptor's generated serializer, so the
        // library can read childSerializers to describe each element's type. The count 31 must
        // equal the number of addElement calls below.
        val result = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.BasketDto", this, 31)
        with(result) {
            // Index 0 is the only element added as non-optional; every later element is flagged
            // optional, which matches serialize leaving them out.
            addElement("basketId", false)
            // The order of these calls defines the indexes: productItems is 1, and each following
            // line takes the next number, up to c_excludedProductItems at 30.
            addElement("productItems", true)
            addElement("shippingItems", true)
            addElement("c_shippingOptions", true)
            addElement("paymentInstruments", true)
            addElement("c_decreaseNotification", true)
            addElement("c_isFullyPaidByCreditMemo", true)
            addElement("shipments", true)
            addElement("orderTotal", true)
            addElement("productSubTotal", true)
            addElement("c_moreFreeGifts", true)
            addElement("productTotal", true)
            addElement("currency", true)
            addElement("shippingTotal", true)
            addElement("c_shippingThresholdInfo", true)
            addElement("couponItems", true)
            addElement("orderPriceAdjustments", true)
            addElement("c_applicableShippingMethods", true)
            addElement("c_removedProducts", true)
            addElement("c_loyaltyStatus", true)
            addElement("c_loyaltyPointPotentiallyGained", true)
            addElement("c_samplesInfo", true)
            addElement("c_giftBoxImageURL", true)
            addElement("customerInfo", true)
            addElement("c_isBasketUpdated", true)
            addElement("c_isBasketHasError", true)
            addElement("c_isRemovedNotGwpPromoCode", true)
            addElement("c_paRes", true)
            addElement("c_giftWrapOptions", true)
            addElement("c_isBasketRequiresClientNif", true)
            addElement("c_excludedProductItems", true)
            // with returns this last expression, and run passes it on as the descriptor value.
            result
        }
    }

    /**
     * Writes basketId first, then every other element in index order, skipping the optional ones
     * the format does not require.
     */
    @ExperimentalSerializationApi
    override fun serialize(encoder: Encoder, value: BasketDto) {
        val serialDesc = descriptor
        // Entries are read by element index through .value, and only the list-typed positions are
        // taken from this array: 1, 2, 3, 4, 7, 10, 15 to 18 and 30.
        val serializers = BasketDto.childSerializers
        // Every element write below must happen between this beginStructure and the endStructure
        // at the end of the method.
        val composite = encoder.beginStructure(serialDesc)
        // basketId is a non-null String and is written unconditionally, so every encoded basket
        // carries element 0.
        composite.encodeStringElement(serialDesc, 0, value.basketId)
        // Nullable elements follow one pattern: they are written when the format asks for defaults
        // or when the value is non-null. For example, if productItems is null and the format
        // leaves defaults out, element 1 is skipped entirely rather than written as null.
        if (composite.shouldEncodeElementDefault(serialDesc, 1) || value.productItems != null) {
            composite.encodeNullableSerializableElement(serialDesc, 1, serializers[1].value, value.productItems)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 2) || value.shippingItems != null) {
            composite.encodeNullableSerializableElement(serialDesc, 2, serializers[2].value, value.shippingItems)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 3) || value.c_shippingOptions != null) {
            composite.encodeNullableSerializableElement(serialDesc, 3, serializers[3].value, value.c_shippingOptions)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 4) || value.paymentInstruments != null) {
            composite.encodeNullableSerializableElement(serialDesc, 4, serializers[4].value, value.paymentInstruments)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 5) || value.c_decreaseNotification != null) {
            // Scalars also use the nullable call, so a null Boolean is written as an explicit null
            // when the format requests defaults.
            composite.encodeNullableSerializableElement(serialDesc, 5, BooleanSerializer, value.c_decreaseNotification)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 6) || value.c_isFullyPaidByCreditMemo != null) {
            composite.encodeNullableSerializableElement(serialDesc, 6, BooleanSerializer, value.c_isFullyPaidByCreditMemo)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 7) || value.shipments != null) {
            composite.encodeNullableSerializableElement(serialDesc, 7, serializers[7].value, value.shipments)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 8) || value.orderTotal != null) {
            composite.encodeNullableSerializableElement(serialDesc, 8, DoubleSerializer, value.orderTotal)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 9) || value.productSubTotal != null) {
            composite.encodeNullableSerializableElement(serialDesc, 9, DoubleSerializer, value.productSubTotal)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 10) || value.c_moreFreeGifts != null) {
            composite.encodeNullableSerializableElement(serialDesc, 10, serializers[10].value, value.c_moreFreeGifts)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 11) || value.productTotal != null) {
            composite.encodeNullableSerializableElement(serialDesc, 11, DoubleSerializer, value.productTotal)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 12) || value.currency != null) {
            composite.encodeNullableSerializableElement(serialDesc, 12, StringSerializer, value.currency)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 13) || value.shippingTotal != null) {
            composite.encodeNullableSerializableElement(serialDesc, 13, DoubleSerializer, value.shippingTotal)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 14) || value.c_shippingThresholdInfo != null) {
            // Nested objects are encoded through their sibling serializers directly, not through
            // entries of BasketDto.childSerializers.
            composite.encodeNullableSerializableElement(serialDesc, 14, ShippingThresholdInfoDtoSerializer, value.c_shippingThresholdInfo)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 15) || value.couponItems != null) {
            composite.encodeNullableSerializableElement(serialDesc, 15, serializers[15].value, value.couponItems)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 16) || value.orderPriceAdjustments != null) {
            composite.encodeNullableSerializableElement(serialDesc, 16, serializers[16].value, value.orderPriceAdjustments)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 17) || value.c_applicableShippingMethods != null) {
            composite.encodeNullableSerializableElement(serialDesc, 17, serializers[17].value, value.c_applicableShippingMethods)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 18) || value.c_removedProducts != null) {
            composite.encodeNullableSerializableElement(serialDesc, 18, serializers[18].value, value.c_removedProducts)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 19) || value.c_loyaltyStatus != null) {
            composite.encodeNullableSerializableElement(serialDesc, 19, StringSerializer, value.c_loyaltyStatus)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 20) || value.c_loyaltyPointPotentiallyGained != null) {
            composite.encodeNullableSerializableElement(serialDesc, 20, DoubleSerializer, value.c_loyaltyPointPotentiallyGained)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 21) || value.c_samplesInfo != null) {
            composite.encodeNullableSerializableElement(serialDesc, 21, SamplesInfoDtoSerializer, value.c_samplesInfo)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 22) || value.c_giftBoxImageURL != null) {
            composite.encodeNullableSerializableElement(serialDesc, 22, StringSerializer, value.c_giftBoxImageURL)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 23) || value.customerInfo != null) {
            composite.encodeNullableSerializableElement(serialDesc, 23, CustomerInfoDtoSerializer, value.customerInfo)
        }
        // These three flags are non-null Booleans and are tested by value rather than for null.
        // False counts as the default and is omitted unless the format asks for defaults; true is
        // always written.
        if (composite.shouldEncodeElementDefault(serialDesc, 24) || value.c_isBasketUpdated) {
            composite.encodeBooleanElement(serialDesc, 24, value.c_isBasketUpdated)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 25) || value.c_isBasketHasError) {
            composite.encodeBooleanElement(serialDesc, 25, value.c_isBasketHasError)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 26) || value.c_isRemovedNotGwpPromoCode) {
            composite.encodeBooleanElement(serialDesc, 26, value.c_isRemovedNotGwpPromoCode)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 27) || value.c_paRes != null) {
            composite.encodeNullableSerializableElement(serialDesc, 27, CardinalBasketDtoSerializer, value.c_paRes)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 28) || value.c_giftWrapOptions != null) {
            composite.encodeNullableSerializableElement(serialDesc, 28, GiftWrapOptionsDtoSerializer, value.c_giftWrapOptions)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 29) || value.c_isBasketRequiresClientNif != null) {
            // Unlike the three flags above, this Boolean is nullable, so it follows the null check
            // and not the value check.
            composite.encodeNullableSerializableElement(serialDesc, 29, BooleanSerializer, value.c_isBasketRequiresClientNif)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 30) || value.c_excludedProductItems != null) {
            composite.encodeNullableSerializableElement(serialDesc, 30, serializers[30].value, value.c_excludedProductItems)
        }
        // Closes the structure opened by beginStructure; the format finishes the encoded object
        // here.
        composite.endStructure(serialDesc)
    }

    /**
     * Returns one serializer per element in descriptor order, wrapped with nullable wherever the
     * property admits null. Only positions 0 and 24 to 26 are left non-null. Format code and the
     * descriptor read this array to learn element types, so its length and order must match the 31
     * addElement calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = BasketDto.childSerializers
        return arrayOf(
            StringSerializer,
            serializers[1].value.nullable,
            serializers[2].value.nullable,
            serializers[3].value.nullable,
            serializers[4].value.nullable,
            BooleanSerializer.nullable,
            BooleanSerializer.nullable,
            serializers[7].value.nullable,
            DoubleSerializer.nullable,
            DoubleSerializer.nullable,
            serializers[10].value.nullable,
            DoubleSerializer.nullable,
            StringSerializer.nullable,
            DoubleSerializer.nullable,
            ShippingThresholdInfoDtoSerializer.nullable,
            serializers[15].value.nullable,
            serializers[16].value.nullable,
            serializers[17].value.nullable,
            serializers[18].value.nullable,
            StringSerializer.nullable,
            DoubleSerializer.nullable,
            SamplesInfoDtoSerializer.nullable,
            StringSerializer.nullable,
            CustomerInfoDtoSerializer.nullable,
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer,
            CardinalBasketDtoSerializer.nullable,
            GiftWrapOptionsDtoSerializer.nullable,
            BooleanSerializer.nullable,
            serializers[30].value.nullable
        )
    }

    /**
     * Reads elements in whatever order the decoder reports them, keeping each in a typed local.
     * Once the decoder signals the end of the structure, it builds the BasketDto in a single
     * constructor call.
     */
    @ExperimentalSerializationApi
    override fun deserialize(decoder: Decoder): BasketDto {
        val serialDesc = descriptor
        val composite = decoder.beginStructure(serialDesc)
        val serializers = BasketDto.childSerializers
        // Presence mask: decoding element i sets bit 1 shl i. Index 0 sets 0x1, index 14 sets
        // 0x4000, and index 30 sets 0x40000000, the highest bit used, so all 31 elements fit in
        // one Int.
        var bitField0 = 0
        // Starts as null and stays null if element 0 never arrives; in that case its bit in
        // bitField0 also stays clear.
        var localbasketId: String? = null
        var localproductItems: List<*>? = null
        var localshippingItems: List<*>? = null
        var localc_shippingOptions: List<*>? = null
        var localpaymentInstruments: List<*>? = null
        var localc_decreaseNotification: Boolean? = null
        var localc_isFullyPaidByCreditMemo: Boolean? = null
        var localshipments: List<*>? = null
        var localorderTotal: Double? = null
        var localproductSubTotal: Double? = null
        var localc_moreFreeGifts: List<*>? = null
        var localproductTotal: Double? = null
        var localcurrency: String? = null
        var localshippingTotal: Double? = null
        var localc_shippingThresholdInfo: ShippingThresholdInfoDto? = null
        var localcouponItems: List<*>? = null
        var localorderPriceAdjustments: List<*>? = null
        var localc_applicableShippingMethods: List<*>? = null
        var localc_removedProducts: List<*>? = null
        var localc_loyaltyStatus: String? = null
        var localc_loyaltyPointPotentiallyGained: Double? = null
        var localc_samplesInfo: SamplesInfoDto? = null
        var localc_giftBoxImageURL: String? = null
        var localcustomerInfo: CustomerInfoDto? = null
        // The three non-null flags start at false, the same value serialize omits, so a flag
        // missing from the input decodes to false.
        var localc_isBasketUpdated = false
        var localc_isBasketHasError = false
        var localc_isRemovedNotGwpPromoCode = false
        var localc_paRes: CardinalBasketDto? = null
        var localc_giftWrapOptions: GiftWrapOptionsDto? = null
        var localc_isBasketRequiresClientNif: Boolean? = null
        var localc_excludedProductItems: List<*>? = null
        // The loop runs while this is true; it is set to false only when the decoder reports the
        // end of the structure.
        var inputDone = true
        while (inputDone) {
            // Returns the descriptor index of the next element present in the input, or -1 once
            // none remain. Formats may report indexes in any order and may skip optional elements.
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> inputDone = false
                // Each branch decodes one element with the call that matches its type, then sets
                // that element's bit; both steps must use the same index.
                0 -> {
                    localbasketId = composite.decodeStringElement(serialDesc, 0)
                    bitField0 = bitField0 or 0x1
                }
                1 -> {
                    // The current local is passed as the previous value, so if a key appears
                    // twice, the decoder sees the earlier result and may merge or replace it. The
                    // cast narrows the decoded value to List<*>? so it fits the local.
                    localproductItems =
                        composite.decodeNullableSerializableElement(serialDesc, 1, serializers[1].value, localproductItems) as List<*>?
                    bitField0 = bitField0 or 0x2
                }
                2 -> {
                    localshippingItems =
                        composite.decodeNullableSerializableElement(serialDesc, 2, serializers[2].value, localshippingItems) as List<*>?
                    bitField0 = bitField0 or 0x4
                }
                3 -> {
                    localc_shippingOptions =
                        composite.decodeNullableSerializableElement(serialDesc, 3, serializers[3].value, localc_shippingOptions) as List<*>?
                    bitField0 = bitField0 or 0x8
                }
                4 -> {
                    localpaymentInstruments =
                        composite.decodeNullableSerializableElement(serialDesc, 4, serializers[4].value, localpaymentInstruments) as List<*>?
                    bitField0 = bitField0 or 0x10
                }
                5 -> {
                    // No cast is needed here, because the primitive serializer's result type
                    // already matches the local.
                    localc_decreaseNotification =
                        composite.decodeNullableSerializableElement(serialDesc, 5, BooleanSerializer, localc_decreaseNotification)
                    bitField0 = bitField0 or 0x20
                }
                6 -> {
                    localc_isFullyPaidByCreditMemo =
                        composite.decodeNullableSerializableElement(serialDesc, 6, BooleanSerializer, localc_isFullyPaidByCreditMemo)
                    bitField0 = bitField0 or 0x40
                }
                7 -> {
                    localshipments =
                        composite.decodeNullableSerializableElement(serialDesc, 7, serializers[7].value, localshipments) as List<*>?
                    bitField0 = bitField0 or 0x80
                }
                8 -> {
                    localorderTotal =
                        composite.decodeNullableSerializableElement(serialDesc, 8, DoubleSerializer, localorderTotal)
                    bitField0 = bitField0 or 0x100
                }
                9 -> {
                    localproductSubTotal =
                        composite.decodeNullableSerializableElement(serialDesc, 9, DoubleSerializer, localproductSubTotal)
                    bitField0 = bitField0 or 0x200
                }
                10 -> {
                    localc_moreFreeGifts =
                        composite.decodeNullableSerializableElement(serialDesc, 10, serializers[10].value, localc_moreFreeGifts) as List<*>?
                    bitField0 = bitField0 or 0x400
                }
                11 -> {
                    localproductTotal =
                        composite.decodeNullableSerializableElement(serialDesc, 11, DoubleSerializer, localproductTotal)
                    bitField0 = bitField0 or 0x800
                }
                12 -> {
                    localcurrency =
                        composite.decodeNullableSerializableElement(serialDesc, 12, StringSerializer, localcurrency)
                    bitField0 = bitField0 or 0x1000
                }
                13 -> {
                    localshippingTotal =
                        composite.decodeNullableSerializableElement(serialDesc, 13, DoubleSerializer, localshippingTotal)
                    bitField0 = bitField0 or 0x2000
                }
                14 -> {
                    // Nested DTOs are decoded through the same sibling serializers that serialize
                    // uses for this element.
                    localc_shippingThresholdInfo = composite.decodeNullableSerializableElement(
                        serialDesc,
                        14,
                        ShippingThresholdInfoDtoSerializer,
                        localc_shippingThresholdInfo
                    )
                    bitField0 = bitField0 or 0x4000
                }
                15 -> {
                    localcouponItems =
                        composite.decodeNullableSerializableElement(serialDesc, 15, serializers[15].value, localcouponItems) as List<*>?
                    bitField0 = bitField0 or 0x8000
                }
                16 -> {
                    localorderPriceAdjustments =
                        composite.decodeNullableSerializableElement(serialDesc, 16, serializers[16].value, localorderPriceAdjustments) as List<*>?
                    bitField0 = bitField0 or 0x10000
                }
                17 -> {
                    localc_applicableShippingMethods = composite.decodeNullableSerializableElement(
                        serialDesc,
                        17,
                        serializers[17].value,
                        localc_applicableShippingMethods
                    ) as List<*>?
                    bitField0 = bitField0 or 0x20000
                }
                18 -> {
                    localc_removedProducts = composite.decodeNullableSerializableElement(
                        serialDesc,
                        18,
                        serializers[18].value,
                        localc_removedProducts
                    ) as List<*>?
                    bitField0 = bitField0 or 0x40000
                }
                19 -> {
                    localc_loyaltyStatus =
                        composite.decodeNullableSerializableElement(serialDesc, 19, StringSerializer, localc_loyaltyStatus)
                    bitField0 = bitField0 or 0x80000
                }
                20 -> {
                    localc_loyaltyPointPotentiallyGained =
                        composite.decodeNullableSerializableElement(serialDesc, 20, DoubleSerializer, localc_loyaltyPointPotentiallyGained)
                    bitField0 = bitField0 or 0x100000
                }
                21 -> {
                    localc_samplesInfo =
                        composite.decodeNullableSerializableElement(serialDesc, 21, SamplesInfoDtoSerializer, localc_samplesInfo)
                    bitField0 = bitField0 or 0x200000
                }
                22 -> {
                    localc_giftBoxImageURL =
                        composite.decodeNullableSerializableElement(serialDesc, 22, StringSerializer, localc_giftBoxImageURL)
                    bitField0 = bitField0 or 0x400000
                }
                23 -> {
                    localcustomerInfo =
                        composite.decodeNullableSerializableElement(serialDesc, 23, CustomerInfoDtoSerializer, localcustomerInfo)
                    bitField0 = bitField0 or 0x800000
                }
                24 -> {
                    // Decoded as a plain Boolean with no null handling, because the local is
                    // non-null.
                    localc_isBasketUpdated = composite.decodeBooleanElement(serialDesc, 24)
                    bitField0 = bitField0 or 0x1000000
                }
                25 -> {
                    localc_isBasketHasError = composite.decodeBooleanElement(serialDesc, 25)
                    bitField0 = bitField0 or 0x2000000
                }
                26 -> {
                    localc_isRemovedNotGwpPromoCode = composite.decodeBooleanElement(serialDesc, 26)
                    bitField0 = bitField0 or 0x4000000
                }
                27 -> {
                    localc_paRes =
                        composite.decodeNullableSerializableElement(serialDesc, 27, CardinalBasketDtoSerializer, localc_paRes)
                    bitField0 = bitField0 or 0x8000000
                }
                28 -> {
                    localc_giftWrapOptions =
                        composite.decodeNullableSerializableElement(serialDesc, 28, GiftWrapOptionsDtoSerializer, localc_giftWrapOptions)
                    bitField0 = bitField0 or 0x10000000
                }
                29 -> {
                    localc_isBasketRequiresClientNif =
                        composite.decodeNullableSerializableElement(serialDesc, 29, BooleanSerializer, localc_isBasketRequiresClientNif)
                    bitField0 = bitField0 or 0x20000000
                }
                30 -> {
                    // Index 30 is the final element; its bit, 0x40000000, is the highest set in
                    // this mask.
                    localc_excludedProductItems = composite.decodeNullableSerializableElement(
                        serialDesc,
                        30,
                        serializers[30].value,
                        localc_excludedProductItems
                    ) as List<*>?
                    bitField0 = bitField0 or 0x40000000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Ends decoding before construction; any index outside 0 to 30 has already aborted the
        // loop with UnknownFieldException.
        composite.endStructure(serialDesc)
        // Arguments are the mask followed by the locals in element order 0 to 30. Locals are
        // passed exactly as decoded, including a basketId that may still be null, and bitField0
        // tells the constructor which elements were actually read.
        return BasketDto(
            bitField0,
            localbasketId,
            localproductItems,
            localshippingItems,
            localc_shippingOptions,
            localpaymentInstruments,
            localc_decreaseNotification,
            localc_isFullyPaidByCreditMemo,
            localshipments,
            localorderTotal,
            localproductSubTotal,
            localc_moreFreeGifts,
            localproductTotal,
            localcurrency,
            localshippingTotal,
            localc_shippingThresholdInfo,
            localcouponItems,
            localorderPriceAdjustments,
            localc_applicableShippingMethods,
            localc_removedProducts,
            localc_loyaltyStatus,
            localc_loyaltyPointPotentiallyGained,
            localc_samplesInfo,
            localc_giftBoxImageURL,
            localcustomerInfo,
            localc_isBasketUpdated,
            localc_isBasketHasError,
            localc_isRemovedNotGwpPromoCode,
            localc_paRes,
            localc_giftWrapOptions,
            localc_isBasketRequiresClientNif,
            localc_excludedProductItems
        )
    }
}
