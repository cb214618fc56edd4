// Stand-in for the consent SDK's privacy centre screen (the SDK is not served): a toolbar, one
// switch per purpose of assets/privacy.json and a save button that stores the choice (TCConsent)
// and closes the screen.
package com.zentatix.lib.consent;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.zentatix.lib.consent.models.json.iab.TCCategory;
import com.zentatix.lib.consent.models.ui.TCConsentElement;
import com.zentatix.lib.consent.models.ui.TCSimpleLabelElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TCPrivacyCenter extends AppCompatActivity {
    private final Map<String, SwitchCompat> switches = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        screen.addView(toolbar);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        screen.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        List<TCConsentElement> purposes = new ArrayList<>();
        try {
            purposes = TCConsent.getDefault().purposes(this);
        } catch (Exception e) {
            Log.e("TCPrivacyCenter", "can't read privacy.json", e);
        }
        for (TCConsentElement purpose : purposes) {
            TCCategory category = purpose.getCategory();
            SwitchCompat consentSwitch = new SwitchCompat(this);
            consentSwitch.setText(category.name);
            consentSwitch.setChecked(purpose.isMandatoryConsented() || purpose.isExplicitlyConsented());
            consentSwitch.setEnabled(!purpose.isMandatoryConsented());
            list.addView(consentSwitch);
            TextView description = new TextView(this);
            description.setText(new TCSimpleLabelElement(category.description).getText());
            list.addView(description);
            switches.put(category.id, consentSwitch);
        }

        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(v -> {
            Map<String, Boolean> choices = new LinkedHashMap<>();
            for (Map.Entry<String, SwitchCompat> entry : switches.entrySet()) {
                choices.put(entry.getKey(), entry.getValue().isChecked());
            }
            TCConsent.getDefault().save(this, choices);
            finish();
        });
        screen.addView(save);
        setContentView(screen);
        setSupportActionBar(toolbar);
    }
}
