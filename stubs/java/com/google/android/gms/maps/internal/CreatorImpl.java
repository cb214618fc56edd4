// Stand-in for Google Play services' map renderer: the creator that the served Maps SDK (19.0.0)
// loads from the maps module (see ModuleDescriptor). It draws nothing. A map is ready as soon as it
// is asked for, keeps its camera and the markers added to it, and answers what a user does on a
// device's map (tap a marker or its info window, drag a marker) with the listeners the
// app set. The delegates are the SDK's interfaces, whose member names are the SDK's own.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Point;
import android.os.Binder;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.widget.FrameLayout;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatorImpl extends Binder {

    /** The maps handed out in this process, the latest last. */
    public static final List<StandInMap> maps = new ArrayList<>();

    interface Handling {
        Object handle(Object self, String name, Object[] args) throws Exception;
    }

    /** An object of the SDK's interface whose members are handled by name; the rest answer nothing. */
    static <T> T delegate(Class<T> type, Handling handling) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            Object[] values = args == null ? new Object[0] : args;
            switch (method.getName()) {
                case "equals": return self == values[0];
                case "hashCode": return System.identityHashCode(self);
                case "toString": return type.getSimpleName() + " stand-in";
                case "asBinder": return new Binder();
            }
            Object answer = handling.handle(self, method.getName(), values);
            return answer != null ? answer : nothing(method);
        }));
    }

    static Object nothing(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == IObjectWrapper.class) return ObjectWrapper.wrap(null);
        if (type.isInterface() && IInterface.class.isAssignableFrom(type)) return delegate(type, (s, n, a) -> null);
        return null;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return delegate(zzf.class, (self, name, args) -> {
            switch (name) {
                case "zze": // the camera updates' factory
                    return delegate(ICameraUpdateFactoryDelegate.class, (s, n, a) -> ObjectWrapper.wrap(new Object[]{n, a}));
                case "zzj": // the bitmap descriptors' factory
                    return delegate(com.google.android.gms.internal.maps.zzi.class, (s, n, a) -> ObjectWrapper.wrap(a));
                case "zzg": // a map view's delegate
                    return new StandInMap(ObjectWrapper.unwrap((IObjectWrapper) args[0]), (GoogleMapOptions) args[1]).view;
                case "zzf": // a map fragment's delegate
                    return new StandInMap(null, null).fragment;
            }
            return null;
        });
    }

    /** One map: its camera, its markers and the app's listeners. */
    public static class StandInMap {
        CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
        final List<zzah> markers = new ArrayList<>();
        final Map<String, Object> listeners = new HashMap<>();
        final IGoogleMapDelegate map = delegate(IGoogleMapDelegate.class, this::onMap);
        final IMapViewDelegate view;
        final IMapFragmentDelegate fragment;
        Context context;

        StandInMap(Object context, GoogleMapOptions options) {
            this.context = (Context) context;
            if (options != null && options.getCamera() != null) camera = options.getCamera();
            view = delegate(IMapViewDelegate.class, this::onHolder);
            fragment = delegate(IMapFragmentDelegate.class, this::onHolder);
            maps.add(this);
        }

        /** Hands the map to the app's ready callback, as the map view does once it is laid out. */
        private void ready(zzat callback) {
            post(() -> { try { callback.zzb(map); } catch (Exception e) { throw new RuntimeException(e); } });
        }

        /** The map view's or fragment's delegate. */
        private Object onHolder(Object self, String name, Object[] args) {
            switch (name) {
                case "getView": return ObjectWrapper.wrap(new FrameLayout(context));
                case "onCreateView":
                    context = ((android.view.LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) args[0])).getContext();
                    return ObjectWrapper.wrap(new FrameLayout(context));
                case "getMap": return map;
                case "isReady": return true;
                case "getMapAsync": ready((zzat) args[0]); return null;
            }
            return null;
        }

        private Object onMap(Object self, String name, Object[] args) throws Exception {
            if (name.startsWith("setOn") || name.equals("setInfoWindowAdapter")) {
                listeners.put(name, args[0]);
                return null;
            }
            switch (name) {
                case "getCameraPosition": return camera;
                case "getMaxZoomLevel": return 21f;
                case "getMinZoomLevel": return 2f;
                case "moveCamera": case "animateCamera": case "animateCameraWithCallback": case "animateCameraWithDurationAndCallback":
                    move((Object[]) ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                    if (args[args.length - 1] instanceof zzd) ((zzd) args[args.length - 1]).zzb();
                    return null;
                case "addMarker": return marker((MarkerOptions) args[0]);
                case "clear": markers.clear(); return null;
                case "getProjection":
                    return delegate(IProjectionDelegate.class, (s, n, a) -> n.equals("fromScreenLocation") ? camera.target
                            : n.equals("toScreenLocation") ? ObjectWrapper.wrap(new Point()) : null);
                case "getMapAsync": ready((zzat) args[0]); return null;
            }
            return null;
        }

        /** Applies a camera update of the factory above, as the map's move ends. */
        private void move(Object[] update) throws Exception {
            String kind = (String) update[0];
            Object[] a = (Object[]) update[1];
            float zoom = camera.zoom;
            LatLng target = camera.target;
            switch (kind) {
                case "newCameraPosition": camera = (CameraPosition) a[0]; break;
                case "newLatLng": target = (LatLng) a[0]; break;
                case "newLatLngZoom": target = (LatLng) a[0]; zoom = (Float) a[1]; break;
                case "newLatLngBounds": case "newLatLngBoundsWithSize": target = ((LatLngBounds) a[0]).getCenter(); break;
                case "zoomTo": zoom = (Float) a[0]; break;
                case "zoomBy": case "zoomByWithFocus": zoom += (Float) a[0]; break;
                case "zoomIn": zoom++; break;
                case "zoomOut": zoom--; break;
            }
            if (!kind.equals("newCameraPosition")) camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
            cameraMoved();
        }

        private void cameraMoved() throws Exception {
            if (listeners.get("setOnCameraMoveListener") != null) ((zzt) listeners.get("setOnCameraMoveListener")).zzb();
            if (listeners.get("setOnCameraIdleListener") != null) ((zzp) listeners.get("setOnCameraIdleListener")).zzb();
        }

        /** A marker's delegate; the SDK's Marker calls it under these names. */
        private zzah marker(MarkerOptions options) {
            Object[] state = {options.getPosition(), options.getTitle(), options.getSnippet(), null, options.isVisible(), false};
            String id = "m" + markers.size();
            zzah marker = delegate(zzah.class, (self, name, args) -> {
                switch (name) {
                    case "zzj": return state[0];                           // getPosition
                    case "zzw": state[0] = args[0]; return null;           // setPosition
                    case "zzm": return state[1];                           // getTitle
                    case "zzA": state[1] = args[0]; return null;           // setTitle
                    case "zzl": return state[2];                           // getSnippet
                    case "zzy": state[2] = args[0]; return null;           // setSnippet
                    case "zzi": return state[3];                           // getTag
                    case "zzz": state[3] = args[0]; return null;           // setTag
                    case "zzI": return state[4];                           // isVisible
                    case "zzB": state[4] = args[0]; return null;           // setVisible
                    case "zzH": return state[5];                           // isInfoWindowShown
                    case "zzD": state[5] = true; return null;              // showInfoWindow
                    case "zzn": state[5] = false; return null;             // hideInfoWindow
                    case "zzk": return id;                                 // getId
                    case "zzg": return System.identityHashCode(self);      // hashCode
                    case "zzE": return self == args[0];                    // equals
                    case "zzo": markers.remove((zzah) self); return null;  // remove
                }
                return null;
            });
            markers.add(marker);
            return marker;
        }

        /** The markers on the map, as the app sees them. */
        public List<Marker> markers() {
            List<Marker> shown = new ArrayList<>();
            for (zzah marker : markers) shown.add(new Marker(marker));
            return shown;
        }

        private zzah delegateOf(Marker marker) {
            for (zzah delegate : markers) if (new Marker(delegate).equals(marker)) return delegate;
            throw new IllegalArgumentException("Not on the map: " + marker);
        }

        /** A tap on a marker: the app's listener, or else the map's own answer (its info window, centred). */
        public void tap(Marker shown) throws Exception {
            zzah marker = delegateOf(shown);
            zzav listener = (zzav) listeners.get("setOnMarkerClickListener");
            if (listener != null && listener.zzb(marker)) return;
            zzi adapter = (zzi) listeners.get("setInfoWindowAdapter");
            if (adapter != null && ObjectWrapper.unwrap(adapter.zzb(marker)) == null) adapter.zzc(marker);
            marker.zzD();
            move(new Object[]{"newLatLng", new Object[]{marker.zzj()}});
        }

        /** A tap on a marker's info window. */
        public void tapInfoWindow(Marker shown) throws Exception {
            zzad listener = (zzad) listeners.get("setOnInfoWindowClickListener");
            if (listener != null) listener.zzb(delegateOf(shown));
        }

        /** The user drags a marker there (a draggable one). */
        public void dragMarker(Marker shown, LatLng to) throws Exception {
            zzah marker = delegateOf(shown);
            zzax listener = (zzax) listeners.get("setOnMarkerDragListener");
            if (listener != null) listener.zzd(marker);
            marker.zzw(to);
            if (listener != null) {
                listener.zzb(marker);
                listener.zzc(marker);
            }
        }
    }
}
