/*
 * Converts CarouselDto to and from a structured format with five elements: id, title and template
 * as strings, visibleProductQuantity as an int, and type as a nested CarouselTypeDto. b writes
 * every element in index order with no skipping, and c lists the element serializers in that same
 * order. d loops over the element indices from the decoder, storing each value and setting a bit
 * in j. It then hands the values, with j as seen1, to the CarouselDto constructor. All five
 * elements are registered with false, which matches the unconditional writes in b.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import Pe.a_2 as KSerializer
import Pe.i_2 as UnknownFieldException
import Re.g_2 as SerialDescriptor
import Se.b_2 as Decoder
import Te.E_2 as IntSerializer
import Te.Y_2 as PluginGeneratedSerialDescriptor
import Te.j0_2 as StringSerializer
import Te.z_2 as GeneratedSerializer
import Ve.y_2

object CarouselDtoSerializer : GeneratedSerializer<CarouselDto> {
    private val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.CarouselDto", this, 5)
        .apply {
            b("id", false)
            b("title", false)
            b("visibleProductQuantity", false)
            b("template", false)
            b("type", false)
        }

    override fun a(): SerialDescriptor = descriptor

    override fun b(encoder: y_2, value: CarouselDto) {
        val output = encoder.a(descriptor)
        output.w(descriptor, 0, value.id)
        output.w(descriptor, 1, value.title)
        output.n(2, value.visibleProductQuantity, descriptor)
        output.w(descriptor, 3, value.template)
        // The nested type is handed to CarouselTypeDtoSerializer, so its two int fields follow
        // that serializer's rules rather than this one's.
        output.s(descriptor, 4, CarouselTypeDtoSerializer, value.type)
        output.x(descriptor)
    }

    override fun c(): Array<KSerializer<*>> {
        // The order must match element indices 0 to 4 as registered above. Swapping entries would
        // pair an element with the wrong serializer.
        return arrayOf(StringSerializer.a, StringSerializer.a, IntSerializer.a, StringSerializer.a, CarouselTypeDtoSerializer)
    }

    override fun d(decoder: Decoder): CarouselDto {
        val structuredDecoder = decoder.m(descriptor)
        var flag = true
        var id: String? = null
        var title: String? = null
        var i = 0
        // one bit per element that was read
        var j = 0
        var k: String? = null
        var carouselTypeDto: CarouselTypeDto? = null
        while (flag) {
            when (val i2 = structuredDecoder.h(descriptor)) {
                -1 -> {
                    flag = false
                }

                0 -> {
                    id = structuredDecoder.w(descriptor, 0)
                    j = j or 1
                }

                1 -> {
                    title = structuredDecoder.w(descriptor, 1)
                    j = j or 2
                }

                2 -> {
                    i = structuredDecoder.f(descriptor, 2)
                    j = j or 4
                }

                3 -> {
                    k = structuredDecoder.w(descriptor, 3)
                    j = j or 8
                }

                4 -> {
                    // The earlier carouselTypeDto is passed back in, so a repeated index 4 hands
                    // the previous value to this call. Bit 16 marks index 4, so reading all five
                    // elements gives j = 1+2+4+8+16 = 31.
                    carouselTypeDto = structuredDecoder.s(descriptor, 4, CarouselTypeDtoSerializer, carouselTypeDto)
                    j = j or 16
                }

                else -> throw UnknownFieldException(i2)
            }
        }
        structuredDecoder.v(descriptor)
        return CarouselDto(
            id = id,
            title = title,
            visibleProductQuantity = i,
            template = k,
            type = carouselTypeDto,
            seen1 = j,
        )
    }
}
