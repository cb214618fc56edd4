// Stand-in for Google Tag Manager's function-call macro hook (play-services-tagmanager is not
// served): a class that the container calls for a variable's value.
package com.google.android.gms.tagmanager;

import java.util.Map;

public interface CustomVariableProvider {
    String getValue(Map<String, Object> parameters);
}
