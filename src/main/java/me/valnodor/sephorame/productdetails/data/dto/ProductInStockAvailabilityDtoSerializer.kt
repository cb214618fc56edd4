/*
 * Writes and reads ProductInStockAvailabilityDto as three elements: a required string id and two
 * optional nullable booleans. The descriptor maps the c_-prefixed serial names to indices 0 to 2.
 * serialize and deserialize rely on those indices, and reading records present elements in a
 * bitmask passed to the constructor.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.productdetails.data.dto

import dto.ProductInStockAvailabilityDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object `ProductInStockAvailabilityDto$$serializer`: GeneratedSerializer<ProductInStockAvailabilityDto> {
	override val descriptor: SerialDescriptor = 
		PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productdetails.data.dto.ProductInStockAvailabilityDto", `ProductInStockAvailabilityDto$$serializer`, 3)
		.apply {
			// id is the only element not marked optional.
			addElement("id", false)
			addElement("c_isInStock", true)
			addElement("c_showNotifyMeButton", true)
		}
	override fun childSerializers(): kotlin.Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
	    StringSerializer,
	    BooleanSerializer.nullable,
	    BooleanSerializer.nullable
	)
	override fun serialize(encoder: Encoder, value: ProductInStockAvailabilityDto) = 
	with(descriptor) { 
		val output = encoder.beginStructure(descriptor = this)
	    // id is written unconditionally as a plain string, with no null check.
	    output.encodeStringElement(descriptor = this, index = 0, value = value.id)
	    when {
	        // Each flag is written when it is non-null, or when the format's
	        // shouldEncodeElementDefault asks for it; otherwise it is omitted.
	        output.shouldEncodeElementDefault(descriptor = this, index = 1) || value.isInStock != null -> {
	            output.encodeNullableSerializableElement(descriptor = this, index = 1, serializer = BooleanSerializer, value = value.isInStock)
	        }
	        else -> Unit
	    }
	    when {
	        output.shouldEncodeElementDefault(descriptor = this, index = 2) || value.showNotifyMeButton != null -> {
	            output.encodeNullableSerializableElement(descriptor = this, index = 2, serializer = BooleanSerializer, value = value.showNotifyMeButton)
	        }
	        else -> Unit
	    }
	    output.endStructure(descriptor = this)
	}
	override fun deserialize(decoder: Decoder): ProductInStockAvailabilityDto = 
	with(descriptor) { 
		var seen = 0
		var id: kotlin.String? = null
		var isInStock: kotlin.Boolean? = null
		var showNotifyMeButton: kotlin.Boolean? = null
		val input = decoder.beginStructure(descriptor = this)
		run {
			loop@ while (true) {
				when (val index = input.decodeElementIndex(descriptor = this)) {
					-1 -> break@loop
					0 -> {
						// If the input lacks id, this branch never runs, so id stays null and bit
						// 0 stays clear. Input with only the two flags gives seen = 0b110 = 6.
						id = input.decodeStringElement(descriptor = this, index = 0)
						seen = seen or 0b1
					}
					1 -> {
						isInStock = input.decodeNullableSerializableElement(descriptor = this, index = 1, deserializer = BooleanSerializer, previousValue = isInStock)
						seen = seen or 0b10
					}
					2 -> {
						showNotifyMeButton = input.decodeNullableSerializableElement(descriptor = this, index = 2, deserializer = BooleanSerializer, previousValue = showNotifyMeButton)
						seen = seen or 0b100
					}
					else -> throw UnknownFieldException(index)
				}
			}
		}
		input.endStructure(descriptor = this)
		// Arguments are passed by name, so their order here need not follow the element indices.
		ProductInStockAvailabilityDto(
			seen1 = seen,
			isInStock = isInStock,
			showNotifyMeButton = showNotifyMeButton,
			id = id
		)
	}
}
