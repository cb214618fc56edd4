/*
 * Converts StoreDto, a store record of 22 elements, to and from kotlinx.serialization formats. The
 * descriptor fixes each element's name and index. id at index 0 is the one required element; the
 * other 21 are optional and nullable. Six map and list elements (13, 14, 15, 18, 19, 20) take
 * their serializers by index from StoreDto.lazySerializers, and the rest use built-in or sibling
 * DTO serializers. serialize writes id and then each non-null field in index order. deserialize
 * reads elements in any order, tracks them in an Int bit mask, and passes the mask and the values
 * to the StoreDto constructor.
 */
package me.valnodor.sephorame.stores.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import me.valnodor.sephorame.basket.domain.external.data.dto.UnavailableProductsDto
import me.valnodor.sephorame.basket.domain.external.data.dto.`UnavailableProductsDto$$serializer`

@OptIn(InternalSerializationApi::class)
object `StoreDto$$serializer` : GeneratedSerializer<StoreDto> {
  /**
   * The order of the addElement calls assigns indexes 0 to 21, and every index literal below must
   * match it. Several serial names carry a c_ prefix that the Kotlin properties used in serialize
   * do not have, such as c_storeInfo for storeInfo.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.stores.data.dto.StoreDto", this, 22).apply {
          // id is the only element added with isOptional false, so the format has no default to
          // use for it.
          addElement("id", false)
          // Elements 1 to 21 are optional, so input may omit them; their slots then keep the null
          // they start with.
          addElement("c_unavailableProducts", true)
          addElement("address1", true)
          addElement("address2", true)
          addElement("phone", true)
          addElement("city", true)
          addElement("latitude", true)
          addElement("longitude", true)
          addElement("name", true)
          addElement("countryCode", true)
          addElement("distance", true)
          addElement("distanceUnit", true)
          addElement("c_storeInfo", true)
          addElement("c_weeklyOpeningHoursFromCurrentDay", true)
          addElement("c_weeklyOpeningHours", true)
          addElement("c_exceptionalClosingDays", true)
          addElement("c_startDateExceptionalStoreHours", true)
          addElement("c_endDateExceptionalStoreHours", true)
          addElement("c_exceptionalStoreHours", true)
          addElement("c_storeAvailableInventoryWithFlags", true)
          addElement("c_storeServiceIds", true)
          addElement("c_enableClickCollect", true)
      }
  /**
   * Elements are written in index order. id is always written, and each optional element is
   * written only when it is non-null or the format asks for defaults.
   */
  override fun serialize(encoder: Encoder, value: StoreDto) {
    val output = encoder.beginStructure(descriptor)
    val compositeOutput: CompositeEncoder = output
    // Looked up once into a local. The entries at indexes 13, 14, 15, 18, 19 and 20 are read
    // through .value and cast to KSerializer<Any>, since the array's entries are not typed per
    // element.
    val localLazySerializers = StoreDto.lazySerializers
    // id is non-nullable and required, so it is written with encodeStringElement with no null
    // check.
    compositeOutput.encodeStringElement(descriptor, 0, value.id)
    // A null unavailableProducts is left out unless shouldEncodeElementDefault is true, in which
    // case an explicit null is written. The same test guards every element from 1 to 21.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.unavailableProducts !=
        null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 1,
        `UnavailableProductsDto$$serializer`, value.unavailableProducts)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.address1 != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 2, String.serializer(),
          value.address1)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.address2 != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 3, String.serializer(),
          value.address2)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.phone != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 4, String.serializer(),
          value.phone)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.city != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 5, String.serializer(),
          value.city)
    }
    // latitude, longitude and distance use Double.serializer, so these numbers pass through as
    // Double values rather than strings.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.latitude != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 6, Double.serializer(),
          value.latitude)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 7) || value.longitude != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 7, Double.serializer(),
          value.longitude)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 8) || value.name != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 8, String.serializer(),
          value.name)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 9) || value.countryCode != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 9, String.serializer(),
          value.countryCode)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 10) || value.distance != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 10,
        Double.serializer(), value.distance)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 11) || value.distanceUnit != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 11,
        String.serializer(), value.distanceUnit)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 12) || value.storeInfo != null) {
      // storeInfo uses `StoreInfoInternalDto$$serializer`, not the StoreInfoDto serializer defined
      // in the same package.
      compositeOutput.encodeNullableSerializableElement(descriptor, 12,
        `StoreInfoInternalDto$$serializer`, value.storeInfo)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 13) ||
        value.weeklyOpeningHoursFromCurrentDay != null) {
      // The unchecked cast to KSerializer<Any> lets the serializer taken from the shared array
      // accept the field value. Index 13 has to match both the descriptor position and the array
      // slot.
      compositeOutput.encodeNullableSerializableElement(descriptor, 13,
        localLazySerializers[13].value as KSerializer<Any>, value.weeklyOpeningHoursFromCurrentDay)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 14) ||
        value.weeklyOpeningHours != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 14,
        localLazySerializers[14].value as KSerializer<Any>, value.weeklyOpeningHours)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 15) ||
        value.exceptionalClosingDays != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 15,
        localLazySerializers[15].value as KSerializer<Any>, value.exceptionalClosingDays)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 16) ||
        value.startDateExceptionalStoreHours != null) {
      // Elements 16 and 17 share `ExceptionalDateDto$$serializer`, so only the index tells the
      // start date apart from the end date in the output.
      compositeOutput.encodeNullableSerializableElement(descriptor, 16,
        `ExceptionalDateDto$$serializer`, value.startDateExceptionalStoreHours)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 17) ||
        value.endDateExceptionalStoreHours != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 17,
        `ExceptionalDateDto$$serializer`, value.endDateExceptionalStoreHours)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 18) ||
        value.exceptionalStoreHours != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 18,
        localLazySerializers[18].value as KSerializer<Any>, value.exceptionalStoreHours)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 19) ||
        value.storeAvailableInventoryWithFlags != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 19,
        localLazySerializers[19].value as KSerializer<Any>, value.storeAvailableInventoryWithFlags)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 20) ||
        value.storeServiceIds != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 20,
        localLazySerializers[20].value as KSerializer<Any>, value.storeServiceIds)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 21) ||
        value.enableClickCollect != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 21,
        Boolean.serializer(), value.enableClickCollect)
    }
    // Ends the structure begun at the top. Skipped elements leave no gap, because each written
    // element is tagged with its own index.
    compositeOutput.endStructure(descriptor)

  }
  /**
   * Entry n is the serializer for descriptor element n. id stays non-nullable, every other entry
   * is wrapped in nullable, and the array-held entries are cast and wrapped the same way as in
   * serialize.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val localLazySerializers = StoreDto.lazySerializers
    return arrayOf(String.serializer(),
  `UnavailableProductsDto$$serializer`.nullable,
  String.serializer().nullable,
  String.serializer().nullable,
  String.serializer().nullable,
  String.serializer().nullable,
  Double.serializer().nullable,
  Double.serializer().nullable,
  String.serializer().nullable,
  String.serializer().nullable,
  Double.serializer().nullable,
  String.serializer().nullable,
  `StoreInfoInternalDto$$serializer`.nullable,
  (localLazySerializers[13].value as KSerializer<Any>).nullable,
  (localLazySerializers[14].value as KSerializer<Any>).nullable,
  (localLazySerializers[15].value as KSerializer<Any>).nullable,
  `ExceptionalDateDto$$serializer`.nullable,
  `ExceptionalDateDto$$serializer`.nullable,
  (localLazySerializers[18].value as KSerializer<Any>).nullable,
  (localLazySerializers[19].value as KSerializer<Any>).nullable,
  (localLazySerializers[20].value as KSerializer<Any>).nullable,
  Boolean.serializer().nullable)

  }
  /**
   * Each element gets an inputType slot that starts as null. The named vals below are assigned
   * only after the loop, then passed to the constructor in descriptor order.
   */
  override fun deserialize(decoder: Decoder): StoreDto {
    val output: Any?
    var inputType0: String? = null
    var inputType1: UnavailableProductsDto? = null
    var inputType2: String? = null
    var inputType3: String? = null
    var inputType4: String? = null
    var inputType5: String? = null
    var inputType6: Double? = null
    var inputType7: Double? = null
    var inputType8: String? = null
    var inputType9: String? = null
    var inputType10: Double? = null
    var inputType11: String? = null
    var inputType12: StoreInfoInternalDto? = null
    // The collection slots use the types that the casts in the loop declare: LinkedHashMap for 13,
    // 14 and 18, Map for 19, and List for 15 and 20.
    var inputType13: LinkedHashMap<Any?, Any?>? = null
    var inputType14: LinkedHashMap<Any?, Any?>? = null
    var inputType15: List<Any?>? = null
    var inputType16: ExceptionalDateDto? = null
    var inputType17: ExceptionalDateDto? = null
    var inputType18: LinkedHashMap<Any?, Any?>? = null
    var inputType19: Map<Any?, Any?>? = null
    var inputType20: List<Any?>? = null
    var inputType21: Boolean? = null
    val id: String?
    val unavailableProducts: UnavailableProductsDto?
    val address1: String?
    val address2: String?
    val phone: String?
    val city: String?
    val latitude: Double?
    val longitude: Double?
    val name: String?
    val countryCode: String?
    val distance: Double?
    val distanceUnit: String?
    val storeInfo: StoreInfoInternalDto?
    val weeklyOpeningHoursFromCurrentDay: LinkedHashMap<Any?, Any?>?
    val weeklyOpeningHours: LinkedHashMap<Any?, Any?>?
    val exceptionalClosingDays: List<Any?>?
    val startDateExceptionalStoreHours: ExceptionalDateDto?
    val endDateExceptionalStoreHours: ExceptionalDateDto?
    val exceptionalStoreHours: LinkedHashMap<Any?, Any?>?
    val storeAvailableInventoryWithFlags: Map<Any?, Any?>?
    val storeServiceIds: List<Any?>?
    val enableClickCollect: Boolean?
    // bit n is set once element n has been read
    var i = 0
    val localLazySerializers = StoreDto.lazySerializers
    val input = decoder.beginStructure(descriptor)
    var loop = true
    while(loop) {
      // decodeElementIndex returns indexes in input order and returns DECODE_DONE when the
      // structure is finished. Any index outside 0..21 raises UnknownFieldException.
      when(val index = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> loop = false
        0 -> {
          // id is read as a plain string. If it never arrives, inputType0 stays null and bit 0 of
          // the mask stays clear.
          inputType0 = input.decodeStringElement(descriptor, 0)
          i = i or 0b1
        }
        1 -> {
          // Each nullable element is decoded with the value held so far passed as previousValue,
          // and the result overwrites the slot, so a repeated key keeps its last reading. An
          // explicit null in the input stores null but still sets the bit.
          inputType1 = input.decodeNullableSerializableElement(descriptor, 1,
            `UnavailableProductsDto$$serializer`, inputType1)
          i = i or 0b10
        }
        2 -> {
          inputType2 = input.decodeNullableSerializableElement(descriptor, 2,
            String.serializer(), inputType2)
          i = i or 0b100
        }
        3 -> {
          inputType3 = input.decodeNullableSerializableElement(descriptor, 3,
            String.serializer(), inputType3)
          i = i or 0b1000
        }
        4 -> {
          inputType4 = input.decodeNullableSerializableElement(descriptor, 4,
            String.serializer(), inputType4)
          i = i or 0b10000
        }
        5 -> {
          inputType5 = input.decodeNullableSerializableElement(descriptor, 5,
            String.serializer(), inputType5)
          i = i or 0b100000
        }
        6 -> {
          inputType6 = input.decodeNullableSerializableElement(descriptor, 6,
            Double.serializer(), inputType6)
          i = i or 0b1000000
        }
        7 -> {
          inputType7 = input.decodeNullableSerializableElement(descriptor, 7,
            Double.serializer(), inputType7)
          i = i or 0b10000000
        }
        8 -> {
          inputType8 = input.decodeNullableSerializableElement(descriptor, 8,
            String.serializer(), inputType8)
          i = i or 0b100000000
        }
        9 -> {
          inputType9 = input.decodeNullableSerializableElement(descriptor, 9,
            String.serializer(), inputType9)
          i = i or 0b1000000000
        }
        10 -> {
          inputType10 = input.decodeNullableSerializableElement(descriptor, 10,
            Double.serializer(), inputType10)
          i = i or 0b10000000000
        }
        11 -> {
          inputType11 = input.decodeNullableSerializableElement(descriptor, 11,
            String.serializer(), inputType11)
          i = i or 0b100000000000
        }
        12 -> {
          inputType12 = input.decodeNullableSerializableElement(descriptor, 12,
            `StoreInfoInternalDto$$serializer`, inputType12)
          i = i or 0b1000000000000
        }
        13 -> {
          // The shared serializer is cast to this slot's collection type. The cast is unchecked,
          // so a mismatch between the array entry and this type would surface only where the value
          // is later used as that type.
          inputType13 = input.decodeNullableSerializableElement(descriptor, 13,
            localLazySerializers[13].value as KSerializer<LinkedHashMap<Any?, Any?>>, inputType13)
          i = i or 0b10000000000000
        }
        14 -> {
          inputType14 = input.decodeNullableSerializableElement(descriptor, 14,
            localLazySerializers[14].value as KSerializer<LinkedHashMap<Any?, Any?>>, inputType14)
          i = i or 0b100000000000000
        }
        15 -> {
          inputType15 = input.decodeNullableSerializableElement(descriptor, 15,
            localLazySerializers[15].value as KSerializer<List<Any?>>, inputType15)
          i = i or 0b1000000000000000
        }
        16 -> {
          // 16 and 17 are decoded with the same serializer, so only the index decides whether a
          // date lands in the start slot or the end slot.
          inputType16 = input.decodeNullableSerializableElement(descriptor, 16,
            `ExceptionalDateDto$$serializer`, inputType16)
          i = i or 0b10000000000000000
        }
        17 -> {
          inputType17 = input.decodeNullableSerializableElement(descriptor, 17,
            `ExceptionalDateDto$$serializer`, inputType17)
          i = i or 0b100000000000000000
        }
        18 -> {
          inputType18 = input.decodeNullableSerializableElement(descriptor, 18,
            localLazySerializers[18].value as KSerializer<LinkedHashMap<Any?, Any?>>, inputType18)
          i = i or 0b1000000000000000000
        }
        19 -> {
          inputType19 = input.decodeNullableSerializableElement(descriptor, 19,
            localLazySerializers[19].value as KSerializer<Map<Any?, Any?>>, inputType19)
          i = i or 0b10000000000000000000
        }
        20 -> {
          inputType20 = input.decodeNullableSerializableElement(descriptor, 20,
            localLazySerializers[20].value as KSerializer<List<Any?>>, inputType20)
          i = i or 0b100000000000000000000
        }
        21 -> {
          inputType21 = input.decodeNullableSerializableElement(descriptor, 21,
            Boolean.serializer(), inputType21)
          // This is bit 21, value 2,097,152, the highest bit the mask uses; all 22 elements fit
          // within an Int's 32 bits, so one mask is enough.
          i = i or 0b1000000000000000000000
        }
        else -> throw UnknownFieldException(index)
      }
    }
    // Closes the structure once DECODE_DONE has been seen. Only after this are the slots copied
    // into the named values.
    input.endStructure(descriptor)
    id = inputType0
    unavailableProducts = inputType1
    address1 = inputType2
    address2 = inputType3
    phone = inputType4
    city = inputType5
    latitude = inputType6
    longitude = inputType7
    name = inputType8
    countryCode = inputType9
    distance = inputType10
    distanceUnit = inputType11
    storeInfo = inputType12
    weeklyOpeningHoursFromCurrentDay = inputType13
    weeklyOpeningHours = inputType14
    exceptionalClosingDays = inputType15
    startDateExceptionalStoreHours = inputType16
    endDateExceptionalStoreHours = inputType17
    exceptionalStoreHours = inputType18
    storeAvailableInventoryWithFlags = inputType19
    storeServiceIds = inputType20
    enableClickCollect = inputType21
    // The mask goes first, ahead of the 22 values in descriptor order. Example: input with only
    // id, city and name sets bits 0, 5 and 8, so i = 1 + 32 + 256 = 289, and the other 19 values
    // are passed as null.
    output = StoreDto(i,id,unavailableProducts,address1,address2,phone,city,latitude,longitude,
          name,countryCode,distance,distanceUnit,storeInfo,weeklyOpeningHoursFromCurrentDay,
          weeklyOpeningHours,exceptionalClosingDays,startDateExceptionalStoreHours,
          endDateExceptionalStoreHours,exceptionalStoreHours,storeAvailableInventoryWithFlags,
          storeServiceIds,enableClickCollect,)

    return output
  }
}
