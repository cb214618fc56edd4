/*
 * Converts ProtectedPointDto to and from a structured format; it has two optional nullable
 * strings, pattern and path, and a required methods list. serialize skips a null pattern or path
 * unless the encoder asks for defaults, and writes methods on every call. deserialize loops over
 * whatever element indices the decoder yields, sets one bit per element seen, and passes the mask
 * with the three values to the DTO constructor. The list serializer for methods comes from the
 * companion's lazy childSerializers array, and serialize, deserialize and childSerializers() all
 * use it.
 */
package me.valnodor.sephorame.core.configuration

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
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
public object `ProtectedPointDto$$serializer` : GeneratedSerializer<ProtectedPointDto> {

	/**
	 * pattern and path are marked optional (true), and methods is marked required (false).
	 */
	override public val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.core.configuration.ProtectedPointDto", this, 3).apply {
		addElement("pattern", true)
		addElement("path", true)
		addElement("methods", false)
	}


	override public fun serialize(encoder: Encoder, `value`: ProtectedPointDto) {
		val output: CompositeEncoder = encoder.beginStructure(this.descriptor)
		val companion: ProtectedPointDto.Companion = ProtectedPointDto.Companion
		// A null pattern is written only when shouldEncodeElementDefault returns true for index 0,
		// while a non-null pattern is always written; path at index 1 follows the same rule.
		if(output.shouldEncodeElementDefault(this.descriptor, 0) || !(value.pattern == null)) {
			output.encodeNullableSerializableElement(this.descriptor, 0, String.serializer(), value.pattern)
		}
		if(output.shouldEncodeElementDefault(this.descriptor, 1) || !(value.path == null)) {
			output.encodeNullableSerializableElement(this.descriptor, 1, String.serializer(), value.path)
		}
		// methods has no such check, so it is written even when empty.
		output.encodeSerializableElement(this.descriptor, 2, ProtectedPointDto.childSerializers[2].value as KSerializer<List<String>>, value.methods)
		output.endStructure(this.descriptor)
	}

	/**
	 * Entries must follow descriptor index order: two nullable string serializers, then the list
	 * serializer from the companion.
	 */
	override public fun childSerializers(): Array<KSerializer<*>> = arrayOf(
		String.serializer().nullable,
		String.serializer().nullable,
		ProtectedPointDto.childSerializers[2].value as KSerializer<*>,
	)

	override public fun deserialize(decoder: Decoder): ProtectedPointDto {
		// bit mask of the elements read so far
		var seen: Int = 0
		var decoding: Boolean = true
		val input: CompositeDecoder = decoder.beginStructure(this.descriptor)
		val serializers: Array<Lazy<KSerializer<Any>>> = ProtectedPointDto.childSerializers
		var pattern: String? = null
		var path: String? = null
		var methods: List<String>? = null
		while(decoding) {
			var index: Int = input.decodeElementIndex(this.descriptor)
			if(index == -1) {
				decoding = false
				continue
			}
			if(index == 0) {
				pattern = input.decodeNullableSerializableElement(this.descriptor, 0, String.serializer(), pattern)
				// The bits are pattern 1, path 2 and methods 4. For example, input holding only
				// path and methods gives seen = 2 or 4 = 6 and leaves pattern null.
				seen = seen or 1
			} else if(index == 1) {
				path = input.decodeNullableSerializableElement(this.descriptor, 1, String.serializer(), path)
				seen = seen or 2
			} else if(index == 2) {
				methods = input.decodeSerializableElement(this.descriptor, 2, serializers[2].value as KSerializer<List<String>>, methods)
				seen = seen or 4
			} else {
				// Any index outside 0..2 ends decoding with UnknownFieldException.
				throw UnknownFieldException(index)
			}
		}
		input.endStructure(this.descriptor)
		return ProtectedPointDto(seen, pattern, path, methods)
	}
}
