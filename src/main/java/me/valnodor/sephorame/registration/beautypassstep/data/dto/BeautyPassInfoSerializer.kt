/*
 * Converts BeautyPassInfo to and from a structure holding one required Boolean, hasBeautyPass, at
 * index 0. serialize writes the flag with encodeBooleanElement between beginStructure and
 * endStructure. deserialize loops on decodeElementIndex until the end marker, stores the flag and
 * sets a one-bit mask, then builds BeautyPassInfo from the mask and the flag. The
 * CustomerInfoResponse serializer uses this object for its c_loyaltyData element.
 */
@file:OptIn(InternalSerializationApi::class)
// The helpers used by generated serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.registration.beautypassstep.data.dto

import beautypass.BeautyPassInfo
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated("Generated serializer, not for direct use")
object `BeautyPassInfo$$serializer` : GeneratedSerializer<BeautyPassInfo> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.registration.beautypassstep.data.dto.BeautyPassInfo", this, 1).apply {
        addElement("hasBeautyPass", false)
    }
    override fun serialize(encoder: Encoder, value: BeautyPassInfo) {
        var output = encoder.beginStructure(descriptor)
        output.encodeBooleanElement(descriptor, 0, value.hasBeautyPass)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BooleanSerializer,
    )
    override fun deserialize(decoder: Decoder): BeautyPassInfo {
        val descriptor = descriptor
        var output = decoder.beginStructure(descriptor)
        var additionalValue = true
        // Bit set of the elements read, checked by the model's constructor
        var readFieldHasreadIt = 0
        // This false start value reaches the constructor when the flag is absent. In that case the
        // mask is 0, which is how a missing flag differs from a real false.
        var hasBeautyPass = false
        while (additionalValue) {
            val currentField = output.decodeElementIndex(descriptor)
            when (currentField) {
                // The mask is assigned 1 rather than or-ed; with a single element the result is
                // the same.
                0 -> hasBeautyPass = output.decodeBooleanElement(descriptor, 0).also { readFieldHasreadIt = 1 }
                else -> when (currentField) {
                    // -1 marks the end of the structure
                    -1 -> additionalValue = false
                    else -> throw UnknownFieldException(currentField)
                }
            }
        }
        output.endStructure(descriptor)
        return BeautyPassInfo(readFieldHasreadIt, hasBeautyPass)
    }

}
