/*
 * Converts ShippingItemDto, one priced line of a shipment with an optional list of applied
 * discounts, to and from a kotlinx.serialization format. The descriptor fixes twelve indices, and
 * serialize, deserialize and childSerializers all follow them. Most fields are nullable and are
 * skipped when null. shipmentId is a non-null String that is compared against the empty string and
 * written with the plain string calls. The discount list goes through the serializer held at index
 * 0 of ShippingItemDto.childSerializers rather than one named here, so both write and read cast it
 * to KSerializer<Any>.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.basket.domain.external.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import dto.ShippingAppliedDiscountDto
import dto.ShippingItemDto

/**
 * UNCHECKED_CAST is suppressed for the casts of the index-0 serializer to KSerializer<Any> and of
 * its decoded result back to a typed list.
 */
@Suppress("DuplicatedCode", "UNCHECKED_CAST")
@OptIn(InternalSerializationApi::class)
object ShippingItemDtoSerializer : GeneratedSerializer<ShippingItemDto> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.ShippingItemDto", this, 12).apply {
        // Every element is optional, including shipmentId, which is filled in after decoding when
        // its key is absent.
        addElement("priceAdjustments", true)
        addElement("adjustedTax", true)
        addElement("basePrice", true)
        addElement("itemId", true)
        addElement("itemText", true)
        addElement("price", true)
        addElement("priceAfterItemDiscount", true)
        addElement("shipmentId", true)
        addElement("tax", true)
        addElement("taxBasis", true)
        addElement("taxClassId", true)
        addElement("taxRate", true)
      }

  override fun serialize(encoder: Encoder, value: ShippingItemDto) {
    val structureEncoder = encoder.beginStructure(descriptor)
    // The list serializer is fetched through .value on index 0 of ShippingItemDto.childSerializers
    // and cast so that it accepts the list as Any.
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 0) || value.priceAdjustments != null) structureEncoder.encodeNullableSerializableElement(descriptor, 0, ShippingItemDto.childSerializers[0].value as KSerializer<Any>, value.priceAdjustments)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 1) || value.adjustedTax != null) structureEncoder.encodeNullableSerializableElement(descriptor, 1, DoubleSerializer, value.adjustedTax)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 2) || value.basePrice != null) structureEncoder.encodeNullableSerializableElement(descriptor, 2, DoubleSerializer, value.basePrice)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 3) || value.itemId != null) structureEncoder.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.itemId)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 4) || value.itemText != null) structureEncoder.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.itemText)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 5) || value.price != null) structureEncoder.encodeNullableSerializableElement(descriptor, 5, DoubleSerializer, value.price)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 6) || value.priceAfterItemDiscount != null) structureEncoder.encodeNullableSerializableElement(descriptor, 6, DoubleSerializer, value.priceAfterItemDiscount)
    // shipmentId is checked against the empty string instead of null. An item whose shipmentId is
    // empty is written without that key unless defaults are requested, and reading it back gives
    // the empty string again.
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 7) || value.shipmentId != "") structureEncoder.encodeStringElement(descriptor, 7, value.shipmentId)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 8) || value.tax != null) structureEncoder.encodeNullableSerializableElement(descriptor, 8, DoubleSerializer, value.tax)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 9) || value.taxBasis != null) structureEncoder.encodeNullableSerializableElement(descriptor, 9, DoubleSerializer, value.taxBasis)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 10) || value.taxClassId != null) structureEncoder.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.taxClassId)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 11) || value.taxRate != null) structureEncoder.encodeNullableSerializableElement(descriptor, 11, DoubleSerializer, value.taxRate)
    // endStructure runs after all twelve checks, whether or not any field was written.
    structureEncoder.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): ShippingItemDto {
    val structureDecoder = decoder.beginStructure(descriptor)
    // Bit set of the elements read, handed to the constructor
    var seen = 0
    // The list local has the element type that the cast on the decode side relies on.
    var priceAdjustments: List<ShippingAppliedDiscountDto>? = null
    var adjustedTax: Double? = null
    var basePrice: Double? = null
    var itemId: String? = null
    var itemText: String? = null
    var price: Double? = null
    var priceAfterItemDiscount: Double? = null
    // Held as nullable here so that absence can be told apart until the constructor call
    // substitutes the empty string.
    var shipmentId: String? = null
    var tax: Double? = null
    var taxBasis: Double? = null
    var taxClassId: String? = null
    var taxRate: Double? = null
    var done = false
    while (!done) {
      when (val elem = structureDecoder.decodeElementIndex(descriptor)) {
        // The decoded Any is cast back to a nullable list of ShippingAppliedDiscountDto, and a
        // repeated key keeps the result of its last read.
        0 -> { priceAdjustments = structureDecoder.decodeNullableSerializableElement(descriptor, 0, ShippingItemDto.childSerializers[0].value as KSerializer<Any>, priceAdjustments) as List<ShippingAppliedDiscountDto>?; seen = seen or 1 }
        1 -> { adjustedTax = structureDecoder.decodeNullableSerializableElement(descriptor, 1, DoubleSerializer, adjustedTax); seen = seen or 2 }
        2 -> { basePrice = structureDecoder.decodeNullableSerializableElement(descriptor, 2, DoubleSerializer, basePrice); seen = seen or 4 }
        3 -> { itemId = structureDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, itemId); seen = seen or 8 }
        4 -> { itemText = structureDecoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer, itemText); seen = seen or 0x10 }
        5 -> { price = structureDecoder.decodeNullableSerializableElement(descriptor, 5, DoubleSerializer, price); seen = seen or 0x20 }
        6 -> { priceAfterItemDiscount = structureDecoder.decodeNullableSerializableElement(descriptor, 6, DoubleSerializer, priceAfterItemDiscount); seen = seen or 0x40 }
        // decodeStringElement reads a non-null string, so an explicit null for this key is not
        // accepted the way it is for the other fields.
        7 -> { shipmentId = structureDecoder.decodeStringElement(descriptor, 7); seen = seen or 0x80 }
        8 -> { tax = structureDecoder.decodeNullableSerializableElement(descriptor, 8, DoubleSerializer, tax); seen = seen or 0x100 }
        9 -> { taxBasis = structureDecoder.decodeNullableSerializableElement(descriptor, 9, DoubleSerializer, taxBasis); seen = seen or 0x200 }
        10 -> { taxClassId = structureDecoder.decodeNullableSerializableElement(descriptor, 10, StringSerializer, taxClassId); seen = seen or 0x400 }
        // taxRate sets the highest bit, 0x800 (2048), so a full input gives seen equal to 0xFFF.
        11 -> { taxRate = structureDecoder.decodeNullableSerializableElement(descriptor, 11, DoubleSerializer, taxRate); seen = seen or 0x800 }
        // Any index outside 0 to 11 other than DECODE_DONE throws UnknownFieldException.
        CompositeDecoder.DECODE_DONE -> done = true
        else -> throw UnknownFieldException(elem)
      }
    }
    structureDecoder.endStructure(descriptor)
    // The elvis operator turns an absent shipmentId into the same empty-string default the encoder
    // compares against, while its bit 0x80 stays clear in the mask.
    return ShippingItemDto(seen, priceAdjustments, adjustedTax, basePrice, itemId, itemText, price, priceAfterItemDiscount, shipmentId ?: "", tax, taxBasis, taxClassId, taxRate)
  }

  /**
   * Index 7 uses the plain StringSerializer because shipmentId is non-null, and index 0 wraps the
   * shared list serializer with nullable to match its nullable field.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf((ShippingItemDto.childSerializers[0].value as KSerializer<Any>).nullable, DoubleSerializer.nullable, DoubleSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, DoubleSerializer.nullable, DoubleSerializer.nullable, StringSerializer, DoubleSerializer.nullable, DoubleSerializer.nullable, StringSerializer.nullable, DoubleSerializer.nullable)
}
