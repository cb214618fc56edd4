/*
 * Converts BrandLogoBarDTO to and from a structured format; its four elements id, imageSrc,
 * backgroundColor and fullWidth are all optional and nullable. serialize writes each element only
 * when it is non-null or the encoder asks for default values, so a DTO with every field null can
 * come out as an empty structure. deserialize reads elements in whatever order the decoder yields,
 * keeps a four-bit mask of which ones arrived, and hands the mask and values to the DTO
 * constructor. The constructor takes the mask as its first argument.
 */
package me.valnodor.sephorame.features.contentful.brandLogo.domain.model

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
public object `BrandLogoBarDTO$$serializer` : GeneratedSerializer<BrandLogoBarDTO> {

	/**
	 * Every element is marked optional (true), so the input may leave out any of them.
	 */
	override public val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.brandLogo.domain.model.BrandLogoBarDTO", this, 4).apply {
		addElement("id", true)
		addElement("imageSrc", true)
		addElement("backgroundColor", true)
		addElement("fullWidth", true)
	}


	override public fun serialize(encoder: Encoder, `value`: BrandLogoBarDTO) {
		val output: CompositeEncoder = encoder.beginStructure(this.descriptor)
		// The same rule applies to all four checks. For example, with id = null and
		// shouldEncodeElementDefault returning false, the id key is left out entirely.
		if(output.shouldEncodeElementDefault(this.descriptor, 0) || !(value.id == null)) {
			output.encodeNullableSerializableElement(this.descriptor, 0, String.serializer(), value.id)
		}
		if(output.shouldEncodeElementDefault(this.descriptor, 1) || !(value.imageSrc == null)) {
			output.encodeNullableSerializableElement(this.descriptor, 1, String.serializer(), value.imageSrc)
		}
		if(output.shouldEncodeElementDefault(this.descriptor, 2) || !(value.backgroundColor == null)) {
			output.encodeNullableSerializableElement(this.descriptor, 2, String.serializer(), value.backgroundColor)
		}
		if(output.shouldEncodeElementDefault(this.descriptor, 3) || !(value.fullWidth == null)) {
			// fullWidth is the only Boolean element, so it uses the Boolean serializer where the
			// others use the string one.
			output.encodeNullableSerializableElement(this.descriptor, 3, Boolean.serializer(), value.fullWidth)
		}
		output.endStructure(this.descriptor)
	}

	/**
	 * Entries follow descriptor indices 0 through 3, and each is wrapped in nullable to allow null
	 * values.
	 */
	override public fun childSerializers(): Array<KSerializer<*>> = arrayOf(
		String.serializer().nullable,
		String.serializer().nullable,
		String.serializer().nullable,
		Boolean.serializer().nullable,
	)

	override public fun deserialize(decoder: Decoder): BrandLogoBarDTO {
		// bit mask of the elements read so far
		var seen: Int = 0
		var decoding: Boolean = true
		val input: CompositeDecoder = decoder.beginStructure(this.descriptor)
		var id: String? = null
		var imageSrc: String? = null
		var backgroundColor: String? = null
		var fullWidth: Boolean? = null
		while(decoding) {
			var index: Int = input.decodeElementIndex(this.descriptor)
			if(index == -1) {
				decoding = false
				continue
			}
			if(index == 0) {
				// The prior value is passed back in, so a repeated key is handed what was read
				// earlier.
				id = input.decodeNullableSerializableElement(this.descriptor, 0, String.serializer(), id)
				seen = seen or 1
			} else if(index == 1) {
				imageSrc = input.decodeNullableSerializableElement(this.descriptor, 1, String.serializer(), imageSrc)
				seen = seen or 2
			} else if(index == 2) {
				backgroundColor = input.decodeNullableSerializableElement(this.descriptor, 2, String.serializer(), backgroundColor)
				seen = seen or 4
			} else if(index == 3) {
				fullWidth = input.decodeNullableSerializableElement(this.descriptor, 3, Boolean.serializer(), fullWidth)
				// The bits 1, 2, 4 and 8 map to indices 0 through 3. Input with only imageSrc and
				// fullWidth gives seen = 2 or 8 = 10.
				seen = seen or 8
			} else {
				// Any index above 3 stops decoding with UnknownFieldException.
				throw UnknownFieldException(index)
			}
		}
		input.endStructure(this.descriptor)
		// Elements that were never read reach the constructor as null, with their bit clear in
		// seen.
		return BrandLogoBarDTO(seen, id, imageSrc, backgroundColor, fullWidth)
	}
}
