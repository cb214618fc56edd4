/*
 * Writes and reads ProductListResponseDto as one required element, data, holding a list. The
 * list's serializer comes from ProductListResponseDto.childSerializers, and childSerializers,
 * serialize and deserialize all use that same entry. Reading records whether data appeared and
 * passes that flag to the constructor.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package me.valnodor.sephorame.productdetails.data.dto

import dto.ProductListResponseDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object `ProductListResponseDto$$serializer`: GeneratedSerializer<ProductListResponseDto> {
	override val descriptor: SerialDescriptor = 
		PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productdetails.data.dto.ProductListResponseDto", `ProductListResponseDto$$serializer`, 1)
		.apply {
			// data is the single element, at index 0, and is not marked optional.
			addElement("data", false)
		}
	override fun childSerializers(): kotlin.Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
	    ProductListResponseDto.childSerializers[0].value as KSerializer<*>
	)
	override fun serialize(encoder: Encoder, value: ProductListResponseDto) = 
	with(descriptor) { 
		val output = encoder.beginStructure(descriptor = this)
	    // The entry is cast to KSerializer<Any?> so it accepts value.data; the element is written
	    // with no null check.
	    output.encodeSerializableElement(descriptor = this, index = 0, serializer = ProductListResponseDto.childSerializers[0].value as KSerializer<Any?>, value = value.data)
	    output.endStructure(descriptor = this)
	}
	override fun deserialize(decoder: Decoder): ProductListResponseDto = 
	with(descriptor) { 
		var seen = 0
		var data: kotlin.collections.List<*>? = null
		val input = decoder.beginStructure(descriptor = this)
		run {
			loop@ while (true) {
				when (val index = input.decodeElementIndex(descriptor = this)) {
					-1 -> break@loop
					0 -> {
						// The decoded value is cast back to List<*>. seen is set to 1 outright
						// because bit 0 is its only bit; it stays 0, with data null, if the
						// element never appears.
						data = input.decodeSerializableElement(descriptor = this, index = 0, deserializer = ProductListResponseDto.childSerializers[0].value as KSerializer<Any?>, previousValue = data) as kotlin.collections.List<*>?
						seen = 1
					}
					else -> throw UnknownFieldException(index)
				}
			}
		}
		input.endStructure(descriptor = this)
		ProductListResponseDto(
			seen1 = seen,
			data = data
		)
	}
}
