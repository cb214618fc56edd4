/*
 * Converts RemoteEnvDto, made of three required strings name, api and web, to and from a
 * structured format. serialize writes each string with the primitive string element call, in
 * descriptor order. deserialize accepts the elements in any order, marks each one in a bit mask,
 * and builds the DTO from the values and the mask. Here the mask is the constructor's second
 * argument, after name.
 */
package me.valnodor.sephorame.core.configuration

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated("")
@OptIn(InternalSerializationApi::class)
public object `RemoteEnvDto$$serializer` : GeneratedSerializer<RemoteEnvDto> {

	/**
	 * All three elements are registered as not optional.
	 */
	override public val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.core.configuration.RemoteEnvDto", this, 3).apply {
		addElement("name", false)
		addElement("api", false)
		addElement("web", false)
	}


	override public fun serialize(encoder: Encoder, `value`: RemoteEnvDto) {
		val output: CompositeEncoder = encoder.beginStructure(this.descriptor)
		// Strings go straight through encodeStringElement, so no child serializer is used when
		// writing.
		output.encodeStringElement(this.descriptor, 0, value.name)
		output.encodeStringElement(this.descriptor, 1, value.api)
		output.encodeStringElement(this.descriptor, 2, value.web)
		output.endStructure(this.descriptor)
	}

	override public fun childSerializers(): Array<KSerializer<*>> = arrayOf(
		String.serializer(),
		String.serializer(),
		String.serializer(),
	)

	override public fun deserialize(decoder: Decoder): RemoteEnvDto {
		// bit mask of the elements read so far
		var seen: Int = 0
		var decoding: Boolean = true
		val input: CompositeDecoder = decoder.beginStructure(this.descriptor)
		var name: String? = null
		var api: String? = null
		var web: String? = null
		while(decoding) {
			// -1 signals that no elements remain and ends the loop.
			var index: Int = input.decodeElementIndex(this.descriptor)
			if(index == -1) {
				decoding = false
				continue
			}
			if(index == 0) {
				name = input.decodeStringElement(this.descriptor, 0)
				// The bits 1, 2 and 4 stand for name, api and web, so input with all three present
				// gives seen = 7.
				seen = seen or 1
			} else if(index == 1) {
				api = input.decodeStringElement(this.descriptor, 1)
				seen = seen or 2
			} else if(index == 2) {
				web = input.decodeStringElement(this.descriptor, 2)
				seen = seen or 4
			} else {
				throw UnknownFieldException(index)
			}
		}
		input.endStructure(this.descriptor)
		// The mask sits between name and api, following this constructor's parameter order, and
		// any element that never arrived is passed as null.
		return RemoteEnvDto(name, seen, api, web)
	}
}
