// Stand-in for AMap search SDK (com.amap.api.services): input tips come from the stand-in place list,
// matched by name or address, delivered from the main thread's queue like the SDK's.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    final InputtipsQuery query;
    InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public List<Tip> requestInputtips() {
        List<Tip> tips = new ArrayList<>();
        // The query's city is ignored here, unlike the real SDK.
        String key = query.keyword == null ? "" : query.keyword.trim();
        for (Tip tip : PlaceList.places()) {
            if (tip.getName().contains(key) || tip.getAddress().contains(key)) tips.add(tip);
        }
        return tips;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = requestInputtips();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetInputtips(tips, 1000);
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
