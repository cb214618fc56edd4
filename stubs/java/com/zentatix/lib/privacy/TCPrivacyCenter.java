// Stand-in for the consent SDK's privacy centre screen (com.zentatix.lib.privacy), which no registry
// serves: a toolbar with the title the app passes ("TC_Custom_Title"), one switch per purpose of
// assets/privacy.json and a save button that stores the choice (TCPrivacy) and closes the screen.
package com.zentatix.lib.privacy;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TCPrivacyCenter extends AppCompatActivity {
    private final Map<TCPrivacy.Purpose, SwitchCompat> switches = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(getIntent().getStringExtra("TC_Custom_Title"));
        screen.addView(toolbar);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        screen.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        List<TCPrivacy.Purpose> purposes = new ArrayList<>();
        try {
            purposes = TCPrivacy.getInstance().purposes(this);
        } catch (Exception e) {
            Log.e("TCPrivacyCenter", "can't read privacy.json", e);
        }
        for (TCPrivacy.Purpose purpose : purposes) {
            SwitchCompat consentSwitch = new SwitchCompat(this);
            consentSwitch.setText(purpose.name);
            consentSwitch.setChecked(purpose.accepted);
            consentSwitch.setEnabled(!purpose.mandatory);
            list.addView(consentSwitch);
            TextView description = new TextView(this);
            description.setText(purpose.description);
            list.addView(description);
            switches.put(purpose, consentSwitch);
        }

        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(v -> {
            Map<TCPrivacy.Purpose, Boolean> choices = new LinkedHashMap<>();
            for (Map.Entry<TCPrivacy.Purpose, SwitchCompat> entry : switches.entrySet()) {
                choices.put(entry.getKey(), entry.getValue().isChecked());
            }
            TCPrivacy.getInstance().save(this, choices);
            finish();
        });
        screen.addView(save);
        setContentView(screen);
    }
}
