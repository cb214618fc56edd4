package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

/**
 * The services the stores offer: the folder store-services of the content library, one sub-folder
 * per service.
 */
class ServicesResponse(@SerializedName("subfolders") val serviceFolders: List<ServiceFolder>?)
