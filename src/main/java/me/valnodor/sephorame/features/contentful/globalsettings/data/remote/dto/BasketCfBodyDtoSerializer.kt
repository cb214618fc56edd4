/*
 * Converts BasketCfBodyDto to and from a structure of eight optional, nullable elements. These are
 * title, subtitle, cta, backgroundColor, textColor, template, type and visibleProductQuantity. cta
 * and type are nested structures handled by the BasketCfCtaDto and BasketCfTypeDto serializers,
 * and the last element is an Int. Decoding loops over incoming elements and stores each one in a
 * local, setting bit n of a single int mask for element n. It then passes the mask and all eight
 * locals to the constructor in index order. Encoding writes each element only if it is non-null or
 * the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)

package me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto

import dto.BasketCfBodyDto
import dto.BasketCfCtaDto
import dto.BasketCfTypeDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated("")
public object `BasketCfBodyDto$$serializer` : GeneratedSerializer<BasketCfBodyDto> {
  /**
   * Index order here defines the bit assignment in deserialize and the element order in serialize.
   * Eight elements fit within the low byte of the mask.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("me.valnodor.sephorame.features.contentful.globalsettings.data.remote.dto.BasketCfBodyDto", this, 8).apply {
    this.addElement("title", true)
    this.addElement("subtitle", true)
    this.addElement("cta", true)
    this.addElement("backgroundColor", true)
    this.addElement("textColor", true)
    this.addElement("template", true)
    this.addElement("type", true)
    this.addElement("visibleProductQuantity", true)
  }

  /**
   * Each entry lines up by position with one addElement call above. Swapping two entries would
   * pair an element with the wrong serializer.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable,
      String.serializer().nullable, `BasketCfCtaDto$$serializer`.nullable,
                  String.serializer().nullable, String.serializer().nullable, String.serializer().nullable,
                  `BasketCfTypeDto$$serializer`.nullable, Int.serializer().nullable)

  override fun deserialize(decoder: Decoder): BasketCfBodyDto {
    // Every local starts as null. An element absent from the input therefore reaches the
    // constructor as null, with its bit left clear.
    var title: String? = null
    var subtitle: String? = null
    var cta: BasketCfCtaDto? = null
    var backgroundColor: String? = null
    var textColor: String? = null
    var template: String? = null
    var type: BasketCfTypeDto? = null
    var visibleProductQuantity: Int? = null
    // bit n is set once element n has been read
    var bitMask0 = 0
    val input = decoder.beginStructure(this.descriptor)
    loop@ while (true) {
      val idx = input.decodeElementIndex(descriptor)
      when (idx) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          title = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), title)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          subtitle = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), subtitle)
          bitMask0 = bitMask0 or 2
        }
        2 -> {
          // cta is decoded as a nested structure or null, with any cta already read passed in so a
          // format can merge it.
          cta = input.decodeNullableSerializableElement(descriptor, 2, `BasketCfCtaDto$$serializer`, cta)
          bitMask0 = bitMask0 or 4
        }
        3 -> {
          backgroundColor = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), backgroundColor)
          bitMask0 = bitMask0 or 8
        }
        4 -> {
          textColor = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), textColor)
          // From element 4 onward the bit values are written in hex: 0x10 is 16, 0x20 is 32, 0x40
          // is 64 and 0x80 is 128.
          bitMask0 = bitMask0 or 0x10
        }
        5 -> {
          template = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), template)
          bitMask0 = bitMask0 or 0x20
        }
        6 -> {
          // type is a nested structure decoded by the BasketCfTypeDto serializer, or null.
          type = input.decodeNullableSerializableElement(descriptor, 6, `BasketCfTypeDto$$serializer`, type)
          bitMask0 = bitMask0 or 0x40
        }
        7 -> {
          // visibleProductQuantity is a nullable Int, so a null in the input stays null rather
          // than becoming 0.
          visibleProductQuantity = input.decodeNullableSerializableElement(descriptor, 7, Int.serializer(), visibleProductQuantity)
          bitMask0 = bitMask0 or 0x80
        }
        else -> throw UnknownFieldException(idx)
      }
    }
    input.endStructure(descriptor)
    // Arguments follow descriptor order after the mask. A new element must be added here, in the
    // descriptor, in childSerializers and in both loops at the same index.
    return BasketCfBodyDto(bitMask0, title, subtitle, cta, backgroundColor, textColor, template, type,
        visibleProductQuantity)
  }

  override fun serialize(encoder: Encoder, value: BasketCfBodyDto) {
    val output = encoder.beginStructure(this.descriptor)
    // Each guard writes a non-null value unconditionally. A null value is written only when
    // shouldEncodeElementDefault returns true for that index, so a body with every field null can
    // encode as an empty structure.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.title != null) {
      output.encodeNullableSerializableElement(this.descriptor, 0, String.serializer(), value.title)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.subtitle != null) {
      output.encodeNullableSerializableElement(this.descriptor, 1, String.serializer(), value.subtitle)
    }
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.cta != null) {
      // A non-null cta is written as a nested object through the BasketCfCtaDto serializer.
      output.encodeNullableSerializableElement(this.descriptor, 2, `BasketCfCtaDto$$serializer`, value.cta)
    }
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.backgroundColor != null) {
      output.encodeNullableSerializableElement(this.descriptor, 3, String.serializer(), value.backgroundColor)
    }
    if (output.shouldEncodeElementDefault(descriptor, 4) || value.textColor != null) {
      output.encodeNullableSerializableElement(this.descriptor, 4, String.serializer(), value.textColor)
    }
    if (output.shouldEncodeElementDefault(descriptor, 5) || value.template != null) {
      output.encodeNullableSerializableElement(this.descriptor, 5, String.serializer(), value.template)
    }
    if (output.shouldEncodeElementDefault(descriptor, 6) || value.type != null) {
      // A non-null type is written as a nested object through the BasketCfTypeDto serializer.
      output.encodeNullableSerializableElement(this.descriptor, 6, `BasketCfTypeDto$$serializer`, value.type)
    }
    if (output.shouldEncodeElementDefault(descriptor, 7) || value.visibleProductQuantity != null) {
      // visibleProductQuantity is written as an Int when present, including 0.
      output.encodeNullableSerializableElement(this.descriptor, 7, Int.serializer(), value.visibleProductQuantity)
    }
    output.endStructure(this.descriptor)
  }
}
