/*
 * Converts PromotionDetailsData to and from a structure of six elements, each holding a nullable
 * String or Boolean. The descriptor sets each element's name and index. serialize,
 * childSerializers and deserialize all depend on that same index order, so reordering or inserting
 * an element means changing all three together. Every call opens a structure on the descriptor and
 * closes it with endStructure. deserialize builds the object only after that close.
 */
package me.valnodor.sephorame.basket.domain.external.data.dto

import Pe.KSerializer
import Pe.UnknownFieldException
import Qe.nullable
import Re.SerialDescriptor
import Se.Decoder
import Te.BooleanSerializer
import Te.GeneratedSerializer
import Te.PluginGeneratedSerialDescriptor
import Te.StringSerializer
import Ve.y_2
import model.PromotionDetailsData

object `PromotionDetailsDto$$serializer` : GeneratedSerializer<PromotionDetailsData> {
  /**
   * Indices follow insertion order, from promoId at 0 to isAppliedByCouponCode at 5. All six are
   * added with true, and serialize writes each of them only under a condition.
   */
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.PromotionDetailsDto",
    this, 6).apply {
      addElement("promoId", true)
      addElement("promoTitle", true)
      addElement("promoDescription", true)
      addElement("promoImage", true)
      addElement("promo_dis_image", true)
      addElement("isAppliedByCouponCode", true)
    }

  override fun serialize(encoder: y_2, value: PromotionDetailsData) {

    with(encoder.beginStructure(descriptor)) {
      // Each element is written only when z(descriptor) is true or the field is non-null. When z
      // is false, a null field is left out of the output rather than written as null.
      if (z(descriptor) || value.promoId != null)
        encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.promoId)

      if (z(descriptor) || value.promoTitle != null)
        encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.promoTitle)

      if (z(descriptor) || value.promoDescription != null)
        encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.promoDescription)

      if (z(descriptor) || value.promoImage != null)
        encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.promoImage)

      if (z(descriptor) || value.promo_dis_image != null)
        encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.promo_dis_image)

      if (z(descriptor) || value.isAppliedByCouponCode != null)
        encodeNullableSerializableElement(descriptor, 5, BooleanSerializer, value.isAppliedByCouponCode)

      endStructure(descriptor)
    }
  }

  /**
   * Entries line up with descriptor indices 0 to 5. Each is wrapped with nullable to match the
   * String? and Boolean? fields.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      BooleanSerializer.nullable)

  override fun deserialize(decoder: Decoder): PromotionDetailsData = with(decoder.beginStructure(descriptor)) {

    // bit mask of the elements that were present in the input
    var seen = 0
    var promoId: String? = null
    var promoTitle: String? = null
    var promoDescription: String? = null
    var promoImage: String? = null
    var promo_dis_image: String? = null
    var isAppliedByCouponCode: Boolean? = null

    // Each case stores the decoded value and sets bit 1 shl index; for example, index 4 sets 0x10.
    // If an index repeats, the case runs again with the current value handed in. The bit is
    // already set, and the result replaces the variable.
    fun decodeElement(index: Int) { when (index) {
      0 -> { promoId = decodeNullableSerializableElement(descriptor, index,
        StringSerializer, promoId); seen = seen or 0x1 }

      1 -> { promoTitle = decodeNullableSerializableElement(descriptor, index,
        StringSerializer, promoTitle); seen = seen or 0x2 }

      2 -> { promoDescription = decodeNullableSerializableElement(descriptor, index,
        StringSerializer, promoDescription); seen = seen or 0x4 }

      3 -> { promoImage = decodeNullableSerializableElement(descriptor, index,
        StringSerializer, promoImage); seen = seen or 0x8 }

      4 -> { promo_dis_image = decodeNullableSerializableElement(descriptor, index,
        StringSerializer, promo_dis_image); seen = seen or 0x10 }

      5 -> { isAppliedByCouponCode = decodeNullableSerializableElement(descriptor, index,
        BooleanSerializer, isAppliedByCouponCode); seen = seen or 0x20 }

    } }

    // Reads indices until -1. Any index outside 0..5 throws UnknownFieldException, so unexpected
    // input stops decoding instead of being skipped.
    while (true) { when (val index = decodeElementIndex(descriptor)) {
      -1 -> break // this means that all elements have been fully deserialized.
      in 0..5 -> decodeElement(index)
      else -> throw UnknownFieldException(index)
    } }

    endStructure(descriptor)
    // Elements missing from the input stay null. Example: input with only promoTitle and
    // isAppliedByCouponCode gives seen = 0x2 or 0x20 = 0x22, which is passed first to the
    // constructor.
    PromotionDetailsData(seen, promoId, promoTitle, promoDescription, promoImage,
      promo_dis_image, isAppliedByCouponCode)
  }
}
