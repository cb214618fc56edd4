/*
 * Converts CarouselTypeDto to and from a structured format with two int elements, pageId at index
 * 0 and spaceId at index 1. Unlike the basket serializer, b always writes both values, and both
 * elements are registered with false. d reads elements in whatever order the decoder yields them
 * until it returns -1. It records which elements arrived as bits 1 and 2 and passes that mask as
 * seen1.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import Pe.a_2 as KSerializer
import Pe.i_2 as UnknownFieldException
import Re.g_2 as SerialDescriptor
import Se.b_2 as Decoder
import Te.E_2 as IntSerializer
import Te.Y_2 as PluginGeneratedSerialDescriptor
import Te.z_2 as GeneratedSerializer
import Ve.y_2

object CarouselTypeDtoSerializer : GeneratedSerializer<CarouselTypeDto> {
    private val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.CarouselTypeDto", this, 2)
        .apply {
            b("pageId", false)
            b("spaceId", false)
        }

    override fun a(): SerialDescriptor = descriptor

    override fun b(encoder: y_2, value: CarouselTypeDto) {
        val output = encoder.a(descriptor)
        output.n(0, value.pageId, descriptor)
        output.n(1, value.spaceId, descriptor)
        output.x(descriptor)
    }

    override fun c(): Array<KSerializer<*>> {
        return arrayOf(IntSerializer.a, IntSerializer.a)
    }

    override fun d(decoder: Decoder): CarouselTypeDto {
        val structuredDecoder = decoder.m(descriptor)
        var flag = true
        var pageId = 0
        var spaceId = 0
        // one bit per element that was read
        var index = 0
        while (flag) {
            // Any index other than -1, 0 or 1 ends decoding with UnknownFieldException carrying
            // that index, so an unexpected element is rejected rather than ignored.
            when (val i = structuredDecoder.h(descriptor)) {
                -1 -> flag = false
                0 -> {
                    pageId = structuredDecoder.f(descriptor, 0)
                    index = index or 1
                }

                1 -> {
                    spaceId = structuredDecoder.f(descriptor, 1)
                    index = index or 2
                }

                else -> throw UnknownFieldException(i)
            }
        }
        structuredDecoder.v(descriptor)
        return CarouselTypeDto(
            pageId = pageId,
            spaceId = spaceId,
            seen1 = index,
        )
    }
}
