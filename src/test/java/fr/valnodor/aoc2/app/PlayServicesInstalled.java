package fr.valnodor.aoc2.app;

import android.content.Context;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The tests' device has Google Play services (robolectric.properties applies this shadow): the Maps
 * SDK draws its map only where they are installed (here the renderer's stand-in answers, stubs'
 * CreatorImpl).
 */
@Implements(GooglePlayServicesUtilLight.class)
public class PlayServicesInstalled {
    @Implementation
    public static int isGooglePlayServicesAvailable(Context context, int minimumVersion) {
        return 0;
    }
}
