/*
 * Converts AuthTokenDto to and from a structured format. The keys access_token, refresh_token and
 * usid map to the properties accessToken, refreshToken and usid. All three are required strings,
 * written and read with the primitive string element calls. deserialize accepts the keys in any
 * order, marks each one in a bit mask, and passes the mask to the DTO constructor as its second
 * argument.
 */
package me.valnodor.sephorame.core.network.client.data.dto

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
public object `AuthTokenDto$$serializer` : GeneratedSerializer<AuthTokenDto> {

	/**
	 * The format sees these serial names, not the Kotlin property names, and each one is marked
	 * not optional.
	 */
	override public val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.core.network.client.data.dto.AuthTokenDto", this, 3).apply {
		addElement("access_token", false)
		addElement("refresh_token", false)
		addElement("usid", false)
	}


	override public fun serialize(encoder: Encoder, `value`: AuthTokenDto) {
		val output: CompositeEncoder = encoder.beginStructure(this.descriptor)
		// Output always follows index order 0, 1, 2, whatever order the input was read in.
		output.encodeStringElement(this.descriptor, 0, value.accessToken)
		output.encodeStringElement(this.descriptor, 1, value.refreshToken)
		output.encodeStringElement(this.descriptor, 2, value.usid)
		output.endStructure(this.descriptor)
	}

	/**
	 * Holds one plain string serializer per element, in descriptor index order.
	 */
	override public fun childSerializers(): Array<KSerializer<*>> = arrayOf(
		String.serializer(),
		String.serializer(),
		String.serializer(),
	)

	override public fun deserialize(decoder: Decoder): AuthTokenDto {
		// bit mask of the elements read so far
		var seen: Int = 0
		var decoding: Boolean = true
		val input: CompositeDecoder = decoder.beginStructure(this.descriptor)
		var accessToken: String? = null
		var refreshToken: String? = null
		var usid: String? = null
		while(decoding) {
			var index: Int = input.decodeElementIndex(this.descriptor)
			if(index == -1) {
				decoding = false
				continue
			}
			if(index == 0) {
				accessToken = input.decodeStringElement(this.descriptor, 0)
				// The bits are access_token 1, refresh_token 2 and usid 4. Input missing usid ends
				// with seen = 3 and usid still null.
				seen = seen or 1
			} else if(index == 1) {
				refreshToken = input.decodeStringElement(this.descriptor, 1)
				seen = seen or 2
			} else if(index == 2) {
				usid = input.decodeStringElement(this.descriptor, 2)
				seen = seen or 4
			} else {
				// An index beyond 2 aborts decoding with UnknownFieldException.
				throw UnknownFieldException(index)
			}
		}
		input.endStructure(this.descriptor)
		// The mask is the second argument here, between accessToken and refreshToken.
		return AuthTokenDto(accessToken, seen, refreshToken, usid)
	}
}
