/*
 * Writes and reads OrganizationSettingsDto as a structure with one required string element, email,
 * at index 0. serialize always writes the email string. deserialize loops over the indices the
 * decoder reports, keeps the last email read, and records its presence in bit 0x1 of bitMask0
 * before calling the constructor.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated("Not for direct use")
public object OrganizationSettingsDtoSerializer : GeneratedSerializer<OrganizationSettingsDto> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.OrganizationSettingsDto",
      this, 1).apply {
      addElement("email", false)
    }

  override fun serialize(encoder: Encoder, `value`: OrganizationSettingsDto) {
      val compositeOutput = encoder.beginStructure(descriptor)
      // email is non-nullable and not optional, so it is written on every call without a default
      // check.
      compositeOutput.encodeStringElement(descriptor, 0, value.email)
      compositeOutput.endStructure(descriptor)
    }

  override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(StringSerializer)

  override fun deserialize(decoder: Decoder): OrganizationSettingsDto {
      var bitMask0: Int = 0
      // Starts as null. If the input has no email key, the constructor receives null with bitMask0
      // still 0.
      var local0: String? = null
      val input = decoder.beginStructure(descriptor)
      var index: Int
      var loop: Boolean = true
      while (loop) {
          index = input.decodeElementIndex(descriptor)
          // Any index other than 0 or DECODE_DONE throws UnknownFieldException.
          when (index) {
            0 -> {
                local0 = input.decodeStringElement(descriptor, 0)
                bitMask0 = bitMask0 or 0x1
            }
            CompositeDecoder.DECODE_DONE -> {
                loop = false
            }
            else -> throw UnknownFieldException(index)
          }
        }
      input.endStructure(descriptor)
      return OrganizationSettingsDto(bitMask0, local0)
    }
}
