/*
 * Converts CountryApiKeysDto to and from a structure of six optional nullable elements: five
 * strings and a nested cookie_banner_config object. serialize writes each element only when it is
 * non-null or when the format asks for defaults, so a value with every field null produces an
 * empty structure. deserialize starts every field at null and fills in those the decoder yields.
 * It hands the nested object to CookieBannerConfigDtoSerializer, whose required-field check still
 * applies inside it.
 */
package me.valnodor.sephorame.core.configuration

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object CountryApiKeysDtoSerializer : GeneratedSerializer<CountryApiKeysDto> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.core.configuration.CountryApiKeysDto", this, 6).apply {
        // Each element is flagged optional, so any subset of keys, including none, decodes without
        // a missing-field error.
        addElement("googleMapsAPIKey", true)
        addElement("woosmapsAPIKey", true)
        addElement("apigeeAPIKey", true)
        addElement("batchAPIKey", true)
        addElement("appsFlyerDevKey", true)
        // Only this element uses a serial name with underscores, while its property is
        // cookieBannerConfig.
        addElement("cookie_banner_config", true)
        }

  override fun serialize(encoder: Encoder, `value`: CountryApiKeysDto) {
    val descriptor = this.descriptor
    with(encoder.beginStructure(descriptor)) {
      // The same guard repeats for each index: element 0 with a null googleMapsAPIKey and default
      // encoding off is left out of the output.
      if (shouldEncodeElementDefault(descriptor, 0) || value.googleMapsAPIKey != null) {
          encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.googleMapsAPIKey)
          }
      if (shouldEncodeElementDefault(descriptor, 1) || value.woosmapsAPIKey != null) {
          encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.woosmapsAPIKey)
          }
      if (shouldEncodeElementDefault(descriptor, 2) || value.apigeeAPIKey != null) {
          encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.apigeeAPIKey)
          }
      if (shouldEncodeElementDefault(descriptor, 3) || value.batchAPIKey != null) {
          encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.batchAPIKey)
          }
      if (shouldEncodeElementDefault(descriptor, 4) || value.appsFlyerDevKey != null) {
          encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.appsFlyerDevKey)
          }
      if (shouldEncodeElementDefault(descriptor, 5) || value.cookieBannerConfig != null) {
          // The nested object is encoded through CookieBannerConfigDtoSerializer, which always
          // writes both of its integers.
          encodeNullableSerializableElement(descriptor, 5, CookieBannerConfigDtoSerializer, value.cookieBannerConfig)
          }
        endStructure(descriptor)
    }
  }

  /**
   * Entries follow descriptor index order 0 to 5 and are all nullable, matching the optional
   * nullable elements.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, CookieBannerConfigDtoSerializer.nullable)

  override fun deserialize(decoder: Decoder): CountryApiKeysDto {
      val descriptor = this.descriptor
      // All six start at null, which is also the result for any key absent from the input.
      var googleMapsAPIKey: String? = null
      var woosmapsAPIKey: String? = null
      var apigeeAPIKey: String? = null
      var batchAPIKey: String? = null
      var appsFlyerDevKey: String? = null
      var cookieBannerConfig: CookieBannerConfigDto? = null
      with(decoder.beginStructure(descriptor)) {
      mainLoop@ while (true) {
          when (val i = decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break@mainLoop
          0 -> googleMapsAPIKey = (decodeNullableSerializableElement(descriptor, 0, String.serializer(), googleMapsAPIKey))
          1 -> woosmapsAPIKey = (decodeNullableSerializableElement(descriptor, 1, String.serializer(), woosmapsAPIKey))
          2 -> apigeeAPIKey = (decodeNullableSerializableElement(descriptor, 2, String.serializer(), apigeeAPIKey))
          3 -> batchAPIKey = (decodeNullableSerializableElement(descriptor, 3, String.serializer(), batchAPIKey))
          4 -> appsFlyerDevKey = (decodeNullableSerializableElement(descriptor, 4, String.serializer(), appsFlyerDevKey))
          // A present cookie_banner_config that lacks site_id or privacy_id makes the nested
          // deserializer throw, which fails the whole decode.
          5 -> cookieBannerConfig = (decodeNullableSerializableElement(descriptor, 5, CookieBannerConfigDtoSerializer, cookieBannerConfig))
          else -> throw SerializationException("An unknown field for index $i")
          }
      }
      endStructure(descriptor)
      // Arguments are passed by position in descriptor index order.
      return CountryApiKeysDto(googleMapsAPIKey, woosmapsAPIKey, apigeeAPIKey, batchAPIKey, appsFlyerDevKey, cookieBannerConfig)
      }
  }
}
