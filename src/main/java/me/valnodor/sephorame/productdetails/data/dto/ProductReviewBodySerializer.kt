/*
 * Converts ProductReviewBody to and from any kotlinx.serialization format through a descriptor of
 * nine elements, all declared non-optional. serialize writes every element in index order with no
 * default-skipping. deserialize collects elements in whatever order the decoder reports them and
 * sets one mask bit per index read. It then passes the mask and the nine values to the
 * ProductReviewBody constructor.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.productdetails.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import productdetails.ProductReviewBody

@Deprecated("")
object ProductReviewBodySerializer : GeneratedSerializer<ProductReviewBody> {
  /**
   * The count 9 must match the addElement calls. Every element is marked non-optional, so none may
   * be absent from input.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productdetails.data.dto.ProductReviewBody", ProductReviewBodySerializer, 9).apply {
    addElement("agreedToTermsAndConditions", false)
    addElement("rating", false)
    addElement("title", false)
    addElement("durationOfUse", false)
    addElement("reviewText", false)
    addElement("isRecommended", false)
    addElement("userNickname", false)
    addElement("age", false)
    addElement("loyalty", false)
  }

  /**
   * Writes all nine elements unconditionally, each through the primitive encode call that matches
   * its type.
   */
  override fun serialize(encoder: Encoder, value: ProductReviewBody) {
    val output = encoder.beginStructure(descriptor)
    output.encodeBooleanElement(descriptor, 0, value.agreedToTermsAndConditions)
    output.encodeIntElement(descriptor, 1, value.rating)
    output.encodeStringElement(descriptor, 2, value.title)
    output.encodeStringElement(descriptor, 3, value.durationOfUse)
    output.encodeStringElement(descriptor, 4, value.reviewText)
    output.encodeBooleanElement(descriptor, 5, value.isRecommended)
    output.encodeStringElement(descriptor, 6, value.userNickname)
    output.encodeStringElement(descriptor, 7, value.age)
    output.encodeStringElement(descriptor, 8, value.loyalty)
    output.endStructure(descriptor)
  }

  /**
   * Nine serializers in index order, none nullable, matching the primitive calls used in serialize
   * and deserialize.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf<KSerializer<*>>(BooleanSerializer, IntSerializer, StringSerializer, StringSerializer,
        StringSerializer, BooleanSerializer, StringSerializer, StringSerializer, StringSerializer)
  }

  /**
   * Reads elements until DECODE_DONE. Each index sets bit 1 shl index, so loyalty at index 8 sets
   * 0x100 and a complete read yields 0x1FF.
   */
  override fun deserialize(decoder: Decoder): ProductReviewBody {
    // One bit per element index, set when that element was read
    var bitMask0 = 0
    val input = decoder.beginStructure(descriptor)
    // Boolean and Int locals start at false and 0. Those values cannot be told apart from a
    // missing element except through the mask.
    var agreedToTermsAndConditions = false
    var rating = 0
    var title: String? = null
    var durationOfUse: String? = null
    var reviewText: String? = null
    var isRecommended = false
    var userNickname: String? = null
    var age: String? = null
    var loyalty: String? = null
    loop@ while (true) {
      when (val elem = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {agreedToTermsAndConditions = input.decodeBooleanElement(descriptor, 0)
           bitMask0 = bitMask0 or 0x1}
        1 -> {rating = input.decodeIntElement(descriptor, 1)
           bitMask0 = bitMask0 or 0x2}
        2 -> {title = input.decodeStringElement(descriptor, 2)
           bitMask0 = bitMask0 or 0x4}
        3 -> {durationOfUse = input.decodeStringElement(descriptor, 3)
           bitMask0 = bitMask0 or 0x8}
        4 -> {reviewText = input.decodeStringElement(descriptor, 4)
           bitMask0 = bitMask0 or 0x10}
        5 -> {isRecommended = input.decodeBooleanElement(descriptor, 5)
           bitMask0 = bitMask0 or 0x20}
        6 -> {userNickname = input.decodeStringElement(descriptor, 6)
           bitMask0 = bitMask0 or 0x40}
        7 -> {age = input.decodeStringElement(descriptor, 7)
           bitMask0 = bitMask0 or 0x80}
        8 -> {loyalty = input.decodeStringElement(descriptor, 8)
           bitMask0 = bitMask0 or 0x100}
        else -> throw UnknownFieldException(elem)
      }
    }
    input.endStructure(descriptor)
    // The mask is passed first, then the nine values in descriptor order.
    return ProductReviewBody(
       bitMask0,
       agreedToTermsAndConditions, rating, title, durationOfUse,
       reviewText, isRecommended, userNickname, age, loyalty)
  }
}
