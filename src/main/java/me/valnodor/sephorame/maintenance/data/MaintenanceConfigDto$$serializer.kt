/*
 * Converts MaintenanceConfigDto to and from an object with two required elements,
 * "maintenance_mode" and "update_mode". Each element is handled by the serializer of its own DTO
 * in this package. Encoding writes both elements unconditionally. Decoding walks the input's
 * elements until the decoder reports the end, then hands the collected values to the constructor
 * along with a mask of which elements were seen.
 */
package me.valnodor.sephorame.maintenance.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@Deprecated("")
@OptIn(InternalSerializationApi::class)
object `MaintenanceConfigDto$$serializer` : GeneratedSerializer<MaintenanceConfigDto> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("me.valnodor.sephorame.maintenance.data.MaintenanceConfigDto") {
        // isOptional = false marks both keys as required in the descriptor, unlike the optional
        // elements of the nested DTOs.
        element("maintenance_mode", `MaintenanceModeDto$$serializer`.descriptor, isOptional = false)
        element("update_mode", `UpdateModeDto$$serializer`.descriptor, isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: MaintenanceConfigDto) {
        val descriptor = descriptor
        encoder.encodeStructure(descriptor) {
            // There is no default check here, so both elements are always written, in index order
            // 0 then 1.
            encodeSerializableElement(descriptor, 0, serializer = `MaintenanceModeDto$$serializer`, value = value.maintenanceMode)
            encodeSerializableElement(descriptor, 1, serializer = `UpdateModeDto$$serializer`, value = value.updateMode)
        }
    }
    /**
     * The order matches the descriptor's indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            `MaintenanceModeDto$$serializer`, `UpdateModeDto$$serializer`
        )
    }

    override fun deserialize(decoder: Decoder): MaintenanceConfigDto {
        var complete = false
        // Bit mask of the elements that were present in the input
        var seen = 0
        // These are nullable only while decoding, and a key missing from the input leaves its
        // local null.
        var maintenanceMode: MaintenanceModeDto? = null
        var updateMode: UpdateModeDto? = null
        decoder.decodeStructure(descriptor) {
            while (!complete) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> complete = true
                    0 -> {
                        maintenanceMode = decodeSerializableElement(descriptor, 0, `MaintenanceModeDto$$serializer`, maintenanceMode)
                        seen = seen or 1
                    }
                    1 -> {
                        updateMode = decodeSerializableElement(descriptor, 1, `UpdateModeDto$$serializer`, updateMode)
                        seen = seen or 2
                    }
                    else -> throw SerializationException("Unknown element index $index")
                }
            }
        }
        // If the input holds only "update_mode", seen is 2 and maintenanceMode is still null when
        // passed on here.
        return MaintenanceConfigDto(seen, maintenanceMode, updateMode)
    }
}
