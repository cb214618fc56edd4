package fr.valnodor.aoc2.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CBrand

object ProductBrandUtils {

    /** A Gson that reads a product's brand whether the JSON gives it as an object or as a plain string. */
    @JvmStatic
    fun getCustomGsonAdapter(): Gson = GsonBuilder()
        .registerTypeAdapter(CBrand::class.java, BrandDeserializer())
        .create()
}
