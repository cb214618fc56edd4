/*
 * Converts ProductPartOfSetDto to and from any kotlinx.serialization format through a descriptor
 * of 29 named elements with indices 0 to 28. The descriptor fixes each element's serial name and
 * index. serialize, childSerializers and deserialize all address elements by those same indices,
 * so the four lists must stay in step. Encoding always writes the five non-optional elements, and
 * writes each optional one only when it differs from its default or the encoder asks for defaults.
 * Decoding accepts elements in any order the decoder reports, records each one in a bit mask, and
 * passes the mask with the collected values to the ProductPartOfSetDto constructor.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package me.valnodor.sephorame.productdetails.data.dto

import brand.BrandDto
import brand.BrandDtoSerializer
import kotlinx.serialization.ExperimentalSerializationApi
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
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import productdetails.InventoryDto
import productdetails.MasterDto
import productdetails.ProductPartOfSetDto

/**
 * Stateless singleton, so one instance serves every encode and decode call; list-valued elements
 * borrow their serializers from ProductPartOfSetDto.lazySerializers at the same index as the
 * element.
 */
@Deprecated("")
object ProductPartOfSetDtoSerializer : GeneratedSerializer<ProductPartOfSetDto> {
  /**
   * The element count passed here, 29, must equal the number of addElement calls below; the second
   * addElement argument marks whether the element may be absent from input.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productdetails.data.dto.ProductPartOfSetDto", ProductPartOfSetDtoSerializer, 29).apply {
    addElement("id", false)
    // Serial names are the keys in the encoded form, so the brand property travels as "c_brand";
    // renaming a string here changes the wire format, not the Kotlin property.
    addElement("c_brand", true)
    addElement("currency", false)
    addElement("images", false)
    addElement("inventory", true)
    addElement("longDescription", true)
    addElement("name", false)
    addElement("c_salesPrice", true)
    addElement("c_price", true)
    addElement("c_productFlags", true)
    addElement("c_bvAverageRating", true)
    addElement("c_bvReviewCount", true)
    addElement("c_bvRatingRange", true)
    addElement("c_isLowStock", true)
    addElement("c_productAts", true)
    addElement("c_variantsInfo", true)
    addElement("c_ingredients", true)
    addElement("c_tips", true)
    addElement("c_usage", true)
    addElement("c_testResults", true)
    addElement("c_clinicalTest", true)
    addElement("c_notes", true)
    addElement("c_moreInformation", true)
    // Like id, currency, images and name, this element is declared non-optional, which makes five
    // elements that serialize writes unconditionally.
    addElement("c_default_variant_id", false)
    addElement("c_youtubeVideos", true)
    addElement("master", true)
    addElement("c_variationTemplate", true)
    addElement("c_variantsCount", true)
    addElement("c_responsibleBeauty", true)
  }

  /**
   * Writes elements in index order inside one beginStructure/endStructure pair; each optional
   * element is skipped when it equals its default unless shouldEncodeElementDefault reports that
   * the format wants defaults written.
   */
  override fun serialize(encoder: Encoder, value: ProductPartOfSetDto) {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.id)
    // For nullable optional elements the default is null, so a present brand is always written and
    // a null one is written only when defaults are requested.
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.brand != null) output.encodeNullableSerializableElement(descriptor, 1, BrandDtoSerializer, value.brand)
    output.encodeStringElement(descriptor, 2, value.currency)
    // images is required, so it is written through the plain (non-nullable) element call; the cast
    // is unchecked, and the file-level UNCHECKED_CAST suppression covers it.
    output.encodeSerializableElement(descriptor, 3, ProductPartOfSetDto.lazySerializers[3].value as KSerializer<List<*>>, value.images)
    if (output.shouldEncodeElementDefault(descriptor, 4) || value.inventory != null) output.encodeNullableSerializableElement(descriptor, 4, InventoryDtoSerializer, value.inventory)
    if (output.shouldEncodeElementDefault(descriptor, 5) || value.longDescription != null) output.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.longDescription)
    output.encodeStringElement(descriptor, 6, value.name)
    if (output.shouldEncodeElementDefault(descriptor, 7) || value.salesPrice != null) output.encodeNullableSerializableElement(descriptor, 7, DoubleSerializer, value.salesPrice)
    if (output.shouldEncodeElementDefault(descriptor, 8) || value.price != null) output.encodeNullableSerializableElement(descriptor, 8, DoubleSerializer, value.price)
    if (output.shouldEncodeElementDefault(descriptor, 9) || value.productFlags != null) output.encodeNullableSerializableElement(descriptor, 9, ProductPartOfSetDto.lazySerializers[9].value as KSerializer<List<*>>, value.productFlags)
    // The float elements are non-nullable, so their defaults are numbers: a rating of 0.0f is
    // omitted, while 3.5f gives compareTo result 1 and is written.
    if (output.shouldEncodeElementDefault(descriptor, 10) || value.bvAverageRating.compareTo(0.0f) != 0) output.encodeFloatElement(descriptor, 10, value.bvAverageRating)
    if (output.shouldEncodeElementDefault(descriptor, 11) || value.bvReviewCount.compareTo(0.0f) != 0) output.encodeFloatElement(descriptor, 11, value.bvReviewCount)
    // Unlike the two preceding floats, this one defaults to 5.0f, so 5.0f is omitted and a range
    // of 10.0f is written.
    if (output.shouldEncodeElementDefault(descriptor, 12) || value.bvRatingRange.compareTo(5.0f) != 0) output.encodeFloatElement(descriptor, 12, value.bvRatingRange)
    if (output.shouldEncodeElementDefault(descriptor, 13) || value.isLowStock != null) output.encodeNullableSerializableElement(descriptor, 13, BooleanSerializer, value.isLowStock)
    if (output.shouldEncodeElementDefault(descriptor, 14) || value.productAts != null) output.encodeNullableSerializableElement(descriptor, 14, DoubleSerializer, value.productAts)
    if (output.shouldEncodeElementDefault(descriptor, 15) || value.variantsInfo != null) output.encodeNullableSerializableElement(descriptor, 15, ProductPartOfSetDto.lazySerializers[15].value as KSerializer<List<*>>, value.variantsInfo)
    if (output.shouldEncodeElementDefault(descriptor, 16) || value.ingredients != null) output.encodeNullableSerializableElement(descriptor, 16, StringSerializer, value.ingredients)
    if (output.shouldEncodeElementDefault(descriptor, 17) || value.tips != null) output.encodeNullableSerializableElement(descriptor, 17, StringSerializer, value.tips)
    if (output.shouldEncodeElementDefault(descriptor, 18) || value.usage != null) output.encodeNullableSerializableElement(descriptor, 18, StringSerializer, value.usage)
    if (output.shouldEncodeElementDefault(descriptor, 19) || value.testResults != null) output.encodeNullableSerializableElement(descriptor, 19, StringSerializer, value.testResults)
    if (output.shouldEncodeElementDefault(descriptor, 20) || value.clinicalTest != null) output.encodeNullableSerializableElement(descriptor, 20, StringSerializer, value.clinicalTest)
    if (output.shouldEncodeElementDefault(descriptor, 21) || value.notes != null) output.encodeNullableSerializableElement(descriptor, 21, StringSerializer, value.notes)
    if (output.shouldEncodeElementDefault(descriptor, 22) || value.moreInformation != null) output.encodeNullableSerializableElement(descriptor, 22, StringSerializer, value.moreInformation)
    // Required element: encoded directly as a string even though it sits between optional
    // elements.
    output.encodeStringElement(descriptor, 23, value.defaultVariantId)
    if (output.shouldEncodeElementDefault(descriptor, 24) || value.youtubeVideos != null) output.encodeNullableSerializableElement(descriptor, 24, ProductPartOfSetDto.lazySerializers[24].value as KSerializer<List<*>>, value.youtubeVideos)
    if (output.shouldEncodeElementDefault(descriptor, 25) || value.master != null) output.encodeNullableSerializableElement(descriptor, 25, MasterDtoSerializer, value.master)
    if (output.shouldEncodeElementDefault(descriptor, 26) || value.variationTemplate != null) output.encodeNullableSerializableElement(descriptor, 26, StringSerializer, value.variationTemplate)
    if (output.shouldEncodeElementDefault(descriptor, 27) || value.variantsCount != null) output.encodeNullableSerializableElement(descriptor, 27, IntSerializer, value.variantsCount)
    if (output.shouldEncodeElementDefault(descriptor, 28) || value.responsibleBeauty != null) output.encodeNullableSerializableElement(descriptor, 28, ProductPartOfSetDto.lazySerializers[28].value as KSerializer<List<*>>, value.responsibleBeauty)
    // Closes the structure opened at the start; an encoder may rely on this call to finish the
    // object it is writing.
    output.endStructure(descriptor)
  }

  /**
   * Returns one serializer per element, in index order, so position n must describe element n of
   * the descriptor.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    // Nullable elements get the .nullable wrapper and required ones the bare serializer; the list
    // entries at 3, 9, 15, 24 and 28 repeat the lazySerializers lookups used in serialize and
    // deserialize.
    return arrayOf<KSerializer<*>>(StringSerializer, BrandDtoSerializer.nullable, StringSerializer, ProductPartOfSetDto.lazySerializers[3].value,
        InventoryDtoSerializer.nullable, StringSerializer.nullable, StringSerializer, DoubleSerializer.nullable, DoubleSerializer.nullable,
        (ProductPartOfSetDto.lazySerializers[9].value as KSerializer<Any>).nullable, FloatSerializer, FloatSerializer, FloatSerializer, BooleanSerializer.nullable,
        DoubleSerializer.nullable, (ProductPartOfSetDto.lazySerializers[15].value as KSerializer<Any>).nullable, StringSerializer.nullable, StringSerializer.nullable,
        StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable,
        StringSerializer.nullable, StringSerializer, (ProductPartOfSetDto.lazySerializers[24].value as KSerializer<Any>).nullable,
        MasterDtoSerializer.nullable, StringSerializer.nullable, IntSerializer.nullable,
        (ProductPartOfSetDto.lazySerializers[28].value as KSerializer<Any>).nullable)
  }

  /**
   * Reads elements in a loop until the decoder reports DECODE_DONE, then builds the DTO from the
   * collected locals.
   */
  override fun deserialize(decoder: Decoder): ProductPartOfSetDto {
    // One bit per element index, set when that element was read
    var bitMask0 = 0
    // All element reads must happen between this call and endStructure on the same input.
    val input = decoder.beginStructure(descriptor)
    // Locals for required strings and lists start as null because those elements may never arrive;
    // the mask, not the null, tells the constructor whether a value was read.
    var id: String? = null
    var brand: BrandDto? = null
    var currency: String? = null
    var images: List<*>? = null
    var inventory: InventoryDto? = null
    var longDescription: String? = null
    var name: String? = null
    var salesPrice: Double? = null
    var price: Double? = null
    var productFlags: List<*>? = null
    // The three float locals start at 0.0f, not at the serialize defaults such as 5.0f for
    // bvRatingRange; an unread float is marked by its missing mask bit.
    var bvAverageRating = 0.0f
    var bvReviewCount = 0.0f
    var bvRatingRange = 0.0f
    var isLowStock: Boolean? = null
    var productAts: Double? = null
    var variantsInfo: List<*>? = null
    var ingredients: String? = null
    var tips: String? = null
    var usage: String? = null
    var testResults: String? = null
    var clinicalTest: String? = null
    var notes: String? = null
    var moreInformation: String? = null
    var defaultVariantId: String? = null
    var youtubeVideos: List<*>? = null
    var master: MasterDto? = null
    var variationTemplate: String? = null
    var variantsCount: Int? = null
    var responsibleBeauty: List<*>? = null
    // Elements may appear in any order and may repeat; each pass handles whichever index the
    // decoder returns.
    loop@ while (true) {
      // Bit n of bitMask0 is 1 shl n: for example index 23 sets 0x800000, and index 28, the
      // highest, sets 0x10000000, so all 29 bits fit in one Int.
      when (val elem = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {id = input.decodeStringElement(descriptor, 0)
           bitMask0 = bitMask0 or 0x1}
        // The value read so far (null on first sight) is passed as the previous value to the
        // nullable decode call.
        1 -> {brand = input.decodeNullableSerializableElement(descriptor, 1, BrandDtoSerializer, brand)
           bitMask0 = bitMask0 or 0x2}
        2 -> {currency = input.decodeStringElement(descriptor, 2)
           bitMask0 = bitMask0 or 0x4}
        // images is read with the non-nullable call, matching its required declaration, so a null
        // value is not accepted here the way it is for optional elements.
        3 -> {images = input.decodeSerializableElement(descriptor, 3, ProductPartOfSetDto.lazySerializers[3].value as KSerializer<List<*>>, images)
           bitMask0 = bitMask0 or 0x8}
        4 -> {inventory = input.decodeNullableSerializableElement(descriptor, 4, InventoryDtoSerializer, inventory)
           bitMask0 = bitMask0 or 0x10}
        5 -> {longDescription = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, longDescription)
           bitMask0 = bitMask0 or 0x20}
        6 -> {name = input.decodeStringElement(descriptor, 6)
           bitMask0 = bitMask0 or 0x40}
        7 -> {salesPrice = input.decodeNullableSerializableElement(descriptor, 7, DoubleSerializer, salesPrice)
           bitMask0 = bitMask0 or 0x80}
        8 -> {price = input.decodeNullableSerializableElement(descriptor, 8, DoubleSerializer, price)
           bitMask0 = bitMask0 or 0x100}
        9 -> {productFlags = input.decodeNullableSerializableElement(descriptor, 9, ProductPartOfSetDto.lazySerializers[9].value as KSerializer<List<*>>, productFlags)
           bitMask0 = bitMask0 or 0x200}
        10 -> {bvAverageRating = input.decodeFloatElement(descriptor, 10)
           bitMask0 = bitMask0 or 0x400}
        11 -> {bvReviewCount = input.decodeFloatElement(descriptor, 11)
           bitMask0 = bitMask0 or 0x800}
        12 -> {bvRatingRange = input.decodeFloatElement(descriptor, 12)
           bitMask0 = bitMask0 or 0x1000}
        13 -> {isLowStock = input.decodeNullableSerializableElement(descriptor, 13, BooleanSerializer, isLowStock)
           bitMask0 = bitMask0 or 0x2000}
        14 -> {productAts = input.decodeNullableSerializableElement(descriptor, 14, DoubleSerializer, productAts)
           bitMask0 = bitMask0 or 0x4000}
        15 -> {variantsInfo = input.decodeNullableSerializableElement(descriptor, 15, ProductPartOfSetDto.lazySerializers[15].value as KSerializer<List<*>>, variantsInfo)
           bitMask0 = bitMask0 or 0x8000}
        16 -> {ingredients = input.decodeNullableSerializableElement(descriptor, 16, StringSerializer, ingredients)
           bitMask0 = bitMask0 or 0x10000}
        17 -> {tips = input.decodeNullableSerializableElement(descriptor, 17, StringSerializer, tips)
           bitMask0 = bitMask0 or 0x20000}
        18 -> {usage = input.decodeNullableSerializableElement(descriptor, 18, StringSerializer, usage)
           bitMask0 = bitMask0 or 0x40000}
        19 -> {testResults = input.decodeNullableSerializableElement(descriptor, 19, StringSerializer, testResults)
           bitMask0 = bitMask0 or 0x80000}
        20 -> {clinicalTest = input.decodeNullableSerializableElement(descriptor, 20, StringSerializer, clinicalTest)
           bitMask0 = bitMask0 or 0x100000}
        21 -> {notes = input.decodeNullableSerializableElement(descriptor, 21, StringSerializer, notes)
           bitMask0 = bitMask0 or 0x200000}
        22 -> {moreInformation = input.decodeNullableSerializableElement(descriptor, 22, StringSerializer, moreInformation)
           bitMask0 = bitMask0 or 0x400000}
        // Required string: decoded directly, with no previous-value argument.
        23 -> {defaultVariantId = input.decodeStringElement(descriptor, 23)
           bitMask0 = bitMask0 or 0x800000}
        24 -> {youtubeVideos = input.decodeNullableSerializableElement(descriptor, 24, ProductPartOfSetDto.lazySerializers[24].value as KSerializer<List<*>>, youtubeVideos)
           bitMask0 = bitMask0 or 0x1000000}
        25 -> {master = input.decodeNullableSerializableElement(descriptor, 25, MasterDtoSerializer, master)
           bitMask0 = bitMask0 or 0x2000000}
        26 -> {variationTemplate = input.decodeNullableSerializableElement(descriptor, 26, StringSerializer, variationTemplate)
           bitMask0 = bitMask0 or 0x4000000}
        27 -> {variantsCount = input.decodeNullableSerializableElement(descriptor, 27, IntSerializer, variantsCount)
           bitMask0 = bitMask0 or 0x8000000}
        28 -> {responsibleBeauty = input.decodeNullableSerializableElement(descriptor, 28, ProductPartOfSetDto.lazySerializers[28].value as KSerializer<List<*>>, responsibleBeauty)
           // Any index outside 0 to 28 that is not DECODE_DONE ends decoding with
           // UnknownFieldException.
           bitMask0 = bitMask0 or 0x10000000}
        else -> throw UnknownFieldException(elem)
      }
    }
    // Called only after the loop has ended on DECODE_DONE.
    input.endStructure(descriptor)
    // The mask goes first, followed by all 29 values in descriptor order; reordering these
    // arguments would pair values with the wrong mask bits.
    return ProductPartOfSetDto(
       bitMask0,
       id, brand, currency, images,
       inventory, longDescription, name, salesPrice, price,
       productFlags, bvAverageRating, bvReviewCount, bvRatingRange, isLowStock,
       productAts, variantsInfo, ingredients, tips, usage,
       testResults, clinicalTest, notes, moreInformation, defaultVariantId,
       youtubeVideos, master, variationTemplate, variantsCount, responsibleBeauty)
  }
}
