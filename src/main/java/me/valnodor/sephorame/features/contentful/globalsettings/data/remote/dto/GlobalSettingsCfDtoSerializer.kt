/*
 * Converts GlobalSettingsCfDto to and from kotlinx.serialization formats as nine indexed elements.
 * Several of them are nested objects handled by the sibling serializer objects for countries,
 * validation rules, address settings, organization settings and images. The descriptor's element
 * order fixes the indexes that serialize, childSerializers and deserialize share. Encoding writes
 * the six required elements every time and the three optional ones only when they are non-null or
 * the format encodes defaults. Decoding collects elements in any order, marks each in a bit mask
 * and passes the mask and values to the DTO's seen1 constructor.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import dto.AddressInputSettingsDto
import dto.Countries
import dto.GlobalSettingsCfDto
import dto.ImageDto
import dto.OrganizationSettingsDto
import dto.ValidationRulesDto
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated(message = "")
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object GlobalSettingsCfDtoSerializer : GeneratedSerializer<GlobalSettingsCfDto> {
    /**
     * Only topImage, logo and writeToUsFormEnabled are optional. productBadges at index 8 is
     * required even though it comes after them.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.GlobalSettingsCfDto", this, 9).apply {
            addElement("countries", false)
            addElement("validationRules", false)
            addElement("addressInputSettings", false)
            addElement("phoneCodes", false)
            addElement("organizationSettings", false)
            addElement("topImage", true)
            addElement("logo", true)
            addElement("writeToUsFormEnabled", true)
            addElement("productBadges", false)
        }

    /**
     * Each nested object is written by its own serializer as a sub-structure inside this one.
     * Writes follow index order, not required-then-optional.
     */
    override fun serialize(encoder: Encoder, value: GlobalSettingsCfDto) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, CountriesSerializer, value.countries)
        output.encodeSerializableElement(descriptor, 1, ValidationRulesDtoSerializer, value.validationRules)
        output.encodeSerializableElement(descriptor, 2, AddressInputSettingsDtoSerializer, value.addressInputSettings)
        // Taken from the DTO's table only for indexes 3 and 8, the two list fields; its position
        // after the first three writes has no effect on them.
        val serializers = GlobalSettingsCfDto.childSerializers
        output.encodeSerializableElement(descriptor, 3, serializers[3].value as KSerializer<Any>, value.phoneCodes)
        output.encodeSerializableElement(descriptor, 4, OrganizationSettingsDtoSerializer, value.organizationSettings)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.topImage != null) output.encodeNullableSerializableElement(descriptor, 5, ImageDtoSerializer, value.topImage)
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.logo != null) output.encodeNullableSerializableElement(descriptor, 6, ImageDtoSerializer, value.logo)
        // The empty value here is null, not false, so an explicit false is written like any other
        // non-null value.
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.writeToUsFormEnabled != null) output.encodeNullableSerializableElement(descriptor, 7, Boolean.serializer(), value.writeToUsFormEnabled)
        output.encodeSerializableElement(descriptor, 8, serializers[8].value as KSerializer<Any>, value.productBadges)
        output.endStructure(descriptor)
    }

    /**
     * Same order as the descriptor. The three optional elements are wrapped with .nullable,
     * matching the nullable calls at indexes 5, 6 and 7.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = GlobalSettingsCfDto.childSerializers
        return arrayOf(
            CountriesSerializer,
            ValidationRulesDtoSerializer,
            AddressInputSettingsDtoSerializer,
            serializers[3].value,
            OrganizationSettingsDtoSerializer,
            ImageDtoSerializer.nullable,
            ImageDtoSerializer.nullable,
            Boolean.serializer().nullable,
            serializers[8].value
        )
    }

    /**
     * Reads elements until the format returns -1. Any index outside 0 to 8 throws
     * UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): GlobalSettingsCfDto {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        var reading = true
        val serializers = GlobalSettingsCfDto.childSerializers
        // The required indexes 0 to 4 and 8 give 1 + 2 + 4 + 8 + 16 + 256 = 287. All nine give
        // 511. Input lacking only logo gives 511 - 64 = 447.
        var mask0 = 0
        var countries: Countries? = null
        var validationRules: ValidationRulesDto? = null
        var addressInputSettings: AddressInputSettingsDto? = null
        var phoneCodes: List<String>? = null
        var organizationSettings: OrganizationSettingsDto? = null
        var topImage: ImageDto? = null
        var logo: ImageDto? = null
        var writeToUsFormEnabled: Boolean? = null
        var productBadges: List<String>? = null
        while (reading) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    // Passing countries as previousValue lets a format that repeats the element
                    // merge into it. On the first read it is null.
                    countries = input.decodeSerializableElement(descriptor, index, CountriesSerializer, countries)
                    mask0 = mask0 or (1 shl 0)
                }
                1 -> {
                    validationRules = input.decodeSerializableElement(descriptor, index, ValidationRulesDtoSerializer, validationRules)
                    mask0 = mask0 or (1 shl 1)
                }
                2 -> {
                    addressInputSettings = input.decodeSerializableElement(descriptor, index, AddressInputSettingsDtoSerializer, addressInputSettings)
                    mask0 = mask0 or (1 shl 2)
                }
                3 -> {
                    phoneCodes = input.decodeSerializableElement(descriptor, index, serializers[index].value as KSerializer<Any>, phoneCodes) as List<String>
                    mask0 = mask0 or (1 shl 3)
                }
                4 -> {
                    organizationSettings = input.decodeSerializableElement(descriptor, index, OrganizationSettingsDtoSerializer, organizationSettings)
                    mask0 = mask0 or (1 shl 4)
                }
                5 -> {
                    topImage = input.decodeNullableSerializableElement(descriptor, index, ImageDtoSerializer, topImage)
                    mask0 = mask0 or (1 shl 5)
                }
                6 -> {
                    logo = input.decodeNullableSerializableElement(descriptor, index, ImageDtoSerializer, logo)
                    mask0 = mask0 or (1 shl 6)
                }
                7 -> {
                    // An explicit null gives null with bit 7 set. An absent key leaves the value
                    // null and bit 7 clear.
                    writeToUsFormEnabled = input.decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), writeToUsFormEnabled)
                    mask0 = mask0 or (1 shl 7)
                }
                8 -> {
                    productBadges = input.decodeSerializableElement(descriptor, index, serializers[index].value as KSerializer<Any>, productBadges) as List<String>
                    mask0 = mask0 or (1 shl 8)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Locals for unread elements are still null when passed on; seen1 is what records which
        // elements were present.
        return GlobalSettingsCfDto(
            seen1 = mask0,
            countries = countries,
            validationRules = validationRules,
            addressInputSettings = addressInputSettings,
            phoneCodes = phoneCodes,
            organizationSettings = organizationSettings,
            topImage = topImage,
            logo = logo,
            writeToUsFormEnabled = writeToUsFormEnabled,
            productBadges = productBadges
        )
    }
}
