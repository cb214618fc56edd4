/*
 * Converts OneAppConfigDto to and from a structure with two required nested objects,
 * onboardingScreen and settings. serialize writes both through their own serializers. deserialize
 * reads them in any order, records each in a bit mask, and throws a missing-field exception unless
 * both arrived, so the final non-null assertions hold.
 */
package me.valnodor.sephorame.core.configuration

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object OneAppConfigDtoSerializer : GeneratedSerializer<OneAppConfigDto> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.core.configuration.OneAppConfigDto", this, 2).apply {
        // False flags make both keys required, and the seen check below enforces this.
        addElement("onboardingScreen", false)
        addElement("settings", false)
        }

  override fun serialize(encoder: Encoder, `value`: OneAppConfigDto) {
    val descriptor = this.descriptor
    with(encoder.beginStructure(descriptor)) {
      encodeSerializableElement(descriptor, 0, OneAppOnboardingScreenDtoSerializer, value.onboardingScreen)
      // Settings go through `OneAppSettingsScreenDto$$serializer` while onboarding uses
      // OneAppOnboardingScreenDtoSerializer, and childSerializers lists the same two in index
      // order.
      encodeSerializableElement(descriptor, 1, `OneAppSettingsScreenDto$$serializer`, value.settings)
      endStructure(descriptor)
    }
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(OneAppOnboardingScreenDtoSerializer, `OneAppSettingsScreenDto$$serializer`)

  override fun deserialize(decoder: Decoder): OneAppConfigDto {
      val descriptor = this.descriptor
      var onboardingScreen: OneAppOnboardingScreenDto? = null
      var settings: OneAppSettingsScreenDto? = null
      // Bit 1 marks onboardingScreen and bit 2 marks settings. For example, input holding only
      // settings gives seen = 2, and 2 and 3 = 2, so decoding throws.
      var seen = 0
      with(decoder.beginStructure(descriptor)) {
      mainLoop@ while (true) {
          when (val i = decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break@mainLoop
          0 -> {
              onboardingScreen = (decodeSerializableElement(descriptor, 0, OneAppOnboardingScreenDtoSerializer, onboardingScreen))
              seen = seen or 1
          }
          1 -> {
              settings = (decodeSerializableElement(descriptor, 1, `OneAppSettingsScreenDto$$serializer`, settings))
              seen = seen or 2
          }
          else -> throw SerializationException("An unknown field for index $i")
          }
      }
      endStructure(descriptor)
      // Both elements are required
      if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
      // Both bits being set means each variable was given a non-null decoded value, so neither
      // assertion can meet null here.
      return OneAppConfigDto(onboardingScreen!!, settings!!)
      }
  }
}
