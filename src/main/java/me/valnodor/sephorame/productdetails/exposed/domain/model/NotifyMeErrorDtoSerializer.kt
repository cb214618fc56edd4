// The plugin's descriptor and unknown-field exception are library-internal types.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package me.valnodor.sephorame.productdetails.exposed.domain.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.UnknownFieldException
import model.NotifyMeErrorDto

/**
 * Maps NotifyMeErrorDto to and from two required elements, statusCode and type, with no optional
 * handling. Both are written every time, and both must be present on input.
 */
@Deprecated("Generated serializer")
object NotifyMeErrorDtoSerializer : GeneratedSerializer<NotifyMeErrorDto> {
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productdetails.exposed.domain.model.NotifyMeErrorDto",
      NotifyMeErrorDtoSerializer, 2).apply {
    addElement("statusCode", false)
    addElement("type", false)
  }

  public override fun serialize(encoder: Encoder, `value`: NotifyMeErrorDto) {
    val output = encoder.beginStructure(descriptor)
    // statusCode uses the primitive int element call, so it is never null on either side.
    output.encodeIntElement(descriptor, 0, value.statusCode)
    output.encodeStringElement(descriptor, 1, value.type)
    output.endStructure(descriptor)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      Int.serializer(),
      String.serializer(),
  )

  public override fun deserialize(decoder: Decoder): NotifyMeErrorDto {
    val input = decoder.beginStructure(descriptor)
    // statusCode starts at 0 because an Int cannot be null. Only bit 1 of the mask shows whether a
    // 0 was decoded or the key never arrived.
    var statusCode = 0
    var type: String? = null
    // A complete input yields 1 or 2 = 3, and an input that lacks type leaves 1.
    var bitMask_ = 0
    var shouldDecode_ = true
    while (shouldDecode_) {
      // -1 ends the loop, and any index other than 0, 1 or -1 throws UnknownFieldException.
      val index_ = input.decodeElementIndex(descriptor)
      when(index_) {
        0 -> {
          statusCode = input.decodeIntElement(descriptor, 0)
          bitMask_ = bitMask_ or 1
        }
        1 -> {
          type = input.decodeStringElement(descriptor, 1)
          bitMask_ = bitMask_ or 2
        }
        -1 -> {
          shouldDecode_ = false
        }
        else -> throw UnknownFieldException(index_)
      }
    }
    // The structure is closed before the constructor checks the mask, so a missing-field error
    // comes only after all input is consumed.
    input.endStructure(descriptor)
    // The seen-fields mask lets the constructor check required fields.
    return NotifyMeErrorDto(
        bitMask_,
        statusCode,
        type)
  }
}
