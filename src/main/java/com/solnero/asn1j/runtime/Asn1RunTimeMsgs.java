/*
 * Supplies the message texts used by a license check, along with a date-range test and a helper
 * that prints a failure message. Most static members return text, but NotFound and CheckDate
 * report through Asn1RunTime exceptions instead. print runs one instance as a thread that writes
 * its text to standard output, waits for it to finish, and then returns the generic check-failed
 * text.
 */
package com.solnero.asn1j.runtime;

import java.io.PrintStream;
import java.util.Date;

class Asn1RunTimeMsgs extends Thread {

    /**
     * Name of the license file, reused inside the not-found and properties messages.
     */
    static String licensedat = "rtkey.dat";

    static String hosts = "hosts";
    static String java_net_InetAddress = "java.net.InetAddress";
    static String localHost = "localHost";
    static String getHostName = "getHostName";

    static String impl = "impl";
    static String getLocalHostName = "getLocalHostName";
    static String getLocalHost = "getLocalHost";

    /**
     * These system properties are read once, when the class loads; each is null if that property
     * is absent.
     */
    static String mClassPath = System.getProperty ("java.class.path");
    static String mPathSep = System.getProperty ("path.separator");
    static String mFileSep = System.getProperty ("file.separator");

    static String jarExt = ".jar";

    static String asn1c_prop = "asn1c.prop";
    static String licdir = "licdir";

    /**
     * Never returns normally: it always throws CException carrying the multi-line not-found text.
     */
    static void NotFound () {
        String s = "\n" +
                   "The license file (" + licensedat + ") was not found. " +
                   "Please make sure \n" +

                   "that it is present in one of the following \n" +
                   "locations:\n" + "\n" +

                   "1. In one of the directories in the CLASSPATH.\n" + "\n" +

                   "2. In the directory specified using the 'licdir' property \n" +
                   "   in the asn1c.prop file.\n" + "\n" +

                   "If the file is present in one of these directories, \n" +
                   "please contact support@vendor.example\n" + "\n";

        throw new Asn1RunTime.CException (s);
    }

    static String PropFileNotFound (String s) {
        return licensedat + " file not found in " + s + "\n" +
               "Check licdir property in asn1c.prop file.\n";
    }

    static String LicDecFailed () { return "Decode of license data failed.\n"; }

    static String NotLicensed () { return "Product is not licensed to run on this host.\n"; }

    static String NotAllowed () { return "This action is not allowed by license.\n"; }

    static String Expired () { return "Evaluation license is expired.\n"; }

    static String NullRtkey () { return "Run-time key value not set.\n"; }

    static String BadVersion () {
        return "The version of the license file found is not compatible with this release\n" +
               "of ASN1C. Please contact support@vendor.example to get a new license.\n" + "\n";
    }

    static String CheckFailed () { return "License check failed.\n"; }

    static String PropFileNotLoaded (String filename) {
        return "Properties file " + filename + " could not be loaded.\n";
    }

    /**
     * Both arguments are in seconds. The start becomes exactly sd*1000 ms, and the end gains one
     * extra day, so the end day counts as inside the range. For sd=0 and ed=0 the range is 0 to
     * 86,400,000 ms, which leads to GoodException(false).
     */
    static boolean CheckDate (long sd, long ed) throws Asn1RunTime.GoodException {
        Date today = new Date(); // Today's date
        long secs_day_beg = 86400; // Seconds in a day
        long MS_day_beg = secs_day_beg * 1000; // MS in a day
        long d_sd = (sd - secs_day_beg) * 1000 + MS_day_beg;
        long d_ed = ed * 1000 + MS_day_beg;

        // Reject an inverted range and a current time outside of the range
        if ((d_ed < d_sd)
            || (today.getTime() > d_ed)
            || (today.getTime() < d_sd))
            throw new Asn1RunTime.CException(332);

        // A non-empty range is reported through an exception
        if (d_sd < d_ed)
            throw new Asn1RunTime.GoodException(false);

        // Reached only when both bounds are equal and the current time lies exactly on them.
        return true;
    }

    private final String str;

    Asn1RunTimeMsgs (String s) { str = s; }

    /**
     * Bound to whatever stream System.out refers to when the instance is constructed.
     */
    private final PrintStream out = System.out;

    /**
     * Thread body: writes the text exactly once, with no trailing newline.
     */
    public void run() { out.print(str); }

    private void startThr() { super.start(); }

    private void waitTerminate() throws Exception { super.join(); }

    /**
     * On normal completion the caller gets the CheckFailed text, not the printed message. An error
     * before the thread object exists is rethrown.
     */
    static final String print (String msg) {
        String s = null;
        Asn1RunTimeMsgs msgt = null;

        try {
            s = "License check failed: ";
            s += msg;
            msgt = new Asn1RunTimeMsgs(s);
            msgt.startThr();
        } catch (Throwable e) {
            if (msgt != null) {
                try {
                    // Joins so the output finishes before the fallback text is returned.
                    msgt.waitTerminate();
                } catch (Exception e1) {
                }
            }
            // No thread was created, so the original error propagates unchanged.
            if (msgt == null) throw e;
            return CheckFailed();
        }

        if (msgt != null) {
            try {
                // Waits for the print to finish before returning; an interrupted join is ignored.
                msgt.waitTerminate();
            } catch (Exception e) {
            }
        }

        if (msgt != null) s = CheckFailed();
        return s;
    }
}
