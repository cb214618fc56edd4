/*
 * Converts ShippingAppliedDiscountDto, an optional amount and an optional type string, to and from
 * a kotlinx.serialization format. serialize writes each field that is not null, in index order.
 * deserialize reads keys in any order, records them in a bit mask and passes the mask to the
 * constructor. The descriptor, the two methods and childSerializers all rely on amount being index
 * 0 and type index 1.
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

@Suppress("DuplicatedCode")
@OptIn(InternalSerializationApi::class)
object ShippingAppliedDiscountDtoSerializer : GeneratedSerializer<ShippingAppliedDiscountDto> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.ShippingAppliedDiscountDto", this, 2).apply {
        // Both elements are marked optional, so an empty object decodes with both fields null and
        // a mask of 0.
        addElement("amount", true)
        addElement("type", true)
      }

  override fun serialize(encoder: Encoder, value: ShippingAppliedDiscountDto) {
    val structureEncoder = encoder.beginStructure(descriptor)
    // A null amount or type is left out unless the encoder asks for defaults to be written.
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 0) || value.amount != null) structureEncoder.encodeNullableSerializableElement(descriptor, 0, DoubleSerializer, value.amount)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 1) || value.type != null) structureEncoder.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.type)
    structureEncoder.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): ShippingAppliedDiscountDto {
    val structureDecoder = decoder.beginStructure(descriptor)
    // Bit set of the elements read, handed to the constructor
    var seen = 0
    // The locals start as null, so a key that never appears yields a null field.
    var amount: Double? = null
    var type: String? = null
    var done = false
    while (!done) {
      when (val elem = structureDecoder.decodeElementIndex(descriptor)) {
        // Reading amount sets bit 1 and type sets bit 2, so input carrying both gives a mask of 3.
        0 -> { amount = structureDecoder.decodeNullableSerializableElement(descriptor, 0, DoubleSerializer, amount); seen = seen or 1 }
        1 -> { type = structureDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer, type); seen = seen or 2 }
        // Any index other than 0, 1 or DECODE_DONE throws UnknownFieldException.
        CompositeDecoder.DECODE_DONE -> done = true
        else -> throw UnknownFieldException(elem)
      }
    }
    structureDecoder.endStructure(descriptor)
    // endStructure has already run above, so the object is closed before construction.
    return ShippingAppliedDiscountDto(seen, amount, type)
  }

  /**
   * The nullable serializers are listed in descriptor order.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(DoubleSerializer.nullable, StringSerializer.nullable)
}
