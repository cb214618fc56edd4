/*
 * Converts OneAppOnboardingScreenDto to and from a structure with a required boolean, visible, and
 * a required list of country strings. serialize always writes both. deserialize collects them in
 * any order, tracks their presence in a bit mask, and throws a missing-field exception unless both
 * were read.
 */
package me.valnodor.sephorame.core.configuration

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object OneAppOnboardingScreenDtoSerializer : GeneratedSerializer<OneAppOnboardingScreenDto> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.core.configuration.OneAppOnboardingScreenDto", this, 2).apply {
        addElement("visible", false)
        addElement("countries", false)
        }

  override fun serialize(encoder: Encoder, `value`: OneAppOnboardingScreenDto) {
    val descriptor = this.descriptor
    with(encoder.beginStructure(descriptor)) {
      // Elements are written in index order, with visible as 0 and countries as 1, matching the
      // descriptor.
      encodeBooleanElement(descriptor, 0, value.visible)
      encodeSerializableElement(descriptor, 1, ListSerializer(String.serializer()), value.countries)
      endStructure(descriptor)
    }
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer(), ListSerializer(String.serializer()))

  override fun deserialize(decoder: Decoder): OneAppOnboardingScreenDto {
      val descriptor = this.descriptor
      // False is only a placeholder, because without the seen mask a missing visible key could not
      // be told apart from false.
      var visible: Boolean = false
      var countries: List<String>? = null
      // For example, input with only visible sets seen to 1, so the check below reports countries
      // as missing.
      var seen = 0
      with(decoder.beginStructure(descriptor)) {
      mainLoop@ while (true) {
          when (val i = decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break@mainLoop
          0 -> {
              visible = (decodeBooleanElement(descriptor, 0))
              seen = seen or 1
          }
          1 -> {
              countries = (decodeSerializableElement(descriptor, 1, ListSerializer(String.serializer()), countries))
              seen = seen or 2
          }
          else -> throw SerializationException("An unknown field for index $i")
          }
      }
      endStructure(descriptor)
      // Both elements are required
      if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
      // This line is reached only with bit 2 set, so countries holds a decoded list and the
      // assertion cannot meet null. An empty list in the input still yields an empty list here.
      return OneAppOnboardingScreenDto(visible, countries!!)
      }
  }
}
