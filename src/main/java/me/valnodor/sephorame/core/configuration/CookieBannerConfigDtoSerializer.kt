/*
 * Converts CookieBannerConfigDto to and from a structure with two required integer elements,
 * site_id and privacy_id. serialize always writes both. deserialize reads them in whatever order
 * the decoder yields them, records which ones arrived in a bit mask, and fails if either is
 * absent.
 */
package me.valnodor.sephorame.core.configuration

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object CookieBannerConfigDtoSerializer : GeneratedSerializer<CookieBannerConfigDto> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.core.configuration.CookieBannerConfigDto", this, 2).apply {
        // False marks each key required, and the serial names site_id and privacy_id differ from
        // the property names siteId and privacyId.
        addElement("site_id", false)
        addElement("privacy_id", false)
        }

  override fun serialize(encoder: Encoder, `value`: CookieBannerConfigDto) {
    val descriptor = this.descriptor
    with(encoder.beginStructure(descriptor)) {
      encodeIntElement(descriptor, 0, value.siteId)
      encodeIntElement(descriptor, 1, value.privacyId)
      endStructure(descriptor)
    }
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), Int.serializer())

  override fun deserialize(decoder: Decoder): CookieBannerConfigDto {
      val descriptor = this.descriptor
      var siteId: Int = 0
      var privacyId: Int = 0
      // Bit 1 records site_id and bit 2 records privacy_id, because the zero defaults above cannot
      // show whether a key was present. For example, input with only site_id gives seen = 1, and 1
      // and 3 = 1, which is not 3, so the missing-field exception is thrown.
      var seen = 0
      with(decoder.beginStructure(descriptor)) {
      mainLoop@ while (true) {
          when (val i = decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break@mainLoop
          0 -> {
              siteId = (decodeIntElement(descriptor, 0))
              seen = seen or 1
          }
          1 -> {
              privacyId = (decodeIntElement(descriptor, 1))
              seen = seen or 2
          }
          else -> throw SerializationException("An unknown field for index $i")
          }
      }
      endStructure(descriptor)
      // Both elements are required
      if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
      return CookieBannerConfigDto(siteId, privacyId)
      }
  }
}
