// The plugin's descriptor and unknown-field exception are library-internal types.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package me.valnodor.sephorame.productdetails.data.dto

import dto.WarehouseStockDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.UnknownFieldException

/**
 * Maps WarehouseStockDto to and from six keyed elements, of which only status (index 1) is
 * required. The other five may be missing on input and are left out on output when they hold their
 * skip value.
 */
@Deprecated("Generated serializer")
object WarehouseStockDtoSerializer : GeneratedSerializer<WarehouseStockDto> {
  /**
   * The element count 6 must match the addElement calls, and the names are the exact keys used on
   * the wire.
   */
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productdetails.data.dto.WarehouseStockDto",
      WarehouseStockDtoSerializer, 6).apply {
    addElement("daysToDeliver", true)
    addElement("status", false)
    addElement("inStock", true)
    addElement("inFreeDelivery", true)
    addElement("warehouseQuantity", true)
    addElement("shipmentDate", true)
  }

  /**
   * As an example, daysToDeliver 3, status "x", inFreeDelivery false and every other optional null
   * writes only daysToDeliver and status, unless the encoder asks for defaults.
   */
  public override fun serialize(encoder: Encoder, `value`: WarehouseStockDto) {
    val output = encoder.beginStructure(descriptor)
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.daysToDeliver != null) {
      output.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.daysToDeliver)
    }
    // status is written every time, as a non-null string.
    output.encodeStringElement(descriptor, 1, value.status)
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.inStock != null) {
      output.encodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), value.inStock)
    }
    // Unlike the other optionals, which are skipped when null, inFreeDelivery is skipped when it
    // is false. So false is left out by default, while both true and null are written.
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.inFreeDelivery != false) {
      output.encodeNullableSerializableElement(descriptor, 3, Boolean.serializer(),
          value.inFreeDelivery)
    }
    if (output.shouldEncodeElementDefault(descriptor, 4) || value.warehouseQuantity != null) {
      output.encodeNullableSerializableElement(descriptor, 4, Long.serializer(),
          value.warehouseQuantity)
    }
    if (output.shouldEncodeElementDefault(descriptor, 5) || value.shipmentDate != null) {
      output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.shipmentDate)
    }
    output.endStructure(descriptor)
  }

  /**
   * The entries follow descriptor order, and only status lacks the nullable wrapper.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      Int.serializer().nullable,
      String.serializer(),
      Boolean.serializer().nullable,
      Boolean.serializer().nullable,
      Long.serializer().nullable,
      String.serializer().nullable,
  )

  public override fun deserialize(decoder: Decoder): WarehouseStockDto {
    val input = decoder.beginStructure(descriptor)
    // All six locals start as null, so bitMask_ alone records which keys were present.
    var daysToDeliver: Int? = null
    var status: String? = null
    var inStock: Boolean? = null
    var inFreeDelivery: Boolean? = null
    var warehouseQuantity: Long? = null
    var shipmentDate: String? = null
    // Bit n marks element n. For input with only status and inStock the mask is 2 or 4 = 6, and
    // bit value 2 is what shows the constructor that status arrived.
    var bitMask_ = 0
    var shouldDecode_ = true
    while (shouldDecode_) {
      // -1 ends the loop, and any other index outside 0..5 throws UnknownFieldException.
      val index_ = input.decodeElementIndex(descriptor)
      when(index_) {
        0 -> {
          daysToDeliver = input.decodeNullableSerializableElement(descriptor, 0, Int.serializer(),
              daysToDeliver)
          bitMask_ = bitMask_ or 1
        }
        1 -> {
          status = input.decodeStringElement(descriptor, 1)
          bitMask_ = bitMask_ or 2
        }
        2 -> {
          // A decoded null stays null but still sets the bit, so an explicit null inStock differs
          // in the mask from an absent one.
          inStock = input.decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(),
              inStock)
          bitMask_ = bitMask_ or 4
        }
        3 -> {
          inFreeDelivery = input.decodeNullableSerializableElement(descriptor, 3, Boolean.serializer(),
              inFreeDelivery)
          bitMask_ = bitMask_ or 8
        }
        4 -> {
          warehouseQuantity = input.decodeNullableSerializableElement(descriptor, 4, Long.serializer(),
              warehouseQuantity)
          bitMask_ = bitMask_ or 16
        }
        5 -> {
          shipmentDate = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(),
              shipmentDate)
          bitMask_ = bitMask_ or 32
        }
        -1 -> {
          shouldDecode_ = false
        }
        else -> throw UnknownFieldException(index_)
      }
    }
    // Closing the structure before construction means the constructor's required-field check runs
    // only after all input was read.
    input.endStructure(descriptor)
    // The seen-fields mask lets the constructor check required fields and apply defaults.
    return WarehouseStockDto(
        bitMask_,
        daysToDeliver,
        status,
        inStock,
        inFreeDelivery,
        warehouseQuantity,
        shipmentDate)
  }
}
