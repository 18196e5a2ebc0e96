/* Stand-in for the AMap 3D map SDK's OfflineMapActivity (com.amap.api.maps.offlinemap): a plain screen. This
 * stand-in map draws no map data, so there is nothing to download; the screen says so and lists the cities the
 * stand-in knows places in (the sample place list). It must be declared in the manifest like the real one. */
package com.amap.api.maps.offlinemap;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.Places;

import java.util.LinkedHashSet;
import java.util.Set;

public class OfflineMapActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float d = getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * d);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("离线地图");
        title.setTextSize(20);
        root.addView(title);

        TextView note = new TextView(this);
        note.setText("此地图不使用地图数据，无需下载离线地图。");
        note.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(note);

        Set<String> cities = new LinkedHashSet<>();
        for (Places.Place p : Places.all()) cities.add(p.city);
        for (String city : cities) {
            TextView row = new TextView(this);
            row.setText(city);
            row.setTextSize(16);
            row.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(row);
        }
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setTitle("离线地图");
    }
}
