// Stand-in for Google Play services' location service: the service that the served location SDK
// (FusedLocationProviderClient, SettingsClient) binds with the action
// "com.google.android.location.internal.GoogleLocationManagerService.START" in the package
// "com.google.android.gms". The device's last location comes from a setting, the system property
// valnodor.location ("lat,lng"); without it the device knows no location. The service (handed
// to the client by Play services' service broker, test side) answers the last location, delivers
// that location once to a location callback as its updates are requested, removes updates, and
// finds the location settings satisfied. The client is told of no features,
// so it makes the plain calls. The service is the SDK's own interface, whose member names are the
// SDK's.
package com.google.android.gms.location.internal;

import android.location.Location;
import android.os.Binder;
import android.os.IInterface;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzab;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.internal.location.zzr;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.zzw;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Collections;

public class GoogleLocationManagerService extends Binder {

    /** The device's location, from valnodor.location; null where it is not set. */
    static Location location() {
        String setting = System.getProperty("valnodor.location", "");
        if (setting.isEmpty()) return null;
        String[] latLng = setting.split(",");
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(latLng[0].trim()));
        location.setLongitude(Double.parseDouble(latLng[1].trim()));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    public GoogleLocationManagerService() {
        attachInterface((IInterface) Proxy.newProxyInstance(zzv.class.getClassLoader(), new Class<?>[]{zzv.class}, (self, method, args) -> {
            switch (method.getName()) {
                case "asBinder": return this;
                case "equals": return self == args[0];
                case "hashCode": return System.identityHashCode(self);
                case "toString": return "location service stand-in";
                case "zzs": // the last location
                    return location();
                case "zzv": // location updates requested or removed
                    updates(args[0]);
                    return null;
                case "zzD": // the location settings checked
                    ((zzab) args[1]).zzb(new LocationSettingsResult(Status.RESULT_SUCCESS,
                            new LocationSettingsStates(true, true, false, true, true, false)));
                    return null;
            }
            return null;
        }), "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    /** The update request's fields are private: its operation (1 requests, 2 removes), its callback and its status callback. */
    private static void updates(Object request) throws Exception {
        int operation = 0;
        zzw callback = null;
        zzr status = null;
        for (Field field : request.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            Object value = field.get(request);
            if (field.getType() == int.class) operation = (Integer) value;
            else if (value instanceof zzw) callback = (zzw) value;
            else if (value instanceof zzr) status = (zzr) value;
        }
        if (status != null) status.zzd(new zzl(Status.RESULT_SUCCESS));
        Location location = location();
        if (operation == 1 && callback != null && location != null) {
            callback.zzd(LocationResult.create(Collections.singletonList(location)));
        }
    }
}
