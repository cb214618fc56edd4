/*
 * Privacy center screen built on the consent SDK's privacy center that tells its caller whether
 * the user backed out. It presets RESULT_OK on creation; the cancel menu action and the back key
 * overwrite it with RESULT_CANCELED before closing.
 */
package me.valnodor.sephorame.cookiebanner

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.zentatix.lib.consent.TCPrivacyCenter
import me.valnodor.sephorame.R

class ValnodorTCPrivacyCenterActivity : TCPrivacyCenter() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so that any exit not overridden below reports success.
        setResult(RESULT_OK)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_tc_privacy_center, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_cancel) {
            setResult(RESULT_CANCELED)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }
}
