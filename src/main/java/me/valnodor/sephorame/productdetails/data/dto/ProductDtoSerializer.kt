/*
 * Converts ProductDto to and from any kotlinx.serialization format, using 43 keyed elements whose
 * index order is shared by the descriptor, serialize, deserialize and childSerializers. Encoding
 * always writes the required id, name, currency and image elements. It skips every other element
 * whose value equals its default, unless the format asks for defaults. Decoding reads elements in
 * whatever order the input supplies and records each one seen as a bit in two Int masks. It then
 * passes those masks and the collected values to ProductDto's mask-taking constructor. Adding,
 * removing or reordering an element means changing all four places and the indexes in
 * ProductDto.lazySerializers together.
 */
package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import brand.BrandDto
import brand.BrandDtoSerializer

/**
 * Singleton serializer for ProductDto. It has no state beyond its descriptor, so a single instance
 * serves every encode and decode call.
 */
@Deprecated("")
object ProductDtoSerializer : GeneratedSerializer<ProductDto> {
    /**
     * The descriptor is created with this serializer and an element count of 43. The addElement
     * calls below must add exactly 43 names, so that indexes 0 to 42 line up with the element
     * numbers used in serialize, deserialize and childSerializers.
     */
    private val generatedDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productdetails.data.dto.ProductDto", this, 43).apply {
        // Index 0. The element names are the wire keys. Several differ from the Kotlin property
        // they fill: "c_brand" at index 1 maps to brand, and "c_salesPrice" at index 4 maps to
        // salesPrice.
        addElement("id", isOptional = false)
        // isOptional = true lets the key be missing from the input. The property then keeps its
        // default rather than decoding failing on a missing field.
        addElement("c_brand", isOptional = true)
        addElement("name", isOptional = false)
        addElement("c_price", isOptional = true)
        addElement("c_salesPrice", isOptional = true)
        addElement("c_valuePrice", isOptional = true)
        // Index 6. Like id, name and image, currency is marked non-optional, and serialize writes
        // it on every call with no default check.
        addElement("currency", isOptional = false)
        addElement("variants", isOptional = true)
        // Index 8. image is the only required element that is an object rather than a string. It
        // is written and read with the non-nullable ImageDtoSerializer.
        addElement("image", isOptional = false)
        addElement("c_productFlags", isOptional = true)
        addElement("c_more_gifts_offers", isOptional = true)
        addElement("c_variantsInfo", isOptional = true)
        addElement("c_default_variant_id", isOptional = true)
        // Index 13. type is optional but not nullable. Its default is TypeDto(), which serialize
        // compares against before writing it.
        addElement("type", isOptional = true)
        addElement("inventory", isOptional = true)
        addElement("c_bvAnswersCount", isOptional = true)
        addElement("c_bvAverageRating", isOptional = true)
        addElement("c_bvQuestionsCount", isOptional = true)
        // Index 18. Unlike the other five bv* floats, whose default is 0.0f, this one defaults to
        // 5.0f in serialize's skip check.
        addElement("c_bvRatingRange", isOptional = true)
        addElement("c_bvRecommendedCount", isOptional = true)
        addElement("c_bvReviewCount", isOptional = true)
        addElement("longDescription", isOptional = true)
        addElement("c_ingredients", isOptional = true)
        addElement("c_tips", isOptional = true)
        addElement("c_usage", isOptional = true)
        addElement("c_testResults", isOptional = true)
        addElement("c_clinicalTest", isOptional = true)
        addElement("c_notes", isOptional = true)
        addElement("c_moreInformation", isOptional = true)
        addElement("c_gifts_with_purchase", isOptional = true)
        // Index 30. This is the only Boolean element, and its default is false.
        addElement("c_showNotifyMeButton", isOptional = true)
        addElement("c_routineCarouselProductIDs", isOptional = true)
        addElement("c_routineProductIDs", isOptional = true)
        addElement("c_routineSelectedIDs", isOptional = true)
        addElement("setProducts", isOptional = true)
        addElement("c_youtubeVideos", isOptional = true)
        addElement("c_loyaltyPointPotentiallyGained", isOptional = true)
        addElement("master", isOptional = true)
        addElement("c_breadcrumbs", isOptional = true)
        addElement("c_variationTemplate", isOptional = true)
        addElement("c_variantsCount", isOptional = true)
        addElement("c_productSlug", isOptional = true)
        // Index 42 is the last element. A new element would become index 43, and the count passed
        // to the descriptor above would have to grow with it.
        addElement("c_responsibleBeauty", isOptional = true)
    }

    /**
     * Exposed as the general SerialDescriptor type, so callers see the element names and
     * optionality without the builder methods used above.
     */
    override val descriptor: SerialDescriptor = generatedDescriptor

    /**
     * Writes the elements in index order, 0 to 42, inside a single structure. Optional elements
     * are guarded by the format's shouldEncodeElementDefault or by a check that the value differs
     * from its default. Nullable elements pass through the nullable encode call, so a null is
     * written as the format's null when the format asks for defaults.
     */
    override fun serialize(encoder: Encoder, value: ProductDto) {
        val serialDesc = descriptor
        // Each element write goes through this composite encoder. It must be closed with
        // endStructure at the end of the method, or the structure is left unterminated in the
        // output.
        val output = encoder.beginStructure(serialDesc)
        // Required element with no guard: id is a non-null String and is always written.
        output.encodeStringElement(serialDesc, 0, value.id)
        // The skip rule is used by every optional element. For example, with brand == null and a
        // format that does not encode defaults, both sides are false and no "c_brand" key is
        // emitted. With a non-null brand it is written either way.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.brand != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, BrandDtoSerializer, value.brand)
        }
        output.encodeStringElement(serialDesc, 2, value.name)
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.price != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, DoubleSerializer, value.price)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.salesPrice != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, DoubleSerializer, value.salesPrice)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || value.valuePrice != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, DoubleSerializer, value.valuePrice)
        }
        output.encodeStringElement(serialDesc, 6, value.currency)
        if (output.shouldEncodeElementDefault(serialDesc, 7) || value.variants != null) {
            // The serializers for list elements come from ProductDto.lazySerializers, indexed by
            // the same element number (7 here). That array must keep its positions aligned with
            // this descriptor.
            output.encodeNullableSerializableElement(
                serialDesc,
                7,
                ProductDto.lazySerializers[7].value,
                value.variants
            )
        }

        // Written unconditionally with the non-nullable serializer, because image is required and
        // has no default to skip.
        output.encodeSerializableElement(serialDesc, 8, ImageDtoSerializer, value.image)
        if (output.shouldEncodeElementDefault(serialDesc, 9) || value.productFlags != null) {
            output.encodeNullableSerializableElement(
                serialDesc,
                9,
                ProductDto.lazySerializers[9].value,
                value.productFlags
            )
        }
        if (output.shouldEncodeElementDefault(serialDesc, 10) || value.moreGiftsOffers != null) {
            output.encodeNullableSerializableElement(
                serialDesc,
                10,
                ProductDto.lazySerializers[10].value,
                value.moreGiftsOffers
            )
        }
        if (output.shouldEncodeElementDefault(serialDesc, 11) || value.variantsInfo != null) {
            output.encodeNullableSerializableElement(
                serialDesc,
                11,
                ProductDto.lazySerializers[11].value,
                value.variantsInfo
            )
        }
        if (output.shouldEncodeElementDefault(serialDesc, 12) || value.defaultVariantId != null) {
            output.encodeNullableSerializableElement(serialDesc, 12, StringSerializer, value.defaultVariantId)
        }
        // The comparison uses equals against a newly built TypeDto(). type is therefore skipped
        // only when it equals that default instance under TypeDto's equality.
        if (output.shouldEncodeElementDefault(serialDesc, 13) || value.type != TypeDto()) {
            output.encodeSerializableElement(serialDesc, 13, TypeDtoSerializer, value.type)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 14) || value.inventory != null) {
            output.encodeNullableSerializableElement(serialDesc, 14, InventoryDtoSerializer, value.inventory)
        }
        // A float is written when it is not 0.0f. For example, bvAnswersCount = 3.0f is written,
        // while 0.0f is omitted unless the format encodes defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 15) || value.bvAnswersCount.compareTo(0.0f) != 0) {
            output.encodeFloatElement(serialDesc, 15, value.bvAnswersCount)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 16) || value.bvAverageRating.compareTo(0.0f) != 0) {
            output.encodeFloatElement(serialDesc, 16, value.bvAverageRating)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 17) || value.bvQuestionsCount.compareTo(0.0f) != 0) {
            output.encodeFloatElement(serialDesc, 17, value.bvQuestionsCount)
        }
        // The default here is 5.0f. A rating range of 4.0f is written, 5.0f is skipped, and 0.0f
        // is written, since it differs from this element's default.
        if (output.shouldEncodeElementDefault(serialDesc, 18) || value.bvRatingRange.compareTo(5.0f) != 0) {
            output.encodeFloatElement(serialDesc, 18, value.bvRatingRange)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 19) || value.bvRecommendedCount.compareTo(0.0f) != 0) {
            output.encodeFloatElement(serialDesc, 19, value.bvRecommendedCount)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 20) || value.bvReviewCount.compareTo(0.0f) != 0) {
            output.encodeFloatElement(serialDesc, 20, value.bvReviewCount)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 21) || value.longDescription != null) {
            output.encodeNullableSerializableElement(serialDesc, 21, StringSerializer, value.longDescription)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 22) || value.ingredients != null) {
            output.encodeNullableSerializableElement(serialDesc, 22, StringSerializer, value.ingredients)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 23) || value.tips != null) {
            output.encodeNullableSerializableElement(serialDesc, 23, StringSerializer, value.tips)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 24) || value.usage != null) {
            output.encodeNullableSerializableElement(serialDesc, 24, StringSerializer, value.usage)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 25) || value.testResults != null) {
            output.encodeNullableSerializableElement(serialDesc, 25, StringSerializer, value.testResults)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 26) || value.clinicalTest != null) {
            output.encodeNullableSerializableElement(serialDesc, 26, StringSerializer, value.clinicalTest)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 27) || value.notes != null) {
            output.encodeNullableSerializableElement(serialDesc, 27, StringSerializer, value.notes)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 28) || value.moreInformation != null) {
            output.encodeNullableSerializableElement(serialDesc, 28, StringSerializer, value.moreInformation)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 29) || value.giftsWithPurchase != null) {
            output.encodeNullableSerializableElement(
                serialDesc,
                29,
                ProductDto.lazySerializers[29].value,
                value.giftsWithPurchase
            )
        }
        // Only true is written by default. false matches the default and is dropped unless the
        // format encodes defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 30) || value.showNotifyMeButton != false) {
            output.encodeBooleanElement(serialDesc, 30, value.showNotifyMeButton)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 31) || value.routineCarouselProductIDs != null) {
            output.encodeNullableSerializableElement(
                serialDesc,
                31,
                ProductDto.lazySerializers[31].value,
                value.routineCarouselProductIDs
            )
        }
        if (output.shouldEncodeElementDefault(serialDesc, 32) || value.routineProductIDs != null) {
            output.encodeNullableSerializableElement(
                serialDesc,
                32,
                ProductDto.lazySerializers[32].value,
                value.routineProductIDs
            )
        }
        if (output.shouldEncodeElementDefault(serialDesc, 33) || value.routineSelectedIDs != null) {
            output.encodeNullableSerializableElement(
                serialDesc,
                33,
                ProductDto.lazySerializers[33].value,
                value.routineSelectedIDs
            )
        }
        if (output.shouldEncodeElementDefault(serialDesc, 34) || value.setProducts != null) {
            output.encodeNullableSerializableElement(
                serialDesc,
                34,
                ProductDto.lazySerializers[34].value,
                value.setProducts
            )
        }
        if (output.shouldEncodeElementDefault(serialDesc, 35) || value.youtubeVideos != null) {
            output.encodeNullableSerializableElement(
                serialDesc,
                35,
                ProductDto.lazySerializers[35].value,
                value.youtubeVideos
            )
        }
        // A nullable Double uses the same non-null check as the prices at indexes 3 to 5. It does
        // not compare against zero the way the Float counters do.
        if (output.shouldEncodeElementDefault(serialDesc, 36) || value.loyaltyPointPotentiallyGained != null) {
            output.encodeNullableSerializableElement(
                serialDesc,
                36,
                DoubleSerializer,
                value.loyaltyPointPotentiallyGained
            )
        }
        if (output.shouldEncodeElementDefault(serialDesc, 37) || value.master != null) {
            output.encodeNullableSerializableElement(serialDesc, 37, MasterDtoSerializer, value.master)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 38) || value.breadcrumbs != null) {
            output.encodeNullableSerializableElement(
                serialDesc,
                38,
                ProductDto.lazySerializers[38].value,
                value.breadcrumbs
            )
        }
        if (output.shouldEncodeElementDefault(serialDesc, 39) || value.variationTemplate != null) {
            output.encodeNullableSerializableElement(serialDesc, 39, StringSerializer, value.variationTemplate)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 40) || value.variantsCount != null) {
            output.encodeNullableSerializableElement(serialDesc, 40, IntSerializer, value.variantsCount)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 41) || value.productSlug != null) {
            output.encodeNullableSerializableElement(serialDesc, 41, StringSerializer, value.productSlug)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 42) || value.responsibleBeauty != null) {
            output.encodeNullableSerializableElement(
                serialDesc,
                42,
                ProductDto.lazySerializers[42].value,
                value.responsibleBeauty
            )
        }

        // Closes the structure opened by beginStructure. Formats may only finish writing the
        // object here.
        output.endStructure(serialDesc)
    }

    /**
     * Pulls element indexes from the format until it reports DECODE_DONE. Each index stores its
     * value into a matching local and sets that element's bit in a seen mask. An index outside 0
     * to 42 ends decoding with UnknownFieldException. Keys are accepted in any order. A key that
     * appears twice is decoded again, and the later value replaces the earlier one in the local.
     */
    override fun deserialize(decoder: Decoder): ProductDto {
        val serialDesc = descriptor

        // Seen-element flags: elements 0-31 in bitMask0, elements 32-42 in bitMask1
        var bitMask0 = 0
        // With 43 elements, one 32-bit Int cannot hold every seen flag. bitMask0 covers indexes 0
        // to 31, and bitMask1 covers 32 to 42 at bit position index minus 32.
        var bitMask1 = 0
        // Locals for elements that may be absent start as null, including the required ones. If id
        // is never read, localid reaches the constructor as null with bit 0 clear in bitMask0.
        var localid: String? = null
        var localbrand: BrandDto? = null
        var localname: String? = null
        var localprice: Double? = null
        var localsalesPrice: Double? = null
        var localvaluePrice: Double? = null
        var localcurrency: String? = null
        var localvariants: List<VariantDto?>? = null
        var localimage: ImageDto? = null
        var localproductFlags: List<String?>? = null
        var localmoreGiftsOffers: List<OfferDto?>? = null
        var localvariantsInfo: List<VariantsInfoDto?>? = null
        var localdefaultVariantId: String? = null
        var localtype: TypeDto? = null
        var localinventory: InventoryDto? = null
        // Primitive Float locals cannot be null, so they start at 0.0f. Whether an element was
        // actually read is known only from its mask bit, not from this value.
        var localbvAnswersCount: Float = 0.0f
        var localbvAverageRating: Float = 0.0f
        var localbvQuestionsCount: Float = 0.0f
        // This starts at 0.0f even though the element's default in serialize is 5.0f. When
        // "c_bvRatingRange" is absent, the constructor receives 0.0f together with a clear bit 18.
        var localbvRatingRange: Float = 0.0f
        var localbvRecommendedCount: Float = 0.0f
        var localbvReviewCount: Float = 0.0f
        var locallongDescription: String? = null
        var localingredients: String? = null
        var localtips: String? = null
        var localusage: String? = null
        var localtestResults: String? = null
        var localclinicalTest: String? = null
        var localnotes: String? = null
        var localmoreInformation: String? = null
        var localgiftsWithPurchase: List<String?>? = null
        // Starts false, which is also this element's default value in serialize.
        var localshowNotifyMeButton: Boolean = false
        var localroutineCarouselProductIDs: List<String?>? = null
        var localroutineProductIDs: List<String?>? = null
        var localroutineSelectedIDs: List<Any?>? = null
        var localsetProducts: List<String?>? = null
        var localyoutubeVideos: List<Any?>? = null
        var localloyaltyPointPotentiallyGained: Double? = null
        var localmaster: MasterDto? = null
        var localbreadcrumbs: List<BreadcrumbDto?>? = null
        var localvariationTemplate: String? = null
        var localvariantsCount: Int? = null
        var localproductSlug: String? = null
        var localresponsibleBeauty: List<String?>? = null

        // Every element read below goes through this composite decoder, which is closed by
        // endStructure once the loop finishes.
        val inp = decoder.beginStructure(serialDesc)
        // The labelled loop lets the DECODE_DONE branch leave the while loop itself, not just the
        // when expression.
        loop@ while (true) {
            // decodeElementIndex returns the descriptor index of the next key present in the
            // input. Any value that is neither DECODE_DONE nor in the range 0 to 42 falls to the
            // else branch and throws.
            when (val i = inp.decodeElementIndex(serialDesc)) {
                // DECODE_DONE is the format's signal that no elements remain. It is the only way
                // out of the loop that does not throw.
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    localid = inp.decodeStringElement(serialDesc, 0)
                    // Bit 0 is 1 shl 0, which is 1. Each later branch sets 1 shl index, so reading
                    // elements 0, 2 and 6 leaves bitMask0 = 1 + 4 + 64 = 69.
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    // The value decoded so far is passed as the previous value. A format that
                    // merges repeated elements can build on it, and otherwise the new value
                    // replaces it.
                    localbrand = inp.decodeNullableSerializableElement(
                        serialDesc,
                        1,
                        BrandDtoSerializer,
                        localbrand
                    )
                    bitMask0 = bitMask0 or (1 shl 1)
                }
                2 -> {
                    localname = inp.decodeStringElement(serialDesc, 2)
                    bitMask0 = bitMask0 or (1 shl 2)
                }
                3 -> {
                    localprice = inp.decodeNullableSerializableElement(
                        serialDesc,
                        3,
                        DoubleSerializer,
                        localprice
                    )
                    bitMask0 = bitMask0 or (1 shl 3)
                }
                4 -> {
                    localsalesPrice = inp.decodeNullableSerializableElement(
                        serialDesc,
                        4,
                        DoubleSerializer,
                        localsalesPrice
                    )
                    bitMask0 = bitMask0 or (1 shl 4)
                }
                5 -> {
                    localvaluePrice = inp.decodeNullableSerializableElement(
                        serialDesc,
                        5,
                        DoubleSerializer,
                        localvaluePrice
                    )
                    bitMask0 = bitMask0 or (1 shl 5)
                }
                6 -> {
                    localcurrency = inp.decodeStringElement(serialDesc, 6)
                    bitMask0 = bitMask0 or (1 shl 6)
                }
                // Here i is 7 within this branch, so lazySerializers[i] picks the same entry that
                // serialize uses with the literal 7.
                7 -> {
                    localvariants = inp.decodeNullableSerializableElement(
                        serialDesc,
                        7,
                        ProductDto.lazySerializers[i].value,
                        localvariants
                    )
                    bitMask0 = bitMask0 or (1 shl 7)
                }
                8 -> {
                    // Read with the non-nullable serializer. An explicit null for "image" is
                    // therefore not accepted as a value here.
                    localimage = inp.decodeSerializableElement(
                        serialDesc,
                        8,
                        ImageDtoSerializer,
                        localimage
                    )
                    bitMask0 = bitMask0 or (1 shl 8)
                }
                9 -> {
                    localproductFlags = inp.decodeNullableSerializableElement(
                        serialDesc,
                        9,
                        ProductDto.lazySerializers[i].value,
                        localproductFlags
                    )
                    bitMask0 = bitMask0 or (1 shl 9)
                }
                10 -> {
                    localmoreGiftsOffers = inp.decodeNullableSerializableElement(
                        serialDesc,
                        10,
                        ProductDto.lazySerializers[i].value,
                        localmoreGiftsOffers
                    )
                    bitMask0 = bitMask0 or (1 shl 10)
                }
                11 -> {
                    localvariantsInfo = inp.decodeNullableSerializableElement(
                        serialDesc,
                        11,
                        ProductDto.lazySerializers[i].value,
                        localvariantsInfo
                    )
                    bitMask0 = bitMask0 or (1 shl 11)
                }
                12 -> {
                    localdefaultVariantId = inp.decodeNullableSerializableElement(
                        serialDesc,
                        12,
                        StringSerializer,
                        localdefaultVariantId
                    )
                    bitMask0 = bitMask0 or (1 shl 12)
                }
                13 -> {
                    // type is non-nullable, so it is read with TypeDtoSerializer directly, not
                    // through the nullable element decode used for most optional objects.
                    localtype = inp.decodeSerializableElement(
                        serialDesc,
                        13,
                        TypeDtoSerializer,
                        localtype
                    )
                    bitMask0 = bitMask0 or (1 shl 13)
                }
                14 -> {
                    localinventory = inp.decodeNullableSerializableElement(
                        serialDesc,
                        14,
                        InventoryDtoSerializer,
                        localinventory
                    )
                    bitMask0 = bitMask0 or (1 shl 14)
                }
                15 -> {
                    localbvAnswersCount = inp.decodeFloatElement(serialDesc, 15)
                    bitMask0 = bitMask0 or (1 shl 15)
                }
                16 -> {
                    localbvAverageRating = inp.decodeFloatElement(serialDesc, 16)
                    bitMask0 = bitMask0 or (1 shl 16)
                }
                17 -> {
                    localbvQuestionsCount = inp.decodeFloatElement(serialDesc, 17)
                    bitMask0 = bitMask0 or (1 shl 17)
                }
                18 -> {
                    // A value present in the input replaces the 0.0f starting value, and bit 18
                    // (262144) records that it was supplied.
                    localbvRatingRange = inp.decodeFloatElement(serialDesc, 18)
                    bitMask0 = bitMask0 or (1 shl 18)
                }
                19 -> {
                    localbvRecommendedCount = inp.decodeFloatElement(serialDesc, 19)
                    bitMask0 = bitMask0 or (1 shl 19)
                }
                20 -> {
                    localbvReviewCount = inp.decodeFloatElement(serialDesc, 20)
                    bitMask0 = bitMask0 or (1 shl 20)
                }
                21 -> {
                    locallongDescription = inp.decodeNullableSerializableElement(
                        serialDesc,
                        21,
                        StringSerializer,
                        locallongDescription
                    )
                    bitMask0 = bitMask0 or (1 shl 21)
                }
                22 -> {
                    localingredients = inp.decodeNullableSerializableElement(
                        serialDesc,
                        22,
                        StringSerializer,
                        localingredients
                    )
                    bitMask0 = bitMask0 or (1 shl 22)
                }
                23 -> {
                    localtips = inp.decodeNullableSerializableElement(
                        serialDesc,
                        23,
                        StringSerializer,
                        localtips
                    )
                    bitMask0 = bitMask0 or (1 shl 23)
                }
                24 -> {
                    localusage = inp.decodeNullableSerializableElement(
                        serialDesc,
                        24,
                        StringSerializer,
                        localusage
                    )
                    bitMask0 = bitMask0 or (1 shl 24)
                }
                25 -> {
                    localtestResults = inp.decodeNullableSerializableElement(
                        serialDesc,
                        25,
                        StringSerializer,
                        localtestResults
                    )
                    bitMask0 = bitMask0 or (1 shl 25)
                }
                26 -> {
                    localclinicalTest = inp.decodeNullableSerializableElement(
                        serialDesc,
                        26,
                        StringSerializer,
                        localclinicalTest
                    )
                    bitMask0 = bitMask0 or (1 shl 26)
                }
                27 -> {
                    localnotes = inp.decodeNullableSerializableElement(
                        serialDesc,
                        27,
                        StringSerializer,
                        localnotes
                    )
                    bitMask0 = bitMask0 or (1 shl 27)
                }
                28 -> {
                    localmoreInformation = inp.decodeNullableSerializableElement(
                        serialDesc,
                        28,
                        StringSerializer,
                        localmoreInformation
                    )
                    bitMask0 = bitMask0 or (1 shl 28)
                }
                29 -> {
                    localgiftsWithPurchase = inp.decodeNullableSerializableElement(
                        serialDesc,
                        29,
                        ProductDto.lazySerializers[i].value,
                        localgiftsWithPurchase
                    )
                    bitMask0 = bitMask0 or (1 shl 29)
                }
                30 -> {
                    localshowNotifyMeButton = inp.decodeBooleanElement(serialDesc, 30)
                    bitMask0 = bitMask0 or (1 shl 30)
                }
                31 -> {
                    localroutineCarouselProductIDs = inp.decodeNullableSerializableElement(
                        serialDesc,
                        31,
                        ProductDto.lazySerializers[i].value,
                        localroutineCarouselProductIDs
                    )
                    // 1 shl 31 sets the sign bit. Once element 31 is seen, bitMask0 becomes
                    // negative, and that is still just one flag among 32.
                    bitMask0 = bitMask0 or (1 shl 31)
                }
                32 -> {
                    localroutineProductIDs = inp.decodeNullableSerializableElement(
                        serialDesc,
                        32,
                        ProductDto.lazySerializers[i].value,
                        localroutineProductIDs
                    )
                    // The counting restarts for the second mask: index 32 sets bit 0 of bitMask1,
                    // so bitMask1 = 1.
                    bitMask1 = bitMask1 or 1
                }
                33 -> {
                    localroutineSelectedIDs = inp.decodeNullableSerializableElement(
                        serialDesc,
                        33,
                        ProductDto.lazySerializers[i].value,
                        localroutineSelectedIDs
                    )
                    bitMask1 = bitMask1 or (1 shl 1)
                }
                34 -> {
                    localsetProducts = inp.decodeNullableSerializableElement(
                        serialDesc,
                        34,
                        ProductDto.lazySerializers[i].value,
                        localsetProducts
                    )
                    bitMask1 = bitMask1 or (1 shl 2)
                }
                35 -> {
                    localyoutubeVideos = inp.decodeNullableSerializableElement(
                        serialDesc,
                        35,
                        ProductDto.lazySerializers[i].value,
                        localyoutubeVideos
                    )
                    bitMask1 = bitMask1 or (1 shl 3)
                }
                36 -> {
                    localloyaltyPointPotentiallyGained = inp.decodeNullableSerializableElement(
                        serialDesc,
                        36,
                        DoubleSerializer,
                        localloyaltyPointPotentiallyGained
                    )
                    bitMask1 = bitMask1 or (1 shl 4)
                }
                37 -> {
                    localmaster = inp.decodeNullableSerializableElement(
                        serialDesc,
                        37,
                        MasterDtoSerializer,
                        localmaster
                    )
                    // Worked example: index 37 minus 32 gives bit 5, so reading "master" adds 32
                    // to bitMask1.
                    bitMask1 = bitMask1 or (1 shl 5)
                }
                38 -> {
                    localbreadcrumbs = inp.decodeNullableSerializableElement(
                        serialDesc,
                        38,
                        ProductDto.lazySerializers[i].value,
                        localbreadcrumbs
                    )
                    bitMask1 = bitMask1 or (1 shl 6)
                }
                39 -> {
                    localvariationTemplate = inp.decodeNullableSerializableElement(
                        serialDesc,
                        39,
                        StringSerializer,
                        localvariationTemplate
                    )
                    bitMask1 = bitMask1 or (1 shl 7)
                }
                40 -> {
                    localvariantsCount = inp.decodeNullableSerializableElement(
                        serialDesc,
                        40,
                        IntSerializer,
                        localvariantsCount
                    )
                    bitMask1 = bitMask1 or (1 shl 8)
                }
                41 -> {
                    localproductSlug = inp.decodeNullableSerializableElement(
                        serialDesc,
                        41,
                        StringSerializer,
                        localproductSlug
                    )
                    bitMask1 = bitMask1 or (1 shl 9)
                }
                42 -> {
                    localresponsibleBeauty = inp.decodeNullableSerializableElement(
                        serialDesc,
                        42,
                        ProductDto.lazySerializers[i].value,
                        localresponsibleBeauty
                    )
                    // Index 42 sets bit 10 of bitMask1. If all of indexes 32 to 42 are present,
                    // bitMask1 equals 2047, which is eleven low bits set.
                    bitMask1 = bitMask1 or (1 shl 10)
                }

                else -> throw UnknownFieldException(i)
            }
        }

        // Called only after DECODE_DONE, so the format sees the whole object consumed before the
        // result is built.
        inp.endStructure(serialDesc)

        // Both masks come first, followed by all 43 values in element index order. This argument
        // order must match ProductDto's mask-taking constructor exactly, because many neighbouring
        // arguments share a type and a swap would not be caught by type checking.
        return ProductDto(
            bitMask0, bitMask1,
            localid, localbrand, localname, localprice, localsalesPrice, localvaluePrice,
            localcurrency, localvariants, localimage, localproductFlags, localmoreGiftsOffers,
            localvariantsInfo, localdefaultVariantId, localtype, localinventory,
            localbvAnswersCount, localbvAverageRating, localbvQuestionsCount, localbvRatingRange,
            localbvRecommendedCount, localbvReviewCount, locallongDescription, localingredients,
            localtips, localusage, localtestResults, localclinicalTest, localnotes,
            localmoreInformation, localgiftsWithPurchase, localshowNotifyMeButton, localroutineCarouselProductIDs,
            localroutineProductIDs, localroutineSelectedIDs, localsetProducts, localyoutubeVideos,
            localloyaltyPointPotentiallyGained, localmaster, localbreadcrumbs, localvariationTemplate,
            localvariantsCount, localproductSlug, localresponsibleBeauty
        )
    }

    /**
     * Returns one serializer per element in index order. Elements that may be null are wrapped
     * with .nullable, so their descriptors report nullability. The descriptor built with this
     * object reads its element descriptors from this array.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // 43 entries, matching the descriptor count. The non-nullable ones are id, name, currency
        // (StringSerializer), image (ImageDtoSerializer), type (TypeDtoSerializer), the six Floats
        // and the Boolean, which mirrors the non-null properties handled in serialize.
        return arrayOf(
            StringSerializer,
            BrandDtoSerializer.nullable,
            StringSerializer,
            DoubleSerializer.nullable,
            DoubleSerializer.nullable,
            DoubleSerializer.nullable,
            StringSerializer,
            ProductDto.lazySerializers[7].value.nullable,
            ImageDtoSerializer,
            ProductDto.lazySerializers[9].value.nullable,
            ProductDto.lazySerializers[10].value.nullable,
            ProductDto.lazySerializers[11].value.nullable,
            StringSerializer.nullable,
            TypeDtoSerializer,
            InventoryDtoSerializer.nullable,
            FloatSerializer,
            FloatSerializer,
            FloatSerializer,
            FloatSerializer,
            FloatSerializer,
            FloatSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            ProductDto.lazySerializers[29].value.nullable,
            BooleanSerializer,
            ProductDto.lazySerializers[31].value.nullable,
            ProductDto.lazySerializers[32].value.nullable,
            ProductDto.lazySerializers[33].value.nullable,
            ProductDto.lazySerializers[34].value.nullable,
            ProductDto.lazySerializers[35].value.nullable,
            DoubleSerializer.nullable,
            MasterDtoSerializer.nullable,
            ProductDto.lazySerializers[38].value.nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
            StringSerializer.nullable,
            ProductDto.lazySerializers[42].value.nullable,
        )
    }
}
