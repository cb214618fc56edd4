/*
 * Converts ProductAppliedDiscountData to and from a structure with a single element, "type", which
 * is an optional nullable string. The descriptor declares that element, serialize writes it, and
 * deserialize reads elements until the decoder signals the end. While reading, deserialize records
 * which elements appeared in a bit mask and hands that mask to the data constructor.
 * ProductPriceAdjustmentDtoSerializer uses this object for its appliedDiscount element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package me.valnodor.sephorame.basket.domain.external.data.dto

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
import model.ProductAppliedDiscountData

@Deprecated("")
public object ProductAppliedDiscountDtoSerializer : GeneratedSerializer<ProductAppliedDiscountData> {
  /**
   * One element, marked optional, so input that lacks "type" is still accepted; the serial name is
   * the string given here, not the ProductAppliedDiscountData class name.
   */
  override val descriptor: SerialDescriptor = run {
        val result = PluginGeneratedSerialDescriptor("me.valnodor.sephorame.basket.domain.external.data.dto.ProductAppliedDiscountDto", ProductAppliedDiscountDtoSerializer, 1)
        result.addElement("type", true)
        return@run result
    }

  public override
      fun serialize(encoder: Encoder, value: ProductAppliedDiscountData){
          val output = encoder.beginStructure(descriptor)
          // A null type is left out of the output unless the format asks for default values to be
          // encoded.
          if (output.shouldEncodeElementDefault(descriptor, 0) || value.type != null)
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.type)
          output.endStructure(descriptor)
      }

  public override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(String.serializer().nullable)
        }
  public override 
      fun deserialize(decoder: Decoder): ProductAppliedDiscountData {
          val input = decoder.beginStructure(descriptor)
          var type: String? = null
          // Bit 0x1 is set whenever "type" is read, even if its value is null, so a present null
          // gives 1 and an empty structure gives 0.
          var mask0 = 0
                      var cont = true
                while(cont)
                {
                    val index = input.decodeElementIndex(descriptor)
                    // The decoder returns -1 once no elements remain, which ends the loop.
                    if(index == -1) {
                        cont = false
                        continue
                    }
                    when(index)
                    {
                        0 -> {
                            type = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), type)
                            mask0 = mask0 or 0x1
                        }
                        else -> {
                            // Any index other than 0 means the decoder reported an element this
                            // descriptor does not declare.
                            throw UnknownFieldException(index)
                        }
                    }
                }
        input.endStructure(descriptor)
          return ProductAppliedDiscountData(mask0, type)
      }

}
