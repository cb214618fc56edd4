/*
 * Writes and reads ProductGiftDto as a structure of six optional, nullable string elements,
 * through the kotlinx.serialization Encoder and Decoder APIs. The descriptor fixes each element's
 * serial name and index. serialize and deserialize both address elements by those indices, so the
 * three must stay in step. Reading builds a bitmask of which elements actually appeared and passes
 * it with the values to the ProductGiftDto constructor.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.productdetails.data.dto

import dto.ProductGiftDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object `ProductGiftDto$$serializer`: GeneratedSerializer<ProductGiftDto> {
	/**
	 * All six elements are marked optional, and their order sets the indices 0 to 5 used below.
	 * Reordering here must be matched in childSerializers, serialize and deserialize.
	 */
	override val descriptor: SerialDescriptor = 
		PluginGeneratedSerialDescriptor("me.valnodor.sephorame.productdetails.data.dto.ProductGiftDto", `ProductGiftDto$$serializer`, 6)
		.apply {
			addElement("promoId", true)
			addElement("promoLink", true)
			addElement("promoTitle", true)
			addElement("promoDescription", true)
			addElement("promoImage", true)
			// The serial name promo_dis_image differs from the local promoDisImage in deserialize;
			// only index 5 links them.
			addElement("promo_dis_image", true)
		}
	/**
	 * One nullable string serializer per element, in index order.
	 */
	override fun childSerializers(): kotlin.Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
	    StringSerializer.nullable,
	    StringSerializer.nullable,
	    StringSerializer.nullable,
	    StringSerializer.nullable,
	    StringSerializer.nullable,
	    StringSerializer.nullable
	)
	override fun serialize(encoder: Encoder, value: ProductGiftDto) = 
	with(descriptor) { 
		val output = encoder.beginStructure(descriptor = this)
	    when {
	        // A non-null value is always written. A null one is written only when the format's
	        // shouldEncodeElementDefault returns true for that index; otherwise the key is left
	        // out entirely. The same rule repeats for indices 1 to 5.
	        output.shouldEncodeElementDefault(descriptor = this, index = 0) || value.promoId != null -> {
	            output.encodeNullableSerializableElement(descriptor = this, index = 0, serializer = StringSerializer, value = value.promoId)
	        }
	        else -> Unit
	    }
	    when {
	        output.shouldEncodeElementDefault(descriptor = this, index = 1) || value.promoLink != null -> {
	            output.encodeNullableSerializableElement(descriptor = this, index = 1, serializer = StringSerializer, value = value.promoLink)
	        }
	        else -> Unit
	    }
	    when {
	        output.shouldEncodeElementDefault(descriptor = this, index = 2) || value.promoTitle != null -> {
	            output.encodeNullableSerializableElement(descriptor = this, index = 2, serializer = StringSerializer, value = value.promoTitle)
	        }
	        else -> Unit
	    }
	    when {
	        output.shouldEncodeElementDefault(descriptor = this, index = 3) || value.promoDescription != null -> {
	            output.encodeNullableSerializableElement(descriptor = this, index = 3, serializer = StringSerializer, value = value.promoDescription)
	        }
	        else -> Unit
	    }
	    when {
	        output.shouldEncodeElementDefault(descriptor = this, index = 4) || value.promoImage != null -> {
	            output.encodeNullableSerializableElement(descriptor = this, index = 4, serializer = StringSerializer, value = value.promoImage)
	        }
	        else -> Unit
	    }
	    when {
	        output.shouldEncodeElementDefault(descriptor = this, index = 5) || value.promo_dis_image != null -> {
	            output.encodeNullableSerializableElement(descriptor = this, index = 5, serializer = StringSerializer, value = value.promo_dis_image)
	        }
	        else -> Unit
	    }
	    output.endStructure(descriptor = this)
	}
	override fun deserialize(decoder: Decoder): ProductGiftDto = 
	with(descriptor) { 
		// Bit i is set once element i has been read. For example, input holding only promoId and
		// promoImage ends with seen = 0b1 or 0b10000 = 0b10001, which is 17.
		var seen = 0
		var promoId: kotlin.String? = null
		var promoLink: kotlin.String? = null
		var promoTitle: kotlin.String? = null
		var promoDescription: kotlin.String? = null
		var promoImage: kotlin.String? = null
		var promoDisImage: kotlin.String? = null
		val input = decoder.beginStructure(descriptor = this)
		run {
	        var index = 0
			loop@ while (index != -1) {
				// Indices arrive in the order the input holds them, not by number, and -1 signals
				// that no elements remain.
				index = input.decodeElementIndex(descriptor = this)
				when (index) {
					-1 -> break@loop
					0 -> {
						// If a key appears twice, the later value replaces the earlier one.
						// previousValue hands the earlier value to the decoder.
						promoId = input.decodeNullableSerializableElement(descriptor = this, index = 0, deserializer = StringSerializer, previousValue = promoId)
						seen = seen or 0b1
					}
					1 -> {
						promoLink = input.decodeNullableSerializableElement(descriptor = this, index = 1, deserializer = StringSerializer, previousValue = promoLink)
						seen = seen or 0b10
					}
					2 -> {
						promoTitle = input.decodeNullableSerializableElement(descriptor = this, index = 2, deserializer = StringSerializer, previousValue = promoTitle)
						seen = seen or 0b100
					}
					3 -> {
						promoDescription = input.decodeNullableSerializableElement(descriptor = this, index = 3, deserializer = StringSerializer, previousValue = promoDescription)
						seen = seen or 0b1000
					}
					4 -> {
						promoImage = input.decodeNullableSerializableElement(descriptor = this, index = 4, deserializer = StringSerializer, previousValue = promoImage)
						seen = seen or 0b10000
					}
					5 -> {
						promoDisImage = input.decodeNullableSerializableElement(descriptor = this, index = 5, deserializer = StringSerializer, previousValue = promoDisImage)
						seen = seen or 0b100000
					}
					else -> throw UnknownFieldException(index)
				}
			}
		}
		// endStructure runs after the loop and before the object is built, so the decoder finishes
		// the record first.
		input.endStructure(descriptor = this)
		// The mask goes in as seen1, telling the constructor which elements were present. Fields
		// never read are still null here.
		ProductGiftDto(
			seen1 = seen,
			promoId = promoId,
			promoLink = promoLink,
			promoTitle = promoTitle,
			promoDescription = promoDescription,
			promoImage = promoImage,
			promo_dis_image = promoDisImage
		)
	}
}
