/*
 * Converts BasketCfTypeDto to and from a structured format through two integer elements, pageId
 * and spaceId. a hands out the one descriptor built when the object is created, and b writes each
 * element. c lists one IntSerializer per element in index order. d reads elements by index until
 * the decoder returns -1, then builds the DTO.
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

object BasketCfTypeDtoSerializer : GeneratedSerializer<BasketCfTypeDto> {
    private val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.BasketCfTypeDto", this, 2)
        .apply {
            b("pageId", true)
            b("spaceId", true)
        }

    override fun a(): SerialDescriptor = descriptor

    override fun b(encoder: y_2, value: BasketCfTypeDto) {
        val output = encoder.a(descriptor)
        // An element is skipped unless output.z(descriptor) returns true or the value is not -1.
        // So a pageId of -1 is left out, while a pageId of 5 is written at index 0.
        if (output.z(descriptor) || value.pageId != -1) output.n(0, value.pageId, descriptor)
        if (output.z(descriptor) || value.spaceId != -1) output.n(1, value.spaceId, descriptor)
        output.x(descriptor)
    }

    override fun c(): Array<KSerializer<*>> {
        return arrayOf(IntSerializer.a, IntSerializer.a)
    }

    override fun d(decoder: Decoder): BasketCfTypeDto {
        val structuredDecoder = decoder.m(descriptor)
        var flag = true
        var pageId = 0
        var spaceId = 0
        // one bit per element that was read
        var index = 0
        while (flag) {
            when (val i = structuredDecoder.h(descriptor)) {
                -1 -> flag = false
                0 -> {
                    pageId = structuredDecoder.f(descriptor, 0)
                    // The bits build up for each element read. A payload holding only spaceId ends
                    // with seen1 = 2, and pageId keeps its starting 0.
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
        return BasketCfTypeDto(
            pageId = pageId,
            spaceId = spaceId,
            seen1 = index,
        )
    }
}
