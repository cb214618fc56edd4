// PluginGeneratedSerialDescriptor and the primitive serializers are internal to the library
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.valnodor.sephorame.account.password.data.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import passworddto.UpdatePasswordBodyDto

/**
 * Converts UpdatePasswordBodyDto to and from a structure with two string elements. serialize and
 * deserialize both use the indices 0 and 1 that the descriptor hands out in addElement order.
 */
@Deprecated("Generated serializer")
object UpdatePasswordBodyDtoSerializer : GeneratedSerializer<UpdatePasswordBodyDto> {

    /**
     * The serial name is a fixed string and does not follow the imported class's package. The
     * count 2 must equal the number of addElement calls below. Passing this lets the descriptor
     * take element descriptors from childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "me.valnodor.sephorame.account.password.data.dto.UpdatePasswordBodyDto",
            this,
            2
        ).apply {
            // false marks the element as required. The call order sets the index, so
            // currentPassword is 0 and password is 1; swapping these lines would swap the wire
            // names.
            addElement("currentPassword", false)
            addElement("password", false)
        }

    override fun serialize(encoder: Encoder, value: UpdatePasswordBodyDto) {
        val output = encoder.beginStructure(descriptor)

        // Both strings are written with no null or default check, so every encoded body carries
        // both keys.
        output.encodeStringElement(
            descriptor,
            0,
            value.currentPassword
        )

        output.encodeStringElement(
            descriptor,
            1,
            value.password
        )

        output.endStructure(descriptor)
    }

    /**
     * Must list one serializer per element in index order, matching the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer)

    /**
     * Elements may arrive in any order. Each index sets its own bit: both read gives a mask of 3,
     * and only password gives 2 with currentPassword left null.
     */
    override fun deserialize(decoder: Decoder): UpdatePasswordBodyDto {
        val source = decoder.beginStructure(descriptor)

        var currentPassword: String? = null
        var password: String? = null
        // Bit mask of the elements that were read, handed to the constructor
        var seen = 0
        var loop = true

        while (loop) {
            // -1 is the decoder's done signal, and any index above 1 ends decoding with
            // UnknownFieldException. A repeated key overwrites the earlier string, and or-ing the
            // same bit again leaves the mask unchanged.
            when (val index = source.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    currentPassword = source.decodeStringElement(
                        descriptor,
                        0
                    )
                    seen = seen or 1
                }
                1 -> {
                    password = source.decodeStringElement(
                        descriptor,
                        1
                    )
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // The structure is closed before the object is built, so the decoder finishes its input
        // first.
        source.endStructure(descriptor)
        // Nulls reach this call for elements that never arrived, so only the mask shows which
        // strings were actually read.
        return UpdatePasswordBodyDto(seen, currentPassword, password)
    }
}
