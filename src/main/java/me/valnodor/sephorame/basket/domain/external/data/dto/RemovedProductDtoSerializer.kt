/*
 * Converts RemovedProductDto to and from an eleven-element structure of booleans, doubles,
 * strings, a nested brand object and an image-group list. Nine elements are always written.
 * c_brand and c_isReplaced, the two added with true, are written only under a condition. Nested
 * values go through BrandDto$$serializer and through entry 3 of RemovedProductDto.lazySerializers.
 * serialize, childSerializers and deserialize each fetch that same entry, so all three agree on
 * the element's shape. Decoding records which elements were present in a bit mask, which is handed
 * to the constructor.
 */
package me.valnodor.sephorame.basket.domain.external.data.dto

import Pe.KSerializer
import Pe.UnknownFieldException
import Qe.nullable
import Re.SerialDescriptor
import Se.Decoder
import Te.BooleanSerializer
import Te.DoubleSerializer
import Te.GeneratedSerializer
import Te.PluginGeneratedSerialDescriptor
import Te.StringSerializer
import Ve.y_2
import model.BrandData
import model.RemovedProductDto
import model.RemovedProductImageData

object `RemovedProductDto$$serializer` : GeneratedSerializer<RemovedProductDto> {
  /**
   * This index order is the contract for every encode and decode call below, ending with quantity
   * at 10.
   */
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.RemovedProductDto",
      this, 11).apply {
      addElement("bonusProductLineItem", false)
      addElement("c_brand", true)
      addElement("c_displayName", false)
      addElement("c_image_groups", false)
      addElement("c_price", false)
      addElement("c_sample", false)
      addElement("c_isReplaced", true)
      addElement("c_swatchImage", false)
      addElement("itemText", false)
      addElement("productName", false)
      addElement("quantity", false)
    }

  override fun serialize(encoder: y_2, value: RemovedProductDto) {
    val lazySerializers = RemovedProductDto.lazySerializers

    with(encoder.beginStructure(descriptor)) {
      // Elements added with false are written unconditionally, in index order.
      encodeBooleanElement(descriptor, 0, value.bonusProductLineItem)

      // The brand is written only when z(descriptor) is true or c_brand is non-null.
      if (z(descriptor) || value.c_brand != null)
        encodeNullableSerializableElement(descriptor, 1, `BrandDto$$serializer`, value.c_brand)

      encodeStringElement(descriptor, 2, value.c_displayName)
      encodeSerializableElement(descriptor, 3, lazySerializers[3].value, value.c_image_groups)
      encodeDoubleElement(descriptor, 4, value.c_price)
      encodeBooleanElement(descriptor, 5, value.c_sample)

      // c_isReplaced is left out when z(descriptor) is false and the value is false. A true value
      // is always written.
      if (z(descriptor) || value.c_isReplaced)
        encodeBooleanElement(descriptor, 6, value.c_isReplaced)

      encodeStringElement(descriptor, 7, value.c_swatchImage)
      encodeStringElement(descriptor, 8, value.itemText)
      encodeStringElement(descriptor, 9, value.productName)
      encodeDoubleElement(descriptor, 10, value.quantity)

      endStructure(descriptor)
    }
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    val lazySerializers = RemovedProductDto.lazySerializers

    // Array position equals element index. Position 1 is the nullable brand serializer, and
    // position 3 is the same lazySerializers entry used to encode c_image_groups.
    return arrayOf(
      BooleanSerializer,
      `BrandDto$$serializer`.nullable,
      StringSerializer,
      lazySerializers[3].value,
      DoubleSerializer,
      BooleanSerializer,
      BooleanSerializer,
      StringSerializer,
      StringSerializer,
      StringSerializer,
      DoubleSerializer)
  }

  override fun deserialize(decoder: Decoder): RemovedProductDto = with(decoder.beginStructure(descriptor)) {
    val lazySerializers = RemovedProductDto.lazySerializers

    // bit mask of the elements that were present in the input
    var seen = 0
    // Primitive locals start at false or 0.0. So an absent bonusProductLineItem, c_price,
    // c_sample, c_isReplaced or quantity reaches the constructor with that default and its bit
    // clear. The string and list locals stay null in the same case.
    var bonusProductLineItem = false
    var c_brand: BrandData? = null
    var c_displayName: String? = null
    var c_image_groups: List<RemovedProductImageData>? = null
    var c_price = 0.0
    var c_sample = false
    var c_isReplaced = false
    var c_swatchImage: String? = null
    var itemText: String? = null
    var productName: String? = null
    var quantity = 0.0

    // Each index from 0 to 10 sets bit 1 shl index. -1 ends the loop, and any other index throws
    // UnknownFieldException.
    while (true) { when (val index = decodeElementIndex(descriptor)) {
      -1 -> break // this means that all elements have been fully deserialized.
      0 -> { bonusProductLineItem = decodeBooleanElement(descriptor, index); seen = seen or 0x1 }
      1 -> { c_brand = decodeNullableSerializableElement(descriptor, index,
        `BrandDto$$serializer`, c_brand); seen = seen or 0x2 }

      2 -> { c_displayName = decodeStringElement(descriptor, index); seen = seen or 0x4 }
      3 -> { c_image_groups = decodeSerializableElement(descriptor, index,
        lazySerializers[3].value, c_image_groups); seen = seen or 0x8 }

      4 -> { c_price = decodeDoubleElement(descriptor, index); seen = seen or 0x10 }
      5 -> { c_sample = decodeBooleanElement(descriptor, index); seen = seen or 0x20 }
      6 -> { c_isReplaced = decodeBooleanElement(descriptor, index); seen = seen or 0x40 }
      7 -> { c_swatchImage = decodeStringElement(descriptor, index); seen = seen or 0x80 }
      8 -> { itemText = decodeStringElement(descriptor, index); seen = seen or 0x100 }
      9 -> { productName = decodeStringElement(descriptor, index); seen = seen or 0x200 }
      // Worked mask: input with every element except c_brand and c_isReplaced gives 0x7FF minus
      // 0x2 and 0x40, which is 0x7BD.
      10 -> { quantity = decodeDoubleElement(descriptor, index); seen = seen or 0x400 }
      else ->  throw UnknownFieldException(index)
    } }

    endStructure(descriptor)
    // The object is built only after endStructure, with seen as its first argument.
    RemovedProductDto(seen, bonusProductLineItem, c_brand, c_displayName, c_image_groups, c_price,
      c_sample, c_isReplaced, c_swatchImage, itemText, productName, quantity)
  }
}
