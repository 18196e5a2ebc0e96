/* Stand-in for the AMap search SDK's Inputtips (com.amap.api.services.help). Suggestions come from the stand-in's
 * sample place list (com.amap.api.services.core.Places): places whose name or street address contains the keyword
 * (ignoring case); with the city limit only places in the query's city, otherwise those first. The list (an
 * ArrayList, possibly empty) reaches the listener on the main thread with code 1000. */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public InputtipsListener getInputtipsListener() {
        return listener;
    }

    public InputtipsQuery getQuery() {
        return query;
    }

    public void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    public void requestInputtipsAsyn() {
        final InputtipsQuery q = query;
        final InputtipsListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (q == null) {
                    l.onGetInputtips(new ArrayList<Tip>(), AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                l.onGetInputtips(tipsFor(q), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    static ArrayList<Tip> tipsFor(InputtipsQuery q) {
        List<Places.Place> inCity = new ArrayList<>();
        List<Places.Place> elsewhere = new ArrayList<>();
        for (Places.Place p : Places.search(q.getKeyword())) {
            if (Places.inCity(p, q.getCity())) inCity.add(p);
            else elsewhere.add(p);
        }
        ArrayList<Tip> tips = new ArrayList<>();
        for (Places.Place p : inCity) tips.add(tipOf(p));
        if (!q.getCityLimit()) {
            for (Places.Place p : elsewhere) tips.add(tipOf(p));
        }
        return tips;
    }

    private static Tip tipOf(Places.Place p) {
        Tip t = new Tip();
        t.setID(p.id);
        t.setName(p.name);
        t.setAddress(p.address);
        t.setDistrict(p.region());
        t.setAdcode(p.adCode);
        t.setPostion(p.point());
        return t;
    }
}
