/*
 * Converts Countries to and from a structured format with three elements: languages and
 * languageCodes as LocalizedStringDto values, and items as a list whose serializer comes from
 * Countries.lazySerializers[1]. All three elements are registered with false, and b writes each
 * one unconditionally in index order. d reads elements until the decoder returns -1 and keeps one
 * bit per element in i. It then builds Countries from the values read.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import Pe.a_2 as KSerializer
import Pe.i_2 as UnknownFieldException
import Re.g_2 as SerialDescriptor
import Se.b_2 as Decoder
import Te.Y_2 as PluginGeneratedSerialDescriptor
import Te.z_2 as GeneratedSerializer
import Ve.y_2

object CountriesSerializer : GeneratedSerializer<Countries> {
    private val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.Countries", this, 3)
        .apply {
            b("languages", false)
            b("items", false)
            b("languageCodes", false)
        }

    override fun a(): SerialDescriptor = descriptor

    override fun b(encoder: y_2, value: Countries) {
        val output = encoder.a(descriptor)
        output.s(descriptor, 0, LocalizedStringDtoSerializer, value.languages)
        output.s(descriptor, 1, Countries.lazySerializers[1].value, value.items)
        output.s(descriptor, 2, LocalizedStringDtoSerializer, value.languageCodes)
        output.x(descriptor)
    }

    override fun c(): Array<KSerializer<*>> {
        // Index 1 uses the lazy list serializer from Countries, while both localized-string
        // elements share LocalizedStringDtoSerializer.
        return arrayOf(LocalizedStringDtoSerializer, Countries.lazySerializers[1].value, LocalizedStringDtoSerializer,)
    }

    override fun d(decoder: Decoder): Countries {
        var structuredDecoder = decoder.m(descriptor)
        var flag = true
        var languages: LocalizedStringDto? = null
        // one bit per element that was read
        var i = 0
        var list: List<*>? = null
        var languageCodes: LocalizedStringDto? = null
        while (flag) {
            when (val i2 = structuredDecoder.h(descriptor)) {
                -1 -> flag = false
                0 -> {
                    languages = structuredDecoder.s(descriptor, 0, LocalizedStringDtoSerializer, languages)
                    i = i or 1
                }

                1 -> {
                    list = structuredDecoder.s(descriptor, 1, Countries.lazySerializers[1].value, list)
                    i = i or 2
                }

                2 -> {
                    languageCodes = structuredDecoder.s(descriptor, 2, LocalizedStringDtoSerializer, languageCodes)
                    i = i or 4
                }

                else -> throw UnknownFieldException(i2)
            }
        }
        structuredDecoder.v(descriptor)
        // Unlike the other constructors here, the mask i is passed first and by position, followed
        // by the three values in element order. Reading all three elements gives i = 1+2+4 = 7.
        return Countries(
            i,
            languages,
            list,
            languageCodes,
        )
    }
}
