/*
 * Reads privacy.json from the app assets and decodes it with kotlinx.serialization. Encoding and
 * decoding it again must give an equal PrivacyPolicyDto. Two fields are also read, from the
 * categories and categoriesAr lists.
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyDtoTest {

    @Test
    fun theAssetsPrivacyJsonMakesARoundTrip() {
        val json = RuntimeEnvironment.getApplication().assets.open("privacy.json").bufferedReader().use { it.readText() }
        val policy = Json.decodeFromString(PrivacyPolicyDto.serializer(), json)

        // A field lost or changed in encoding makes the decoded copy differ from the first one.
        assertEquals(policy, Json.decodeFromString(PrivacyPolicyDto.serializer(), Json.encodeToString(PrivacyPolicyDto.serializer(), policy)))
        // isMandatory holds a string such as "1", not a boolean.
        assertEquals("1", policy.categories?.first()?.isMandatory)
        // Index 1 is the second entry of categoriesAr.
        assertEquals(listOf("1", "3"), policy.categoriesAr?.get(1)?.relatedVendors)
    }
}
