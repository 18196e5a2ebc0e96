/* Stand-in for the RxPermissions library for RxJava 2 (not served by any registry): only the members this app calls. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * Asks for runtime permissions and emits once whether all of them are granted. Permissions already
 * granted are not asked for again; the others are requested through the activity, and when its
 * answer arrives the granted state of every permission is read again with checkSelfPermission.
 */
public class RxPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            final FragmentActivity host = activity != null ? activity : fragment.requireActivity();
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(host, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            ActivityResultRegistry registry = host.getActivityResultRegistry();
            final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
            launcher.add(registry.register("rxpermissions:" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), answer -> {
                        launcher.get(0).unregister();
                        boolean allGranted = true;
                        for (String permission : permissions) {
                            if (ContextCompat.checkSelfPermission(host, permission) != PackageManager.PERMISSION_GRANTED) {
                                allGranted = false;
                            }
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onNext(allGranted);
                            emitter.onComplete();
                        }
                    }));
            emitter.setCancellable(() -> launcher.get(0).unregister());
            launcher.get(0).launch(missing.toArray(new String[0]));
        });
    }
}
