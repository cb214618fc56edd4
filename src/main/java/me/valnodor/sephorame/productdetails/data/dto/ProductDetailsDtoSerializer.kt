/*
 * Converts ProductDetailsDto to and from any kotlinx.serialization format through a fixed list of
 * 50 elements, each with an index from 0 to 49. The descriptor sets each element's serial name,
 * index and optionality. serialize writes elements by those indices, childSerializers gives each
 * element's serializer in the same order, and deserialize accepts keys in any order while
 * recording which ones arrived in two bit masks. The index ties all of these together. Adding,
 * removing or moving an element therefore means changing the descriptor, both loops,
 * childSerializers, the mask bits and the constructor argument list at the same time.
 */
package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import brand.BrandDto
import brand.BrandDtoSerializer

/**
 * A singleton whose only state is the immutable descriptor, so one instance serves every call.
 * Implementing GeneratedSerializer adds childSerializers() to the usual serialize and deserialize
 * pair. List-shaped elements do not get their serializers here; they come from
 * ProductDetailsDto.childSerializers, read at the matching element index.
 */
object ProductDetailsDtoSerializer : GeneratedSerializer<ProductDetailsDto> {

    /**
     * The descriptor receives this object so it can look up element serializers through
     * childSerializers(). The count 50 must equal the number of addElement calls below, and it
     * bounds the indices 0..49 used throughout. The boolean in each addElement call is isOptional.
     * Only id, name, currency and images pass false.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productdetails.data.dto.ProductDetailsDto", this, 50)
            .apply {
                // Call order assigns indices, so this first call is index 0 and each later call
                // takes the next number; inserting a line shifts every later index.
                addElement("id", false)
                // Serial names with the c_ prefix differ from the Kotlin property names used below
                // (c_brand is read into brand), so the key in the encoded form comes from these
                // strings, not from the properties.
                addElement("c_brand", true)
                addElement("name", false)
                // Indices 3 to 5 are the three nullable Double prices; an absent price and an
                // explicit null both end up as null in the property.
                addElement("c_price", true)
                addElement("c_salesPrice", true)
                addElement("c_valuePrice", true)
                // currency, index 6, is required and is always written as a plain string, with no
                // default check.
                addElement("currency", false)
                addElement("variants", true)
                // images, index 8, is required and is the only list element handled without a
                // nullable wrapper on both the write and read side.
                addElement("images", false)
                addElement("c_productFlags", true)
                addElement("c_product_sku_coverage", true)
                addElement("c_more_gifts_offers", true)
                addElement("c_variantsInfo", true)
                addElement("c_default_variant_id", true)
                // type, index 14, is optional but not nullable. When encoding, its default is
                // found by comparing against a fresh TypeDto().
                addElement("type", true)
                addElement("inventory", true)
                // Indices 16 to 21 are Float elements. Each one's omission test in serialize
                // compares against a fixed default: 5f for c_bvRatingRange at index 19 and 0f for
                // the other five.
                addElement("c_bvAnswersCount", true)
                addElement("c_bvAverageRating", true)
                addElement("c_bvQuestionsCount", true)
                addElement("c_bvRatingRange", true)
                addElement("c_bvRecommendedCount", true)
                addElement("c_bvReviewCount", true)
                addElement("longDescription", true)
                addElement("c_ingredients", true)
                addElement("c_tips", true)
                addElement("c_usage", true)
                addElement("c_testResults", true)
                addElement("c_clinicalTest", true)
                addElement("c_notes", true)
                addElement("c_moreInformation", true)
                addElement("c_gifts_with_purchase", true)
                // c_showNotifyMeButton, index 31, is the last element tracked in the first read
                // mask; its flag is the sign bit.
                addElement("c_showNotifyMeButton", true)
                // From index 32 on, read flags go into the second mask at bit position index minus
                // 32.
                addElement("c_routineCarouselProductIDs", true)
                addElement("c_routineProductIDs", true)
                addElement("c_routineSelectedIDs", true)
                addElement("setProducts", true)

                addElement("c_youtubeVideos", true)
                addElement("c_loyaltyPointPotentiallyGained", true)
                addElement("master", true)
                addElement("reviews", true)
                addElement("c_variationTemplate", true)
                addElement("c_variantsCount", true)
                addElement("c_productSlug", true)
                addElement("recommendedProductIds", true)
                addElement("c_breadcrumbs", true)
                addElement("c_productNature", true)
                addElement("c_productCible", true)
                addElement("c_productMarche", true)
                addElement("c_productRange", true)
                // Index 49 is the last element. A new element would be index 50, and the count
                // passed to the descriptor above would have to become 51.
                addElement("c_responsibleBeauty", true)
            }

    /**
     * Writes the four required elements (0, 2, 6 and 8) unconditionally. Every other element is
     * written only if the format asks for defaults through shouldEncodeElementDefault or the value
     * differs from its default. Elements go out in ascending index order. Example: with defaults
     * off, a product with price 12.5 and salesPrice null writes c_price as 12.5 and skips
     * c_salesPrice entirely. The key is then absent from the output rather than present with a
     * null value.
     */
    override fun serialize(encoder: Encoder, value: ProductDetailsDto) {
        // beginStructure returns the composite writer that all element writes go through; the
        // endStructure call at the end of the method must pair with it.
        val compositeOutput = encoder.beginStructure(descriptor)
        // The DTO's shared serializer table is indexed by element number, so entry k here must be
        // the serializer for element k of the descriptor.
        val tmpSerializers = ProductDetailsDto.childSerializers
        compositeOutput.encodeStringElement(descriptor, 0, value.id)
        // Pattern for each nullable optional element: with defaults off, a null value is skipped;
        // with defaults on, null is written explicitly through the nullable encode call.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.brand != null) {
            // brand uses BrandDtoSerializer directly rather than a table entry, and
            // childSerializers wraps the same serializer with .nullable at index 1.
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = BrandDtoSerializer,
                value = value.brand
            )
        }
        // name, index 2, is required like id, so it has no default check.
        compositeOutput.encodeStringElement(descriptor, 2, value.name)
        // Only null counts as the default for the prices: a price of 0.0 is non-null and is
        // therefore written.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.price != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 3,
                serializer = Double.serializer(),
                value = value.price
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.salesPrice != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 4,
                serializer = Double.serializer(),
                value = value.salesPrice
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.valuePrice != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 5,
                serializer = Double.serializer(),
                value = value.valuePrice
            )
        }
        compositeOutput.encodeStringElement(descriptor, 6, value.currency)
        // variants reads table entry 7. The same entry appears in childSerializers and in
        // deserialize; only childSerializers wraps it in .nullable.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 7) || value.variants != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 7,
                serializer = tmpSerializers[7].value,
                value = value.variants
            )
        }
        // images has no condition around it and uses encodeSerializableElement, matching the
        // non-nullable entry 8 in childSerializers and the non-nullable decode call in
        // deserialize.
        compositeOutput.encodeSerializableElement(
            descriptor = descriptor,
            index = 8,
            serializer = tmpSerializers[8].value,
            value = value.images
        )
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 9) || value.productFlags != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 9,
                serializer = tmpSerializers[9].value,
                value = value.productFlags
            )
        }
        // productSkuCoverage and defaultVariantId (index 13) are nullable strings serialized with
        // String.serializer() rather than table entries.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 10) || value.productSkuCoverage != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 10,
                serializer = String.serializer(),
                value = value.productSkuCoverage
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 11) || value.moreGiftsOffers != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 11,
                serializer = tmpSerializers[11].value,
                value = value.moreGiftsOffers
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 12) || value.variantsInfo != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 12,
                serializer = tmpSerializers[12].value,
                value = value.variantsInfo
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 13) || value.defaultVariantId != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 13,
                serializer = String.serializer(),
                value = value.defaultVariantId
            )
        }
        // type has a non-null default, so the omission test is equality with a newly built
        // TypeDto(). A value equal to that default is skipped unless defaults are requested. The
        // test goes through TypeDto's equals: with reference equality a fresh instance never
        // matches, and the element would always be written.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 14) || value.type != TypeDto()) {
            compositeOutput.encodeSerializableElement(
                descriptor = descriptor,
                index = 14,
                serializer = TypeDto.serializer(),
                value = value.type
            )
        }
        // inventory uses the companion serializer of InventoryDto, and only null is treated as its
        // default.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 15) || value.inventory != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 15,
                serializer = InventoryDto.serializer(),
                value = value.inventory
            )
        }
        // Float elements are compared with compareTo rather than written unconditionally. With
        // defaults off, bvAnswersCount 0f is skipped and 3f is written as c_bvAnswersCount.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 16) || value.bvAnswersCount.compareTo(0f) != 0) {
            compositeOutput.encodeFloatElement(descriptor, 16, value.bvAnswersCount)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 17) || value.bvAverageRating.compareTo(0f) != 0) {
            compositeOutput.encodeFloatElement(descriptor, 17, value.bvAverageRating)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 18) || value.bvQuestionsCount.compareTo(0f) != 0) {
            compositeOutput.encodeFloatElement(descriptor, 18, value.bvQuestionsCount)
        }
        // This element's default is 5f, not 0f. With defaults off, 5f is omitted while 4f or 0f
        // goes out as c_bvRatingRange, so a zero here is written even though zero is skipped for
        // the neighbouring counters.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 19) || value.bvRatingRange.compareTo(5f) != 0) {
            compositeOutput.encodeFloatElement(descriptor, 19, value.bvRatingRange)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 20) || value.bvRecommendedCount.compareTo(0f) != 0) {
            compositeOutput.encodeFloatElement(descriptor, 20, value.bvRecommendedCount)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 21) || value.bvReviewCount.compareTo(0f) != 0) {
            compositeOutput.encodeFloatElement(descriptor, 21, value.bvReviewCount)
        }
        // Indices 22 to 29 are nullable text fields, each skipped only when null. An empty string
        // is not null and is written.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 22) || value.longDescription != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 22,
                serializer = String.serializer(),
                value = value.longDescription
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 23) || value.ingredients != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 23,
                serializer = String.serializer(),
                value = value.ingredients
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 24) || value.tips != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 24,
                serializer = String.serializer(),
                value = value.tips
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 25) || value.usage != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 25,
                serializer = String.serializer(),
                value = value.usage
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 26) || value.testResults != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 26,
                serializer = String.serializer(),
                value = value.testResults
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 27) || value.clinicalTest != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 27,
                serializer = String.serializer(),
                value = value.clinicalTest
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 28) || value.notes != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 28,
                serializer = String.serializer(),
                value = value.notes
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 29) || value.moreInformation != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 29,
                serializer = String.serializer(),
                value = value.moreInformation
            )
        }
        // giftsWithPurchase reads table entry 30; indices 32 to 36, 43, 44 and 49 use table
        // entries the same way.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 30) || value.giftsWithPurchase != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 30,
                serializer = tmpSerializers[30].value,
                value = value.giftsWithPurchase
            )
        }
        // For this Boolean the default is false, so the value itself is the test. true is always
        // written, and false only when defaults are requested.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 31) || value.showNotifyMeButton) {
            compositeOutput.encodeBooleanElement(descriptor, 31, value.showNotifyMeButton)
        }
        // Indices 32 to 36 are all lists whose element types are set by the DTO's table entries,
        // not by this serializer.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 32) || value.routineCarouselProductIDs != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 32,
                serializer = tmpSerializers[32].value,
                value = value.routineCarouselProductIDs
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 33) || value.routineProductIDs != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 33,
                serializer = tmpSerializers[33].value,
                value = value.routineProductIDs
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 34) || value.routineSelectedIDs != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 34,
                serializer = tmpSerializers[34].value,
                value = value.routineSelectedIDs
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 35) || value.setProducts != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 35,
                serializer = tmpSerializers[35].value,
                value = value.setProducts
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 36) || value.youtubeVideos != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 36,
                serializer = tmpSerializers[36].value,
                value = value.youtubeVideos
            )
        }
        // loyaltyPointPotentiallyGained is a nullable Double; as with the prices, 0.0 is written
        // and only null is skipped.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 37) || value.loyaltyPointPotentiallyGained != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 37,
                serializer = Double.serializer(),
                value = value.loyaltyPointPotentiallyGained
            )
        }
        // master and reviews (index 39) use their own companion serializers rather than table
        // entries.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 38) || value.master != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 38,
                serializer = MasterDto.serializer(),
                value = value.master
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 39) || value.reviews != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 39,
                serializer = ProductReviewsDto.serializer(),
                value = value.reviews
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 40) || value.variationTemplate != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 40,
                serializer = String.serializer(),
                value = value.variationTemplate
            )
        }
        // variantsCount is a nullable Int: 0 is a real value and is written, and only null is
        // skipped.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 41) || value.variantsCount != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 41,
                serializer = Int.serializer(),
                value = value.variantsCount
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 42) || value.productSlug != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 42,
                serializer = String.serializer(),
                value = value.productSlug
            )
        }
        // recommendedProductIds and breadcrumbs (index 44) use table entries 43 and 44.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 43) || value.recommendedProductIds != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 43,
                serializer = tmpSerializers[43].value,
                value = value.recommendedProductIds
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 44) || value.breadcrumbs != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 44,
                serializer = tmpSerializers[44].value,
                value = value.breadcrumbs
            )
        }
        // Indices 45 to 48 are nullable strings following the same null-means-skip rule as the
        // text fields above.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 45) || value.productNature != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 45,
                serializer = String.serializer(),
                value = value.productNature
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 46) || value.productCible != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 46,
                serializer = String.serializer(),
                value = value.productCible
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 47) || value.productMarche != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 47,
                serializer = String.serializer(),
                value = value.productMarche
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 48) || value.productRange != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 48,
                serializer = String.serializer(),
                value = value.productRange
            )
        }
        // Last element, index 49, using table entry 49; a new element would be written after this
        // block with index 50.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 49) || value.responsibleBeauty != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 49,
                serializer = tmpSerializers[49].value,
                value = value.responsibleBeauty
            )
        }
        // Closes the structure opened at the top. For a format such as JSON this ends the object,
        // so leaving it out would produce unterminated output.
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Returns one serializer per element, 50 entries in descriptor index order; the positional
     * comments are the indices. Only indices 0, 2, 6, 8, 14, 16 to 21 and 31 are non-nullable,
     * exactly the elements that serialize writes without the nullable encode call. An entry out of
     * step with the descriptor would report the wrong type for that element.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Same shared table as in serialize and deserialize; reading .value at index k yields the
        // serializer for element k.
        val tmpSerializers = ProductDetailsDto.childSerializers
        return arrayOf<KSerializer<out Any?>>(
            /*[0]*/String.serializer(),
            /*[1]*/BrandDtoSerializer.nullable,
            /*[2]*/String.serializer(),
            /*[3]*/Double.serializer().nullable,
            /*[4]*/Double.serializer().nullable,
            /*[5]*/Double.serializer().nullable,
            /*[6]*/String.serializer(),
            /*[7]*/tmpSerializers[7].value.nullable,
            /*[8]*/tmpSerializers[8].value,
            /*[9]*/tmpSerializers[9].value.nullable,
            /*[10]*/String.serializer().nullable,
            /*[11]*/tmpSerializers[11].value.nullable,
            /*[12]*/tmpSerializers[12].value.nullable,
            /*[13]*/String.serializer().nullable,
            /*[14]*/
            TypeDto.serializer(),
            /*[15]*/InventoryDto.serializer().nullable,
            /*[16]*/Float.serializer(),
            /*[17]*/Float.serializer(),
            /*[18]*/Float.serializer(),
            /*[19]*/Float.serializer(),
            /*[20]*/Float.serializer(),
            /*[21]*/Float.serializer(),
            /*[22]*/String.serializer().nullable,
            /*[23]*/String.serializer().nullable,
            /*[24]*/String.serializer().nullable,
            /*[25]*/String.serializer().nullable,
            /*[26]*/String.serializer().nullable,
            /*[27]*/String.serializer().nullable,
            /*[28]*/String.serializer().nullable,
            /*[29]*/String.serializer().nullable,
            /*[30]*/tmpSerializers[30].value.nullable,
            /*[31]*/Boolean.serializer(),
            /*[32]*/tmpSerializers[32].value.nullable,
            /*[33]*/tmpSerializers[33].value.nullable,
            /*[34]*/tmpSerializers[34].value.nullable,
            /*[35]*/tmpSerializers[35].value.nullable,

            /*[36]*/tmpSerializers[36].value.nullable,
            /*[37]*/Double.serializer().nullable,
            /*[38]*/MasterDto.serializer().nullable,
            /*[39]*/ProductReviewsDto.serializer().nullable,
            /*[40]*/String.serializer().nullable,
            /*[41]*/Int.serializer().nullable,
            /*[42]*/String.serializer().nullable,
            /*[43]*/tmpSerializers[43].value.nullable,
            /*[44]*/tmpSerializers[44].value.nullable,
            /*[45]*/String.serializer().nullable,
            /*[46]*/String.serializer().nullable,
            /*[47]*/String.serializer().nullable,
            /*[48]*/String.serializer().nullable,
            /*[49]*/tmpSerializers[49].value.nullable,
        )
    }

    /**
     * Reads elements in whatever order decodeElementIndex reports them, stores each into a local,
     * and sets the matching bit in one of two masks. After the end marker it builds the DTO from
     * both masks and all 50 locals. The loop itself enforces no required element. A missing id
     * reaches the constructor as null with bit 0x1 clear.
     */
    override fun deserialize(decoder: Decoder): ProductDetailsDto {
        // Local copy of the descriptor property, used by every decode call in this method.
        val descriptor = this.descriptor
        // Opens the composite reader; it must be closed with endStructure after the loop and
        // before the DTO is built.
        val compositeInput = decoder.beginStructure(descriptor)

        // Loop control; only the -1 end-of-structure code from decodeElementIndex sets it to
        // false.
        var flag = true
        // Bit masks of the elements read (0..31 and 32..49); the constructor uses them
        // to apply defaults and to check required fields.
        var index = 0
        // Second read mask, for elements 32 to 49. Element k sets bit k minus 32; for example,
        // element 45 sets 0x2000, which is 1 shl 13.
        var index2 = 0
        // Same table as in serialize, indexed by element number, so table entry k always decodes
        // element k.
        val tmpSerializers = ProductDetailsDto.childSerializers

        // Each local starts null, or 0f or false for primitives, and keeps that value if its key
        // never appears in the input.
        var id: String? = null
        var brand: BrandDto? = null
        var name: String? = null
        var price: Double? = null
        var salesPrice: Double? = null
        var valuePrice: Double? = null
        var currency: String? = null
        // List locals are typed List<Any>?; the actual element type comes from the table
        // serializer read at the same index when decoding.
        var variants: List<Any>? = null
        var images: List<Any>? = null
        var productFlags: List<Any>? = null
        var productSkuCoverage: String? = null
        var moreGiftsOffers: List<Any>? = null
        var variantsInfo: List<Any>? = null
        var defaultVariantId: String? = null
        // type is held as nullable here because nothing has been read yet, even though the element
        // is non-nullable in childSerializers.
        var type: TypeDto? = null
        var inventory: InventoryDto? = null
        // The Float locals all start at 0f, including bvRatingRange, whose encode-side default is
        // 5f. Only the mask bit shows whether a value came from the input.
        var bvAnswersCount: Float = 0f
        var bvAverageRating: Float = 0f
        var bvQuestionsCount: Float = 0f
        var bvRatingRange: Float = 0f
        var bvRecommendedCount: Float = 0f
        var bvReviewCount: Float = 0f
        var longDescription: String? = null
        var ingredients: String? = null
        var tips: String? = null
        var usage: String? = null
        var testResults: String? = null
        var clinicalTest: String? = null
        var notes: String? = null
        var moreInformation: String? = null
        var giftsWithPurchase: List<Any>? = null
        // Starts false; bit 31 of the first mask separates an input false from an absent key.
        var showNotifyMeButton: Boolean = false
        var routineCarouselProductIDs: List<Any>? = null
        var routineProductIDs: List<Any>? = null
        var routineSelectedIDs: List<Any>? = null
        var setProducts: List<Any>? = null

        var youtubeVideos: List<Any>? = null
        var loyaltyPointPotentiallyGained: Double? = null

        var master: MasterDto? = null

        var reviews: ProductReviewsDto? = null
        var variationTemplate: String? = null
        var variantsCount: Int? = null

        var productSlug: String? = null
        var recommendedProductIds: List<Any>? = null

        var breadcrumbs: List<Any>? = null
        var productNature: String? = null
        var productCible: String? = null
        var productMarche: String? = null
        var productRange: String? = null
        var responsibleBeauty: List<Any>? = null

        // Runs until the decoder signals the end of the structure; keys may arrive in any order,
        // and none is assumed to follow descriptor order.
        while (flag) {
            // decodeElementIndex gives the descriptor index of the next key, and -1 ends the loop.
            // Any other index outside 0..49 falls through to the else branch and throws
            // UnknownFieldException. A key seen twice runs its branch again; the later result
            // replaces the earlier one, which is passed in as previousValue.
            when (val decodeElementIndex = compositeInput.decodeElementIndex(descriptor)) {
                -1 -> flag = false
                // decodeStringElement yields a non-null String, and bit 0x1 records that id was
                // present.
                0 -> {
                    id = compositeInput.decodeStringElement(descriptor, 0)
                    index = index or 0x1
                }

                // An explicit null in the input still sets bit 0x2, so a key present with null is
                // distinguished from an absent key.
                1 -> {
                    brand =
                        compositeInput.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 1,
                            deserializer = BrandDtoSerializer,
                            previousValue = brand
                        )
                    index = index or 0x2
                }

                2 -> {
                    name = compositeInput.decodeStringElement(descriptor, 2)
                    index = index or 0x4
                }

                // price bit 0x8 is 1 shl 3, element 3; every branch in the first mask sets 1 shl
                // its own index.
                3 -> {
                    price = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 3,
                        deserializer = Double.serializer(),
                        previousValue = price
                    )
                    index = index or 0x8
                }

                4 -> {
                    salesPrice = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 4,
                        deserializer = Double.serializer(),
                        previousValue = salesPrice
                    )
                    index = index or 0x10
                }

                5 -> {
                    valuePrice = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 5,
                        deserializer = Double.serializer(),
                        previousValue = valuePrice
                    )
                    index = index or 0x20
                }

                6 -> {
                    currency = compositeInput.decodeStringElement(descriptor, 6)
                    index = index or 0x40
                }

                7 -> {
                    variants = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 7,
                        deserializer = tmpSerializers[7].value,
                        previousValue = variants
                    )
                    index = index or 0x80
                }

                // images uses the non-nullable decode call, matching the non-nullable table entry
                // 8 used when encoding.
                8 -> {
                    images = compositeInput.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 8,
                        deserializer = tmpSerializers[8].value,
                        previousValue = images
                    )
                    index = index or 0x100
                }

                9 -> {
                    productFlags = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 9,
                        deserializer = tmpSerializers[9].value,
                        previousValue = productFlags
                    )
                    index = index or 0x200
                }

                10 -> {
                    productSkuCoverage = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 10,
                        deserializer = String.serializer(),
                        previousValue = productSkuCoverage
                    )
                    index = index or 0x400
                }

                11 -> {
                    moreGiftsOffers = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 11,
                        deserializer = tmpSerializers[11].value,
                        previousValue = moreGiftsOffers
                    )
                    index = index or 0x800
                }

                12 -> {
                    variantsInfo = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 12,
                        deserializer = tmpSerializers[12].value,
                        previousValue = variantsInfo
                    )
                    index = index or 0x1000
                }

                13 -> {
                    defaultVariantId = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 13,
                        deserializer = String.serializer(),
                        previousValue = defaultVariantId
                    )
                    index = index or 0x2000
                }

                // type is read with TypeDto.serializer() and the non-nullable decode call, like
                // images.
                14 -> {
                    type = compositeInput.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 14,
                        deserializer = TypeDto.serializer(),
                        previousValue = type
                    )
                    index = index or 0x4000
                }

                15 -> {
                    inventory = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 15,
                        deserializer = InventoryDto.serializer(),
                        previousValue = inventory
                    )
                    index = index or 0x8000
                }

                // Float elements are read with decodeFloatElement directly, with no nullable
                // wrapper.
                16 -> {
                    bvAnswersCount = compositeInput.decodeFloatElement(descriptor, 16)
                    index = index or 0x10000
                }

                17 -> {
                    bvAverageRating = compositeInput.decodeFloatElement(descriptor, 17)
                    index = index or 0x20000
                }

                18 -> {
                    bvQuestionsCount = compositeInput.decodeFloatElement(descriptor, 18)
                    index = index or 0x40000
                }

                // bvRatingRange sets 0x80000, which is 1 shl 19, its element index.
                19 -> {
                    bvRatingRange = compositeInput.decodeFloatElement(descriptor, 19)
                    index = index or 0x80000
                }

                20 -> {
                    bvRecommendedCount = compositeInput.decodeFloatElement(descriptor, 20)
                    index = index or 0x100000
                }

                21 -> {
                    bvReviewCount = compositeInput.decodeFloatElement(descriptor, 21)
                    index = index or 0x200000
                }

                22 -> {
                    longDescription = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 22,
                        deserializer = String.serializer(),
                        previousValue = longDescription
                    )
                    // Text fields 22 to 29 set bits 0x400000 through 0x20000000, that is 1 shl 22
                    // through 1 shl 29.
                    index = index or 0x400000
                }

                23 -> {
                    ingredients = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 23,
                        deserializer = String.serializer(),
                        previousValue = ingredients
                    )
                    index = index or 0x800000
                }

                24 -> {
                    tips = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 24,
                        deserializer = String.serializer(),
                        previousValue = tips
                    )
                    index = index or 0x1000000
                }

                25 -> {
                    usage = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 25,
                        deserializer = String.serializer(),
                        previousValue = usage
                    )
                    index = index or 0x2000000
                }

                26 -> {
                    testResults = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 26,
                        deserializer = String.serializer(),
                        previousValue = testResults
                    )
                    index = index or 0x4000000
                }

                27 -> {
                    clinicalTest = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 27,
                        deserializer = String.serializer(),
                        previousValue = clinicalTest
                    )
                    index = index or 0x8000000
                }

                28 -> {
                    notes = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 28,
                        deserializer = String.serializer(),
                        previousValue = notes
                    )
                    index = index or 0x10000000
                }

                29 -> {
                    moreInformation = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 29,
                        deserializer = String.serializer(),
                        previousValue = moreInformation
                    )
                    index = index or 0x20000000
                }

                30 -> {
                    giftsWithPurchase = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 30,
                        deserializer = tmpSerializers[30].value,
                        previousValue = giftsWithPurchase
                    )
                    index = index or 0x40000000
                }

                // Bit 31 is the sign bit, so it is set with Int.MIN_VALUE (0x80000000). After this
                // branch the first mask is a negative Int, which is expected.
                31 -> {
                    showNotifyMeButton = compositeInput.decodeBooleanElement(descriptor, 31)
                    index = index or Int.MIN_VALUE
                }

                // First element of the second mask: element 32 maps to bit 0 of index2, so the bit
                // numbering restarts here.
                32 -> {
                    routineCarouselProductIDs = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 32,
                        deserializer = tmpSerializers[32].value,
                        previousValue = routineCarouselProductIDs
                    )
                    index2 = index2 or 0x1
                }

                33 -> {
                    routineProductIDs = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 33,
                        deserializer = tmpSerializers[33].value,
                        previousValue = routineProductIDs
                    )
                    index2 = index2 or 0x2
                }

                34 -> {
                    routineSelectedIDs = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 34,
                        deserializer = tmpSerializers[34].value,
                        previousValue = routineSelectedIDs
                    )
                    index2 = index2 or 0x4
                }

                35 -> {
                    setProducts = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 35,
                        deserializer = tmpSerializers[35].value,
                        previousValue = setProducts
                    )
                    index2 = index2 or 0x8
                }

                36 -> {
                    youtubeVideos = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 36,
                        deserializer = tmpSerializers[36].value,
                        previousValue = youtubeVideos
                    )
                    index2 = index2 or 0x10
                }

                // Element 37 sets 0x20 in index2, which is 1 shl (37 minus 32).
                37 -> {
                    loyaltyPointPotentiallyGained = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 37,
                        deserializer = Double.serializer(),
                        previousValue = loyaltyPointPotentiallyGained
                    )
                    index2 = index2 or 0x20
                }

                38 -> {
                    master = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 38,
                        deserializer = MasterDto.serializer(),
                        previousValue = master
                    )
                    index2 = index2 or 0x40
                }

                39 -> {
                    reviews = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 39,
                        deserializer = ProductReviewsDto.serializer(),
                        previousValue = reviews
                    )
                    index2 = index2 or 0x80
                }

                40 -> {
                    variationTemplate = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 40,
                        deserializer = String.serializer(),
                        previousValue = variationTemplate
                    )
                    index2 = index2 or 0x100
                }

                // variantsCount uses Int.serializer() wrapped by the nullable decode call, so an
                // input null is stored as null and not as 0.
                41 -> {
                    variantsCount = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 41,
                        deserializer = Int.serializer(),
                        previousValue = variantsCount
                    )
                    index2 = index2 or 0x200
                }

                42 -> {
                    productSlug = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 42,
                        deserializer = String.serializer(),
                        previousValue = productSlug
                    )
                    index2 = index2 or 0x400
                }

                43 -> {
                    recommendedProductIds = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 43,
                        deserializer = tmpSerializers[43].value,
                        previousValue = recommendedProductIds
                    )
                    index2 = index2 or 0x800
                }

                44 -> {
                    breadcrumbs = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 44,
                        deserializer = tmpSerializers[44].value,
                        previousValue = breadcrumbs
                    )
                    index2 = index2 or 0x1000
                }

                45 -> {
                    productNature = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 45,
                        deserializer = String.serializer(),
                        previousValue = productNature
                    )
                    index2 = index2 or 0x2000
                }

                46 -> {
                    productCible = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 46,
                        deserializer = String.serializer(),
                        previousValue = productCible
                    )
                    index2 = index2 or 0x4000
                }

                47 -> {
                    productMarche = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 47,
                        deserializer = String.serializer(),
                        previousValue = productMarche
                    )
                    index2 = index2 or 0x8000
                }

                48 -> {
                    productRange = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 48,
                        deserializer = String.serializer(),
                        previousValue = productRange
                    )
                    index2 = index2 or 0x10000
                }

                // Element 49 sets 0x20000, which is 1 shl 17, the highest bit used in index2.
                49 -> {
                    responsibleBeauty = compositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 49,
                        deserializer = tmpSerializers[49].value,
                        previousValue = responsibleBeauty
                    )
                    index2 = index2 or 0x20000
                }

                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        // Closes the reader before the DTO is built, so the decoder has consumed the whole
        // structure even when elements were skipped.
        compositeInput.endStructure(descriptor)
        // Passes the two masks first, then the 50 locals in descriptor index order. The call is
        // positional, so the constructor's parameter order must match this list exactly.
        return ProductDetailsDto(
            index,
            index2,
            id,
            brand,
            name,
            price,
            salesPrice,
            valuePrice,
            currency,
            variants,
            images,
            productFlags,
            productSkuCoverage,
            moreGiftsOffers,
            variantsInfo,
            defaultVariantId,
            type,
            inventory,
            bvAnswersCount,
            bvAverageRating,
            bvQuestionsCount,
            bvRatingRange,
            bvRecommendedCount,
            bvReviewCount,
            longDescription,
            ingredients,
            tips,
            usage,
            testResults,
            clinicalTest,
            notes,
            moreInformation,
            giftsWithPurchase,
            showNotifyMeButton,
            routineCarouselProductIDs,
            routineProductIDs,
            routineSelectedIDs,
            setProducts,
            youtubeVideos,
            loyaltyPointPotentiallyGained,
            master,
            reviews,
            variationTemplate,
            variantsCount,
            productSlug,
            recommendedProductIds,
            breadcrumbs,
            productNature,
            productCible,
            productMarche,
            productRange,
            responsibleBeauty,
        )
    }
}
