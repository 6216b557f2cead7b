package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Play Services' ActivityRecognitionClient (the old client API, no longer
 * served). connect() calls back onConnected on the main thread; requestActivityUpdates keeps the
 * PendingIntent until removeActivityUpdates. There is no detector behind it: a detected activity
 * comes in through report(), which sends it to every kept PendingIntent as an update Intent.
 */
public class ActivityRecognitionClient {

    /** The registered update intents with the context each was registered from, across clients. */
    private static final Map<PendingIntent, Context> updates = new LinkedHashMap<PendingIntent, Context>();

    private final Context context;
    private final GooglePlayServicesClient.ConnectionCallbacks callbacks;

    public ActivityRecognitionClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
            GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onConnected(null);
            }
        });
    }

    public void disconnect() {
    }

    public void requestActivityUpdates(long detectionIntervalMillis, PendingIntent callbackIntent) {
        synchronized (updates) {
            updates.put(callbackIntent, context);
        }
    }

    public void removeActivityUpdates(PendingIntent callbackIntent) {
        synchronized (updates) {
            updates.remove(callbackIntent);
        }
    }

    /**
     * Reports a detected activity to every registered intent; a cancelled intent is dropped.
     */
    public static void report(DetectedActivity activity) {
        Intent result = new Intent();
        result.putExtra(ActivityRecognitionResult.EXTRA_TYPE, activity.getType());
        result.putExtra(ActivityRecognitionResult.EXTRA_CONFIDENCE, activity.getConfidence());
        synchronized (updates) {
            for (Map.Entry<PendingIntent, Context> e : new ArrayList<Map.Entry<PendingIntent, Context>>(updates.entrySet())) {
                try {
                    e.getKey().send(e.getValue(), 0, result);
                } catch (PendingIntent.CanceledException ex) {
                    updates.remove(e.getKey());
                }
            }
        }
    }
}
