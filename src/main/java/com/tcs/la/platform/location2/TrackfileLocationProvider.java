/*
 * Replays locations from a text track file. addListener() supplies the file path, and start()
 * parses the file into points, caching the first point if it has flag 3. Each requestUpdates()
 * call spawns a thread that sleeps delayMs, reports the point at index as a fix or a status, and
 * advances index, wrapping to 0 at the end. If no points were loaded, the thread reports failCode
 * instead.
 */
package com.tcs.la.platform.location2;

import com.tcs.la.platform.Platform;
import com.tcs.la.platform.log.Logger;
import com.tcs.la.platform.location.LocationCache;
import com.tcs.la.platform.location.LocationCriteria;
import com.tcs.la.platform.location.LocationFix;
import com.tcs.la.platform.location.LocationRequestListener;
import com.tcs.la.platform.location.RequestSettings;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TrackfileLocationProvider
     extends LocationCache
     implements Runnable
{
    // platform logger
    private static Logger logger;

    /*
     * Overriding params and flags.
     */
    public long    delayMs                = 500L;
    public boolean repeat                 = true;

    /*
     * Private state data.
     */
    private LocationFix points[];
    /**
     * The next point to report. loadTrack resets it to 0 and run() wraps it.
     */
    private int         index;
    private String      path;
    public LocationFix location           = null;
    /**
     * The status sent to the listener when there are no points.
     */
    public int         failCode           = 2;
    private Thread      thread             = null;
    private LocationRequestListener listener     = null;

    /**
     * Save the platform logger for global use.
     */
    public TrackfileLocationProvider()
    {
        logger = Platform.getLogger();
    }

    /**
     * Read a file into a string.
     */
    private static String readFile(String path) throws IOException
    {
        File textFile = new File(path);
        // The buffer is sized from File.length() and filled with a single read() call. A missing
        // file makes FileInputStream throw, which loadTrack catches.
        byte[] text = new byte[(int)textFile.length()];
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(path));
            bis.read(text);
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    logger.write(
                            "AndroidFileLocationProvider",
                            3,
                            "Problem reading the Trackfile!");
                }
            } else {
                logger.write(
                        "AndroidFileLocationProvider",
                        3,
                        "No Trackfile Trackfile found!");
            }
        }
        // The bytes are decoded with the platform default charset.
        return new String(text);
    }

    /**
     * Loads the track file at the configured path into the point array.
     * A line holds either "longitude,latitude,accuracy" or a single status code.
     */
    private void loadTrack()
    {
        String trackFileData;
        try {
            trackFileData = readFile(path);
        } catch (IOException e) {
            e.printStackTrace();
            trackFileData = null;
        }
        if (trackFileData != null) {
            // Runs of newlines count as one separator, so blank lines yield no points.
            String [] strLocations = trackFileData.split("[\n]+");
            points = new LocationFix[strLocations.length];
            // parse Trackfile into location array
            for (int i=0; i < strLocations.length; ++i) {
                // Commas and carriage returns both separate fields, so "13.4,52.5,20\r" gives
                // three fields and "7" gives one. A line with any other field count becomes an
                // empty LocationFix. Non-numeric text throws NumberFormatException out of start().
                String [] strCoord = strLocations[i].split("[,\\r]+");
                points[i] = new LocationFix();
                if (strCoord.length == 3) {
                    double lon = Double.valueOf(strCoord[0]);
                    double lat = Double.valueOf(strCoord[1]);
                    double horAcc = Double.valueOf(strCoord[2]);
                    points[i].update(lon, lat, 0.0f, horAcc, horAcc, 0.0f,
                            System.currentTimeMillis(), 0.0f, 0.0f, 0.0f);
                } else if (strCoord.length == 1) {
                    // A single-field line is stored as a source status code, not a position.
                    points[i].setSourceStatus(Integer.valueOf(strCoord[0]));
                }
            }
        }
        // Every load restarts playback from the first point.
        index = 0;
    }


    /**
     * The location source has been activated, do any start-up steps here.
     */
    @Override
    public void start()
    {
        location = new LocationFix();
        loadTrack();
        if (points != null && points.length > 0 && index < points.length) {
            LocationFix l = points[index];
            // Only a point with flag 3 is copied, and the current time replaces its timestamp.
            if (l.hasFlag(3)) {
                location.update(
                        l.getLongitude(),
                        l.getLatitude(),
                        0.0f,
                        l.getHorizontalUncertaintyMajor(),
                        l.getHorizontalUncertaintyMinor(),
                        0.0f,
                        System.currentTimeMillis(),
                        0.0f,0.0f,0.0f);
                this.cacheLocation(location);
            }
        }
    }

    /**
     * Initiate a location fix.  After a delay the next track point, or its
     * status, is reported to the listener.
     */
    @Override
    public void requestUpdates(
            LocationCriteria criteria,
            RequestSettings  settings,
            LocationRequestListener  listener,
            int              lookupType,
            int              expiration,
            int              maxAge)
    {
        /*
         * Simulate a processing delay thread.
         */
        thread = new Thread(this);
        // The listener is stored before the thread starts so that run() sees it. Each call reports
        // one point; criteria, settings, lookupType, expiration and maxAge are not used.
        this.listener = listener;
        thread.start();
    }

    /**
     * Sets the path of the track file to read.
     *
     * @param path  the track file path as a String
     */
    @Override
    public void addListener(Object path)
    {
        this.path = (String)path;
    }

    /**
     * De-activate a location provider.
     */
    @Override
    public void stop()
    {
    }

    /**
     * Not used by the file simulation.
     */
    @Override
    public void removeListener(Object listener)
    {
    }

    /**
     * Cancel any outstanding requests to the provider service.
     */
    @Override
    public void clear()
    {
        // does nothing
    }

    /**
     * This is the thread of the simulator.
     */
    @Override
    public void run()
    {
        try {
            // An interrupt only ends the sleep early; the point is still reported.
            Thread.sleep(delayMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (points != null && points.length > 0) {
            // Wrapping means a three-point track reports points 0, 1, 2, 0, 1, and so on.
            if (index >= points.length) {
                index = 0;
            }
            LocationFix l = points[index];
            // A point without flag 3 goes out through onStatusChanged with its source status and
            // is logged.
            if (l.hasFlag(3)) {
                // A fresh object each time leaves the fix already given to the listener unchanged.
                location = new LocationFix();
                location.update(
                        l.getLongitude(),
                        l.getLatitude(),
                        0.0f,
                        l.getHorizontalUncertaintyMajor(),
                        l.getHorizontalUncertaintyMinor(),
                        0.0f,
                        System.currentTimeMillis(),
                        0.0f,0.0f,0.0f);
                this.cacheLocation(location);
                listener.onLocationChanged(location);
            } else  {
                listener.onStatusChanged(points[index].getSourceStatus());
                logger.write(
                        "AndroidFileLocationProvider",
                        3,
                        "Trackfile contains invalid position at point" + index);
            }
            ++index;
        } else {
            logger.write(
                    "AndroidFileLocationProvider",
                    3,
                    "Trackfile contains no Data Points");
            // Reached when the file was missing, unreadable or not yet loaded, so points is null
            // or empty.
            listener.onStatusChanged(failCode);
        }
    }
}
