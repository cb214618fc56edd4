/*
 * Converts CountrySettingsCfDto to and from any kotlinx.serialization format as a fixed list of
 * twenty indexed elements. The descriptor sets each element's name and index and says whether the
 * element may be missing. serialize, childSerializers and deserialize all address elements by
 * those same indexes, so the four must stay in step. Encoding always writes the required elements
 * and writes an optional one only when it differs from its empty value or the format asks for
 * defaults. Decoding reads elements in whatever order the format yields them, marks each index
 * seen in a bit mask, and hands the mask and the collected values to the DTO's seen1 constructor.
 */
package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import dto.CarouselDto
import dto.CountrySettingsCfDto
import dto.GwpBlockDto
import dto.JoinBpBlockDto
import dto.RegistrationAdvantagesListDto
import dto.StoreBannerDto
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

/**
 * The empty deprecation message makes every use of this object raise a deprecation warning with no
 * text. The opt-ins are needed because GeneratedSerializer and PluginGeneratedSerialDescriptor
 * belong to the library's internal API.
 */
@Deprecated(message = "")
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CountrySettingsCfDtoSerializer : GeneratedSerializer<CountrySettingsCfDto> {
    /**
     * Passing `this` lets the descriptor take each element's own descriptor from childSerializers,
     * and 20 is the element count. The boolean in addElement marks an element optional, meaning
     * the input may leave it out.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.CountrySettingsCfDto", this, 20).apply {
            // This order defines indexes 0 to 19 for every other method. Inserting or moving a
            // line shifts all later indexes and the mask bit each one sets.
            addElement("id", false)
            addElement("country", false)
            addElement("emptyLoveListBody", false)
            // Optional: the input may omit noSearchResultsBody, and serialize may skip it when it
            // is null.
            addElement("noSearchResultsBody", true)
            addElement("pdpCompleteYourLook", true)
            addElement("pdpRecentlyViewed", true)
            addElement("popularSearches", false)
            addElement("postPurchaseSurveyLinkAndroid", true)
            addElement("storeLocatorPageBanner", true)
            addElement("storeServicesPageBanner", true)
            addElement("gwpBlock", true)
            // Indexes 11 to 13 are required, so serialize writes all three every time, even when
            // the Boolean is false.
            addElement("whatsappChatEnabled", false)
            addElement("whatsappChatPhoneNumber", false)
            addElement("whatsappChatMessage", false)
            addElement("basketBody", true)
            addElement("emptyBasketBody", true)
            addElement("joinBPBlock", true)
            addElement("tradingBannerEnabled", true)
            addElement("tradingBannerMessage", true)
            addElement("registrationAdvantagesList", true)
        }

    /**
     * Writes the elements in index order inside one structure. A required element always goes out.
     * An optional one is skipped when it holds its empty value and shouldEncodeElementDefault
     * returns false for it.
     */
    override fun serialize(encoder: Encoder, value: CountrySettingsCfDto) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        // Entries of the DTO's table are read through .value. Indexes 2, 3, 6, 14 and 15 are the
        // list fields, cast to KSerializer<Any> so the encode calls accept them.
        val serializers = CountrySettingsCfDto.childSerializers
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.country)
        output.encodeSerializableElement(descriptor, 2, serializers[2].value as KSerializer<Any>, value.emptyLoveListBody)
        // Example: in JSON with encodeDefaults off, a null noSearchResultsBody makes both tests
        // false and the key is left out. With encodeDefaults on, it is written as null.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.noSearchResultsBody != null) output.encodeNullableSerializableElement(descriptor, 3, serializers[3].value as KSerializer<Any>, value.noSearchResultsBody)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.pdpCompleteYourLook != null) output.encodeNullableSerializableElement(descriptor, 4, CarouselDtoSerializer, value.pdpCompleteYourLook)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.pdpRecentlyViewed != null) output.encodeNullableSerializableElement(descriptor, 5, CarouselDtoSerializer, value.pdpRecentlyViewed)
        output.encodeSerializableElement(descriptor, 6, serializers[6].value as KSerializer<Any>, value.popularSearches)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.postPurchaseSurveyLinkAndroid != null) output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.postPurchaseSurveyLinkAndroid)
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.storeLocatorPageBanner != null) output.encodeNullableSerializableElement(descriptor, 8, StoreBannerDtoSerializer, value.storeLocatorPageBanner)
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.storeServicesPageBanner != null) output.encodeNullableSerializableElement(descriptor, 9, StoreBannerDtoSerializer, value.storeServicesPageBanner)
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.gwpBlock != null) output.encodeNullableSerializableElement(descriptor, 10, GwpBlockDtoSerializer, value.gwpBlock)
        output.encodeBooleanElement(descriptor, 11, value.whatsappChatEnabled)
        output.encodeStringElement(descriptor, 12, value.whatsappChatPhoneNumber)
        output.encodeStringElement(descriptor, 13, value.whatsappChatMessage)
        if (output.shouldEncodeElementDefault(descriptor, 14) || value.basketBody != null) output.encodeNullableSerializableElement(descriptor, 14, serializers[14].value as KSerializer<Any>, value.basketBody)
        if (output.shouldEncodeElementDefault(descriptor, 15) || value.emptyBasketBody != null) output.encodeNullableSerializableElement(descriptor, 15, serializers[15].value as KSerializer<Any>, value.emptyBasketBody)
        if (output.shouldEncodeElementDefault(descriptor, 16) || value.joinBPBlock != null) output.encodeNullableSerializableElement(descriptor, 16, JoinBpBlockDtoSerializer, value.joinBPBlock)
        // Here the empty value is false rather than null, so true is always written and false only
        // when the format encodes defaults.
        if (output.shouldEncodeElementDefault(descriptor, 17) || value.tradingBannerEnabled) output.encodeBooleanElement(descriptor, 17, value.tradingBannerEnabled)
        if (output.shouldEncodeElementDefault(descriptor, 18) || value.tradingBannerMessage != null) output.encodeNullableSerializableElement(descriptor, 18, String.serializer(), value.tradingBannerMessage)
        if (output.shouldEncodeElementDefault(descriptor, 19) || value.registrationAdvantagesList != null) output.encodeNullableSerializableElement(descriptor, 19, RegistrationAdvantagesListDtoSerializer, value.registrationAdvantagesList)
        // Closes the structure opened by beginStructure; a format such as JSON writes the object's
        // closing there.
        output.endStructure(descriptor)
    }

    /**
     * Returns one serializer per element in descriptor order. Optional elements are wrapped with
     * .nullable, matching the nullable encode and decode calls at the same indexes.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = CountrySettingsCfDto.childSerializers
        return arrayOf(
            String.serializer(),
            String.serializer(),
            serializers[2].value,
            (serializers[3].value as KSerializer<Any>).nullable,
            CarouselDtoSerializer.nullable,
            CarouselDtoSerializer.nullable,
            serializers[6].value,
            String.serializer().nullable,
            StoreBannerDtoSerializer.nullable,
            StoreBannerDtoSerializer.nullable,
            GwpBlockDtoSerializer.nullable,
            Boolean.serializer(),
            String.serializer(),
            String.serializer(),
            (serializers[14].value as KSerializer<Any>).nullable,
            (serializers[15].value as KSerializer<Any>).nullable,
            JoinBpBlockDtoSerializer.nullable,
            Boolean.serializer(),
            String.serializer().nullable,
            RegistrationAdvantagesListDtoSerializer.nullable
        )
    }

    /**
     * Asks the format for element indexes until it returns -1, which kotlinx.serialization uses to
     * mean no more elements. Elements may therefore come in any order, and an absent element is
     * simply never visited.
     */
    override fun deserialize(decoder: Decoder): CountrySettingsCfDto {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        var reading = true
        val serializers = CountrySettingsCfDto.childSerializers
        // Bit n is set when element n is read. Example: input holding only id, country and
        // gwpBlock gives 1 + 2 + 1024 = 1027. The required indexes 0, 1, 2, 6, 11, 12 and 13 sum
        // to 14407. All twenty give 1048575, which fits in an Int.
        var mask0 = 0
        // Every local starts as null, or false for the two Booleans. An element missing from the
        // input reaches the constructor with that starting value, and only the mask shows whether
        // it was present.
        var id: String? = null
        var country: String? = null
        var emptyLoveListBody: List<String>? = null
        var noSearchResultsBody: List<String>? = null
        var pdpCompleteYourLook: CarouselDto? = null
        var pdpRecentlyViewed: CarouselDto? = null
        var popularSearches: List<String>? = null
        var postPurchaseSurveyLinkAndroid: String? = null
        var storeLocatorPageBanner: StoreBannerDto? = null
        var storeServicesPageBanner: StoreBannerDto? = null
        var gwpBlock: GwpBlockDto? = null
        // A missing whatsappChatEnabled stays false and looks the same as an explicit false; only
        // bit 11 of mask0 tells the two apart.
        var whatsappChatEnabled = false
        var whatsappChatPhoneNumber: String? = null
        var whatsappChatMessage: String? = null
        var basketBody: List<String>? = null
        var emptyBasketBody: List<String>? = null
        var joinBPBlock: JoinBpBlockDto? = null
        var tradingBannerEnabled = false
        var tradingBannerMessage: String? = null
        var registrationAdvantagesList: RegistrationAdvantagesListDto? = null
        while (reading) {
            // Each branch stores one element and sets its bit. An index outside 0 to 19 matches no
            // element, so decoding stops with UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    id = input.decodeStringElement(descriptor, index)
                    mask0 = mask0 or (1 shl 0)
                }
                1 -> {
                    country = input.decodeStringElement(descriptor, index)
                    mask0 = mask0 or (1 shl 1)
                }
                2 -> {
                    // The value read so far is passed back as previousValue, so a format that
                    // yields this index twice can merge into it rather than replace it. The result
                    // is cast back to List<String>.
                    emptyLoveListBody = input.decodeSerializableElement(descriptor, index, serializers[index].value as KSerializer<Any>, emptyLoveListBody) as List<String>
                    mask0 = mask0 or (1 shl 2)
                }
                3 -> {
                    // The nullable call accepts an explicit null and still sets bit 3. As a
                    // result, "present as null" and "absent" differ only in the mask.
                    noSearchResultsBody = input.decodeNullableSerializableElement(descriptor, index, serializers[index].value as KSerializer<Any>, noSearchResultsBody) as List<String>?
                    mask0 = mask0 or (1 shl 3)
                }
                4 -> {
                    pdpCompleteYourLook = input.decodeNullableSerializableElement(descriptor, index, CarouselDtoSerializer, pdpCompleteYourLook)
                    mask0 = mask0 or (1 shl 4)
                }
                5 -> {
                    pdpRecentlyViewed = input.decodeNullableSerializableElement(descriptor, index, CarouselDtoSerializer, pdpRecentlyViewed)
                    mask0 = mask0 or (1 shl 5)
                }
                6 -> {
                    popularSearches = input.decodeSerializableElement(descriptor, index, serializers[index].value as KSerializer<Any>, popularSearches) as List<String>
                    mask0 = mask0 or (1 shl 6)
                }
                7 -> {
                    postPurchaseSurveyLinkAndroid = input.decodeNullableSerializableElement(descriptor, index, String.serializer(), postPurchaseSurveyLinkAndroid)
                    mask0 = mask0 or (1 shl 7)
                }
                8 -> {
                    storeLocatorPageBanner = input.decodeNullableSerializableElement(descriptor, index, StoreBannerDtoSerializer, storeLocatorPageBanner)
                    mask0 = mask0 or (1 shl 8)
                }
                9 -> {
                    storeServicesPageBanner = input.decodeNullableSerializableElement(descriptor, index, StoreBannerDtoSerializer, storeServicesPageBanner)
                    mask0 = mask0 or (1 shl 9)
                }
                10 -> {
                    gwpBlock = input.decodeNullableSerializableElement(descriptor, index, GwpBlockDtoSerializer, gwpBlock)
                    mask0 = mask0 or (1 shl 10)
                }
                11 -> {
                    whatsappChatEnabled = input.decodeBooleanElement(descriptor, index)
                    mask0 = mask0 or (1 shl 11)
                }
                12 -> {
                    whatsappChatPhoneNumber = input.decodeStringElement(descriptor, index)
                    mask0 = mask0 or (1 shl 12)
                }
                13 -> {
                    whatsappChatMessage = input.decodeStringElement(descriptor, index)
                    mask0 = mask0 or (1 shl 13)
                }
                14 -> {
                    basketBody = input.decodeNullableSerializableElement(descriptor, index, serializers[index].value as KSerializer<Any>, basketBody) as List<String>?
                    mask0 = mask0 or (1 shl 14)
                }
                15 -> {
                    emptyBasketBody = input.decodeNullableSerializableElement(descriptor, index, serializers[index].value as KSerializer<Any>, emptyBasketBody) as List<String>?
                    mask0 = mask0 or (1 shl 15)
                }
                16 -> {
                    joinBPBlock = input.decodeNullableSerializableElement(descriptor, index, JoinBpBlockDtoSerializer, joinBPBlock)
                    mask0 = mask0 or (1 shl 16)
                }
                17 -> {
                    tradingBannerEnabled = input.decodeBooleanElement(descriptor, index)
                    mask0 = mask0 or (1 shl 17)
                }
                18 -> {
                    tradingBannerMessage = input.decodeNullableSerializableElement(descriptor, index, String.serializer(), tradingBannerMessage)
                    mask0 = mask0 or (1 shl 18)
                }
                19 -> {
                    registrationAdvantagesList = input.decodeNullableSerializableElement(descriptor, index, RegistrationAdvantagesListDtoSerializer, registrationAdvantagesList)
                    mask0 = mask0 or (1 shl 19)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Must follow the loop so the format can consume the end of the structure before the
        // object is built.
        input.endStructure(descriptor)
        // The constructor gets the mask together with every local, including the starting values
        // of elements that were never read.
        return CountrySettingsCfDto(
            seen1 = mask0,
            id = id,
            country = country,
            emptyLoveListBody = emptyLoveListBody,
            noSearchResultsBody = noSearchResultsBody,
            pdpCompleteYourLook = pdpCompleteYourLook,
            pdpRecentlyViewed = pdpRecentlyViewed,
            popularSearches = popularSearches,
            postPurchaseSurveyLinkAndroid = postPurchaseSurveyLinkAndroid,
            storeLocatorPageBanner = storeLocatorPageBanner,
            storeServicesPageBanner = storeServicesPageBanner,
            gwpBlock = gwpBlock,
            whatsappChatEnabled = whatsappChatEnabled,
            whatsappChatPhoneNumber = whatsappChatPhoneNumber,
            whatsappChatMessage = whatsappChatMessage,
            basketBody = basketBody,
            emptyBasketBody = emptyBasketBody,
            joinBPBlock = joinBPBlock,
            tradingBannerEnabled = tradingBannerEnabled,
            tradingBannerMessage = tradingBannerMessage,
            registrationAdvantagesList = registrationAdvantagesList
        )
    }
}
