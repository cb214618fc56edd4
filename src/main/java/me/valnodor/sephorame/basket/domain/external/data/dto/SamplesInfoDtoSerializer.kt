/*
 * Converts SamplesInfoDto to and from any kotlinx.serialization format using the
 * GeneratedSerializer shape. The descriptor names four elements by index. serialize writes them in
 * index order, and deserialize reads keys in whatever order the decoder yields them and collects
 * them into locals. childSerializers lists each element's serializer at the same index. All four
 * pieces share the indices 0 to 3, so adding or reordering a field means changing all of them
 * together. Only applicableForCurrentBasket is marked required; the other three may be absent from
 * the input.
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
import dto.SamplesDto
import dto.SamplesInfoDto

@Suppress("DuplicatedCode")
@OptIn(InternalSerializationApi::class)
object SamplesInfoDtoSerializer : GeneratedSerializer<SamplesInfoDto> {
  /**
   * The second argument of addElement is the optional flag, and the position of each addElement
   * call fixes the index that serialize, deserialize and childSerializers use for that name.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.SamplesInfoDto", this, 4)
          .apply {
            addElement("applicableForCurrentBasket", false)
            addElement("reason", true)
            addElement("samplesMaxChosen", true)
            addElement("samples", true)
          }

  override fun serialize(encoder: Encoder, value: SamplesInfoDto) {
    val structureEncoder = encoder.beginStructure(descriptor)
    // The non-null boolean is written without a check. Each nullable field below is skipped when
    // null unless the encoder reports that defaults should be written, as Json does with
    // encodeDefaults on.
    structureEncoder.encodeBooleanElement(descriptor, 0, value.applicableForCurrentBasket)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 1) || value.reason != null) structureEncoder.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.reason)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 2) || value.samplesMaxChosen != null) structureEncoder.encodeNullableSerializableElement(descriptor, 2, DoubleSerializer, value.samplesMaxChosen)
    if (structureEncoder.shouldEncodeElementDefault(descriptor, 3) || value.samples != null) structureEncoder.encodeNullableSerializableElement(descriptor, 3, SamplesDtoSerializer, value.samples)
    structureEncoder.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): SamplesInfoDto {
    val structureDecoder = decoder.beginStructure(descriptor)
    // Bit set of the elements read, handed to the constructor
    var seen = 0
    // Element index i sets bit 1 shl i in seen, so input holding only reason and samples leaves
    // seen at 2 or 8, which is 10.
    var applicableForCurrentBasket = false
    var reason: String? = null
    var samplesMaxChosen: Double? = null
    var samples: SamplesDto? = null
    var done = false
    while (!done) {
      // decodeElementIndex gives the index of the next key or DECODE_DONE; any other value ends
      // the read with UnknownFieldException.
      when (val elem = structureDecoder.decodeElementIndex(descriptor)) {
        0 -> { applicableForCurrentBasket = structureDecoder.decodeBooleanElement(descriptor, 0); seen = seen or 1 }
        // The held value is passed as the previous value, so when a key appears twice the result
        // of the later read is what is kept; setting the bit again changes nothing.
        1 -> { reason = structureDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer, reason); seen = seen or 2 }
        2 -> { samplesMaxChosen = structureDecoder.decodeNullableSerializableElement(descriptor, 2, DoubleSerializer, samplesMaxChosen); seen = seen or 4 }
        3 -> { samples = structureDecoder.decodeNullableSerializableElement(descriptor, 3, SamplesDtoSerializer, samples); seen = seen or 8 }
        CompositeDecoder.DECODE_DONE -> done = true
        else -> throw UnknownFieldException(elem)
      }
    }
    // endStructure must follow the loop so the decoder can close the object before the result is
    // built.
    structureDecoder.endStructure(descriptor)
    // Fields whose keys never appeared reach the constructor as their initial values (false or
    // null), and their bits in seen are clear.
    return SamplesInfoDto(seen, applicableForCurrentBasket, reason, samplesMaxChosen, samples)
  }

  /**
   * The order must match the descriptor. Element 0 uses the plain BooleanSerializer because its
   * field is not nullable, and the rest are wrapped with nullable.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BooleanSerializer, StringSerializer.nullable, DoubleSerializer.nullable, SamplesDtoSerializer.nullable)
}
