// PluginGeneratedSerialDescriptor and the primitive serializers are internal to kotlinx.serialization.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.stores.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Maps InventoryItemDto to a structure of three required elements under these exact serial names.
 * c_isInStock and c_isLowStock are booleans, and c_productAts is a double.
 */
public object `InventoryItemDto$$serializer` : GeneratedSerializer<InventoryItemDto> {
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "me.valnodor.sephorame.stores.data.dto.InventoryItemDto", this, 3).apply {
          addElement("c_isInStock", false)
          addElement("c_isLowStock", false)
          addElement("c_productAts", false)
       }

  public override fun serialize(encoder: Encoder, `value`: InventoryItemDto): Unit {
    val output = encoder.beginStructure(descriptor)
    // Each property is a non-null primitive, so the typed element writers are used directly with
    // no null checks.
    output.encodeBooleanElement(descriptor, 0, value.c_isInStock)
    output.encodeBooleanElement(descriptor, 1, value.c_isLowStock)
    output.encodeDoubleElement(descriptor, 2, value.c_productAts)
    output.endStructure(descriptor)
  }

  public override fun deserialize(decoder: Decoder): InventoryItemDto {
    var bitMask0 = 0
    // The starting values false, false and 0.0 are placeholders. A decoded false or 0.0 looks the
    // same as a placeholder, so only the bit mask shows which values were really read.
    var c_isInStock: Boolean = false
    var c_isLowStock: Boolean = false
    var c_productAts: Double = 0.0
    val input = decoder.beginStructure(descriptor)
    inputLoop@while (true) {
      val idx = input.decodeElementIndex(descriptor)
      when(idx) {
        0 -> {
          c_isInStock = input.decodeBooleanElement(descriptor, 0)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          c_isLowStock = input.decodeBooleanElement(descriptor, 1)
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          // Read with the double reader; bit 0x4 then marks c_productAts as present.
          c_productAts = input.decodeDoubleElement(descriptor, 2)
          bitMask0 = bitMask0 or 0x4
        }
        CompositeDecoder.DECODE_DONE -> break@inputLoop
        else -> throw UnknownFieldException(idx)
      }
    }
    input.endStructure(descriptor)
    // Example: both booleans read but c_productAts absent gives mask 0x3, with c_productAts left
    // at 0.0. The mask, not the value, tells that apart from a real 0.0.
    return InventoryItemDto(bitMask0, c_isInStock, c_isLowStock, c_productAts)
  }

  /**
   * The entries match the element types in index order: two booleans, then a double.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BooleanSerializer,
      BooleanSerializer, DoubleSerializer)
}
