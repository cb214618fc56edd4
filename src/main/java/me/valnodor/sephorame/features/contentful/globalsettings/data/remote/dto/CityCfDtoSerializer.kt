/*
 * Converts CityCfDto to and from a structured format with four elements: name and code as strings,
 * location through LocationDtoSerializer, and areas as a list whose serializer comes from
 * CityCfDto.lazySerializers[3]. Only areas is registered with true. b writes areas only when
 * output.z(descriptor) returns true or the list is not null, so a city without areas may leave it
 * out. d collects each element as it appears and sets a bit per index. It then passes the values,
 * with that mask as seen1, to the constructor.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import Pe.a_2 as KSerializer
import Pe.i_2 as UnknownFieldException
import Qe.a_2 as BuiltinSerializersKt
import Re.g_2 as SerialDescriptor
import Se.b_2 as Decoder
import Te.Y_2 as PluginGeneratedSerialDescriptor
import Te.j0_2 as StringSerializer
import Te.z_2 as GeneratedSerializer
import Ve.y_2

object CityCfDtoSerializer : GeneratedSerializer<CityCfDto> {
    private val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.CityCfDto", this, 4)
        .apply {
            b("name", false)
            b("code", false)
            b("location", false)
            b("areas", true)
        }

    override fun a(): SerialDescriptor = descriptor

    override fun b(encoder: y_2, value: CityCfDto) {
        val output = encoder.a(descriptor)
        output.w(descriptor, 0, value.name)
        output.w(descriptor, 1, value.code)
        output.s(descriptor, 2, LocationDtoSerializer, value.location)
        // Areas are written through output.r rather than output.s, and d reads them back with the
        // matching r call.
        if (output.z(descriptor) || value.areas != null) output.r(
            descriptor,
            3,
            CityCfDto.lazySerializers[3].value,
            value.areas
        )
        output.x(descriptor)
    }

    override fun c(): Array<KSerializer<*>> {
        // c wraps the lazy list serializer with BuiltinSerializersKt.b before listing it, while b
        // and d use the unwrapped serializer directly.
        val areasSerializer = BuiltinSerializersKt.b(CityCfDto.lazySerializers[3].value)
        return arrayOf(
            StringSerializer.a, StringSerializer.a, LocationDtoSerializer, areasSerializer
        )
    }

    override fun d(decoder: Decoder): CityCfDto {
        val structuredDecoder = decoder.m(descriptor)
        var flag = true
        var name: String? = null
        var code: String? = null
        var locationDto: LocationDto? = null
        var list: List<*>? = null
        // one bit per element that was read
        var index = 0
        while (flag) {
            when (val i = structuredDecoder.h(descriptor)) {
                -1 -> flag = false
                0 -> {
                    name = structuredDecoder.w(descriptor, 0)
                    index = index or 1
                }

                1 -> {
                    code = structuredDecoder.w(descriptor, 1)
                    index = index or 2
                }

                2 -> {
                    locationDto = structuredDecoder.s(descriptor, 2, LocationDtoSerializer, locationDto)
                    index = index or 4
                }

                3 -> {
                    list = structuredDecoder.r(
                        descriptor,
                        3,
                        CityCfDto.lazySerializers[3].value,
                        list,
                    )
                    // If only name, code and location arrive, index ends as 1+2+4 = 7. The list
                    // stays null and reaches the constructor as areas.
                    index = index or 8
                }

                else -> throw UnknownFieldException(i)
            }
        }
        structuredDecoder.v(descriptor)
        return CityCfDto(
            name = name,
            code = code,
            location = locationDto,
            areas = list,
            seen1 = index,
        )
    }
}
