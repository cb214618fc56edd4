/*
 * Converts AppSettingsDto to and from a structure with one element, protectedUrls2, which is a
 * nullable list of strings. serialize writes that element only when the list is non-null or when
 * the format asks for defaults. deserialize loops over element indexes until DECODE_DONE and then
 * builds the object.
 */
package me.valnodor.sephorame.core.configuration

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AppSettingsDtoSerializer : GeneratedSerializer<AppSettingsDto> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.core.configuration.AppSettingsDto", this, 1).apply {
        // The true flag marks the key optional, so input without it decodes to a null list.
        addElement("protectedUrls2", true)
        }

  override fun serialize(encoder: Encoder, `value`: AppSettingsDto) {
    val descriptor = this.descriptor
    with(encoder.beginStructure(descriptor)) {
      // With a null list and default encoding off, the structure is written with no elements at
      // all.
      if (shouldEncodeElementDefault(descriptor, 0) || value.protectedUrls2 != null) {
          encodeNullableSerializableElement(descriptor, 0, ListSerializer(String.serializer()), value.protectedUrls2)
          }
        endStructure(descriptor)
    }
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ListSerializer(String.serializer()).nullable)

  override fun deserialize(decoder: Decoder): AppSettingsDto {
      val descriptor = this.descriptor
      // Stays null when the key is absent, since no presence check follows.
      var protectedUrls2: List<String>? = null
      with(decoder.beginStructure(descriptor)) {
      mainLoop@ while (true) {
          when (val i = decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break@mainLoop
          0 -> protectedUrls2 = (decodeNullableSerializableElement(descriptor, 0, ListSerializer(String.serializer()), protectedUrls2))
          else -> throw SerializationException("An unknown field for index $i")
          }
      }
      endStructure(descriptor)
      // The object is built even if no element was read, because the only element is optional.
      return AppSettingsDto(protectedUrls2)
      }
  }
}
