/*
 * Converts ShipmentDto, a set of fifteen optional shipment totals, taxes, fees, an id, a status, a
 * gift flag and a nested shipping method, to and from a kotlinx.serialization format. The
 * descriptor fixes each field's index. serialize walks the indices in order and writes only the
 * non-null fields unless the encoder asks for defaults. deserialize loops over decoded keys in any
 * order, fills one local per field and records each key read as a bit in an Int before calling the
 * constructor. childSerializers mirrors the descriptor, so the four lists must keep the same
 * order.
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
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import dto.ShipmentDto
import dto.ShippingMethodDto

@Suppress("DuplicatedCode")
@OptIn(InternalSerializationApi::class)
object ShipmentDtoSerializer : GeneratedSerializer<ShipmentDto> {
  /**
   * Every element is passed true as its optional flag, so an empty object decodes to a ShipmentDto
   * whose fields are all null and whose mask is 0.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.ShipmentDto", this, 15).apply {
        addElement("adjustedMerchandizeTotalTax", true)
        addElement("adjustedShippingTotalTax", true)
        addElement("gift", true)
        addElement("merchandizeTotalTax", true)
        addElement("productSubTotal", true)
        addElement("productTotal", true)
        addElement("shipmentId", true)
        addElement("shipmentTotal", true)
        addElement("shippingMethod", true)
        addElement("shippingStatus", true)
        addElement("shippingTotal", true)
        addElement("shippingTotalTax", true)
        addElement("taxTotal", true)
        // The serial names c_codFee and c_deliveryFee match the Kotlin property names used below,
        // so the keys in the data carry the c_ prefix as written here.
        addElement("c_codFee", true)
        addElement("c_deliveryFee", true)
      }

  /**
   * Writing follows descriptor order from 0 to 14, and each index argument must agree with the
   * descriptor entry of the same name.
   */
  override fun serialize(encoder: Encoder, value: ShipmentDto) {
    val structureEncoder = encoder.beginStructure(descriptor)
    // A field is written when it is not null, or when the encoder says defaults should be written;
    // with Json and encodeDefaults off, a null total is simply omitted from the output.
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 0) || value.adjustedMerchandizeTotalTax != null) structureEncoder.encodeNullableSerializableElement(descriptor, 0, DoubleSerializer, value.adjustedMerchandizeTotalTax)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 1) || value.adjustedShippingTotalTax != null) structureEncoder.encodeNullableSerializableElement(descriptor, 1, DoubleSerializer, value.adjustedShippingTotalTax)
    // gift is a nullable Boolean, so a missing flag and an explicit false stay distinct on both
    // write and read.
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 2) || value.gift != null) structureEncoder.encodeNullableSerializableElement(descriptor, 2, BooleanSerializer, value.gift)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 3) || value.merchandizeTotalTax != null) structureEncoder.encodeNullableSerializableElement(descriptor, 3, DoubleSerializer, value.merchandizeTotalTax)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 4) || value.productSubTotal != null) structureEncoder.encodeNullableSerializableElement(descriptor, 4, DoubleSerializer, value.productSubTotal)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 5) || value.productTotal != null) structureEncoder.encodeNullableSerializableElement(descriptor, 5, DoubleSerializer, value.productTotal)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 6) || value.shipmentId != null) structureEncoder.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.shipmentId)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 7) || value.shipmentTotal != null) structureEncoder.encodeNullableSerializableElement(descriptor, 7, DoubleSerializer, value.shipmentTotal)
    // The nested shipping method is written through ShippingMethodDtoSerializer, which must be
    // available in this package for the call to resolve.
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 8) || value.shippingMethod != null) structureEncoder.encodeNullableSerializableElement(descriptor, 8, ShippingMethodDtoSerializer, value.shippingMethod)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 9) || value.shippingStatus != null) structureEncoder.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.shippingStatus)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 10) || value.shippingTotal != null) structureEncoder.encodeNullableSerializableElement(descriptor, 10, DoubleSerializer, value.shippingTotal)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 11) || value.shippingTotalTax != null) structureEncoder.encodeNullableSerializableElement(descriptor, 11, DoubleSerializer, value.shippingTotalTax)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 12) || value.taxTotal != null) structureEncoder.encodeNullableSerializableElement(descriptor, 12, DoubleSerializer, value.taxTotal)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 13) || value.c_codFee != null) structureEncoder.encodeNullableSerializableElement(descriptor, 13, DoubleSerializer, value.c_codFee)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 14) || value.c_deliveryFee != null) structureEncoder.encodeNullableSerializableElement(descriptor, 14, DoubleSerializer, value.c_deliveryFee)
    // endStructure closes the object only after all fifteen checks have run, whether or not any
    // field was written.
    structureEncoder.endStructure(descriptor)
  }

  /**
   * Keys may arrive in any order. Each one only fills its own local and bit, so the constructor
   * call after the loop sees the full set regardless of order.
   */
  override fun deserialize(decoder: Decoder): ShipmentDto {
    val structureDecoder = decoder.beginStructure(descriptor)
    // Bit set of the elements read, handed to the constructor
    var seen = 0
    // Every local starts as null, which is also what an absent key yields in the finished object.
    var adjustedMerchandizeTotalTax: Double? = null
    var adjustedShippingTotalTax: Double? = null
    var gift: Boolean? = null
    var merchandizeTotalTax: Double? = null
    var productSubTotal: Double? = null
    var productTotal: Double? = null
    var shipmentId: String? = null
    var shipmentTotal: Double? = null
    var shippingMethod: ShippingMethodDto? = null
    var shippingStatus: String? = null
    var shippingTotal: Double? = null
    var shippingTotalTax: Double? = null
    var taxTotal: Double? = null
    var c_codFee: Double? = null
    var c_deliveryFee: Double? = null
    var done = false
    while (!done) {
      // The loop ends on DECODE_DONE. An index outside 0 to 14 throws UnknownFieldException and
      // leaves the structure unfinished.
      when (val elem = structureDecoder.decodeElementIndex(descriptor)) {
        // The held value is passed as the previous value, so a repeated key keeps the result of
        // its last read.
        0 -> { adjustedMerchandizeTotalTax = structureDecoder.decodeNullableSerializableElement(descriptor, 0, DoubleSerializer, adjustedMerchandizeTotalTax); seen = seen or 1 }
        1 -> { adjustedShippingTotalTax = structureDecoder.decodeNullableSerializableElement(descriptor, 1, DoubleSerializer, adjustedShippingTotalTax); seen = seen or 2 }
        2 -> { gift = structureDecoder.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer, gift); seen = seen or 4 }
        3 -> { merchandizeTotalTax = structureDecoder.decodeNullableSerializableElement(descriptor, 3, DoubleSerializer, merchandizeTotalTax); seen = seen or 8 }
        // The masks from here on are written in hex: index 4 sets 0x10 (16), and each later index
        // doubles it, up to index 14 at 0x4000 (16384).
        4 -> { productSubTotal = structureDecoder.decodeNullableSerializableElement(descriptor, 4, DoubleSerializer, productSubTotal); seen = seen or 0x10 }
        5 -> { productTotal = structureDecoder.decodeNullableSerializableElement(descriptor, 5, DoubleSerializer, productTotal); seen = seen or 0x20 }
        6 -> { shipmentId = structureDecoder.decodeNullableSerializableElement(descriptor, 6, StringSerializer, shipmentId); seen = seen or 0x40 }
        7 -> { shipmentTotal = structureDecoder.decodeNullableSerializableElement(descriptor, 7, DoubleSerializer, shipmentTotal); seen = seen or 0x80 }
        // The nested object is decoded by ShippingMethodDtoSerializer, which starts its own
        // structure inside this one.
        8 -> { shippingMethod = structureDecoder.decodeNullableSerializableElement(descriptor, 8, ShippingMethodDtoSerializer, shippingMethod); seen = seen or 0x100 }
        9 -> { shippingStatus = structureDecoder.decodeNullableSerializableElement(descriptor, 9, StringSerializer, shippingStatus); seen = seen or 0x200 }
        10 -> { shippingTotal = structureDecoder.decodeNullableSerializableElement(descriptor, 10, DoubleSerializer, shippingTotal); seen = seen or 0x400 }
        11 -> { shippingTotalTax = structureDecoder.decodeNullableSerializableElement(descriptor, 11, DoubleSerializer, shippingTotalTax); seen = seen or 0x800 }
        12 -> { taxTotal = structureDecoder.decodeNullableSerializableElement(descriptor, 12, DoubleSerializer, taxTotal); seen = seen or 0x1000 }
        13 -> { c_codFee = structureDecoder.decodeNullableSerializableElement(descriptor, 13, DoubleSerializer, c_codFee); seen = seen or 0x2000 }
        // A shipment that sent only shipmentId and c_deliveryFee ends with seen equal to 0x40 or
        // 0x4000, which is 0x4040.
        14 -> { c_deliveryFee = structureDecoder.decodeNullableSerializableElement(descriptor, 14, DoubleSerializer, c_deliveryFee); seen = seen or 0x4000 }
        CompositeDecoder.DECODE_DONE -> done = true
        else -> throw UnknownFieldException(elem)
      }
    }
    // endStructure must run before the constructor, after DECODE_DONE has been seen.
    structureDecoder.endStructure(descriptor)
    // The arguments follow descriptor order after the mask, so reordering the descriptor without
    // reordering this call would hand values to the wrong parameters.
    return ShipmentDto(seen, adjustedMerchandizeTotalTax, adjustedShippingTotalTax, gift, merchandizeTotalTax, productSubTotal, productTotal, shipmentId, shipmentTotal, shippingMethod, shippingStatus, shippingTotal, shippingTotalTax, taxTotal, c_codFee, c_deliveryFee)
  }

  /**
   * All fifteen entries are wrapped with nullable to match the nullable fields, in the same order
   * as the descriptor.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(DoubleSerializer.nullable, DoubleSerializer.nullable, BooleanSerializer.nullable, DoubleSerializer.nullable, DoubleSerializer.nullable, DoubleSerializer.nullable, StringSerializer.nullable, DoubleSerializer.nullable, ShippingMethodDtoSerializer.nullable, StringSerializer.nullable, DoubleSerializer.nullable, DoubleSerializer.nullable, DoubleSerializer.nullable, DoubleSerializer.nullable, DoubleSerializer.nullable)
}
