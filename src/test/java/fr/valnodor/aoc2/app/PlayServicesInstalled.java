package fr.valnodor.aoc2.app;

import android.content.Context;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A device with Google Play services, for the tests of the map screens: the Maps SDK draws its map
 * only where they are installed (here the renderer's stand-in answers, stubs' CreatorImpl).
 */
@Implements(GooglePlayServicesUtilLight.class)
public class PlayServicesInstalled {
    @Implementation
    public static int isGooglePlayServicesAvailable(Context context, int minimumVersion) {
        return 0;
    }
}
