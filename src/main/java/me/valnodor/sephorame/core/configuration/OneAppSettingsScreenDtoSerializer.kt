/*
 * Converts OneAppSettingsScreenDto to and from a structured format that has one required element,
 * "countries", a list of strings. serialize writes the list using the list serializer taken from
 * the DTO's companion. deserialize reads elements in any order, records in a bit mask which ones
 * arrived, and passes that mask with the value to the DTO constructor.
 */
package me.valnodor.sephorame.core.configuration

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated("")
@OptIn(InternalSerializationApi::class)
public object `OneAppSettingsScreenDto$$serializer` : GeneratedSerializer<OneAppSettingsScreenDto> {

	/**
	 * The descriptor has one element at index 0, and false marks it as not optional.
	 */
	override public val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.core.configuration.OneAppSettingsScreenDto", this, 1).apply {
		addElement("countries", false)
	}


	override public fun serialize(encoder: Encoder, `value`: OneAppSettingsScreenDto) {
		val output: CompositeEncoder = encoder.beginStructure(this.descriptor)
		// The lazy child serializer is resolved with .value and cast to the list type the property
		// holds.
		output.encodeSerializableElement(this.descriptor, 0, OneAppSettingsScreenDto.childSerializers[0].value as KSerializer<List<String>>, value.countries)
		output.endStructure(this.descriptor)
	}

	override public fun childSerializers(): Array<KSerializer<*>> = arrayOf(
		OneAppSettingsScreenDto.childSerializers[0].value as KSerializer<*>,
	)

	override public fun deserialize(decoder: Decoder): OneAppSettingsScreenDto {
		// bit mask of the elements read so far
		var seen: Int = 0
		var decoding: Boolean = true
		val input: CompositeDecoder = decoder.beginStructure(this.descriptor)
		val serializers: Array<Lazy<KSerializer<Any>>> = OneAppSettingsScreenDto.childSerializers
		var countries: List<String>? = null
		while(decoding) {
			// decodeElementIndex returns -1 once the structure has no more elements, and any index
			// other than 0 is rejected below.
			var index: Int = input.decodeElementIndex(this.descriptor)
			if(index == -1) {
				decoding = false
				continue
			}
			if(index == 0) {
				// The earlier value is passed back in, so a repeated key is handed what was read
				// before.
				countries = input.decodeSerializableElement(this.descriptor, 0, serializers[0].value as KSerializer<List<String>>, countries)
				seen = seen or 1
			} else {
				throw UnknownFieldException(index)
			}
		}
		input.endStructure(this.descriptor)
		// If countries never appeared, seen stays 0 and countries is null; the constructor
		// receives both as they are.
		return OneAppSettingsScreenDto(seen, countries)
	}
}
