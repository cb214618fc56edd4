package fr.valnodor.aoc2.ui.custom.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;

/**
 * The layout that holds a map view: once the map is ready, the space given in pixels is kept free at the bottom of
 * the map (its controls and camera centre move up) for the screen's own views.
 */
public class MapWrapperLayout extends RelativeLayout {

    public MapWrapperLayout(Context context) {
        super(context);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The map is ready: leave bottomOffsetPixels free at its bottom. */
    public void init(GoogleMap map, int bottomOffsetPixels) {
        map.setPadding(0, 0, 0, bottomOffsetPixels);
    }
}
