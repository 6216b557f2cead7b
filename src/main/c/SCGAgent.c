/*
 * libSCGAgent: the native side decision of LLGaussianWithKalmanTriggerAdapter.
 *
 * The fix is taken as a Gaussian around its position whose deviation is its horizontal accuracy
 * (metres). The probability that the device lies inside the trigger's circle then decides:
 * -1 inside, 1 outside, 0 not sure, 2 no usable position (computeSide maps these to sides 1, 2,
 * 0 and 3). Before returning it sets the trigger's distFromLastPos and accuracyRadius, and the
 * adapter's result, reason and nextTime (seconds until the boundary can be reached at average car
 * speed, 0 when the Java side should schedule on its own).
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>

#ifndef M_PI
#define M_PI 3.14159265358979323846
#endif
#ifndef M_SQRT2
#define M_SQRT2 1.41421356237309504880
#endif

#define EARTH_RADIUS      6371008.8  /* metres, mean radius */
#define AVERAGE_CAR_SPEED 26.8225    /* metres per second, as on the Java side */
#define SURE              0.9        /* probability needed to call a side */
#define MIN_ACCURACY      1.0        /* metres; keeps the deviation above 0 */

/* reasons, logged by the Java side */
#define REASON_INSIDE   0
#define REASON_OUTSIDE  1
#define REASON_BOUNDARY 2
#define REASON_INVALID  3

static double toRadians(double deg)
{
    return deg * M_PI / 180.0;
}

/* Great-circle distance in metres (haversine). */
static double distance(double lat1, double lon1, double lat2, double lon2)
{
    double dLat = toRadians(lat2 - lat1);
    double dLon = toRadians(lon2 - lon1);
    double a = sin(dLat / 2) * sin(dLat / 2)
            + cos(toRadians(lat1)) * cos(toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2);
    return 2 * EARTH_RADIUS * atan2(sqrt(a), sqrt(1 - a));
}

static double callDouble(JNIEnv *env, jobject obj, const char *name)
{
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID mid = (*env)->GetMethodID(env, cls, name, "()D");
    return mid == NULL ? NAN : (*env)->CallDoubleMethod(env, obj, mid);
}

static double getDouble(JNIEnv *env, jobject obj, const char *name)
{
    jclass cls = (*env)->GetObjectClass(env, obj);
    jfieldID fid = (*env)->GetFieldID(env, cls, name, "D");
    return fid == NULL ? NAN : (*env)->GetDoubleField(env, obj, fid);
}

static void setDouble(JNIEnv *env, jobject obj, const char *name, double value)
{
    jclass cls = (*env)->GetObjectClass(env, obj);
    jfieldID fid = (*env)->GetFieldID(env, cls, name, "D");
    if (fid != NULL)
        (*env)->SetDoubleField(env, obj, fid, value);
}

static void setInt(JNIEnv *env, jobject obj, const char *name, jint value)
{
    jclass cls = (*env)->GetObjectClass(env, obj);
    jfieldID fid = (*env)->GetFieldID(env, cls, name, "I");
    if (fid != NULL)
        (*env)->SetIntField(env, obj, fid, value);
}

static void setLong(JNIEnv *env, jobject obj, const char *name, jlong value)
{
    jclass cls = (*env)->GetObjectClass(env, obj);
    jfieldID fid = (*env)->GetFieldID(env, cls, name, "J");
    if (fid != NULL)
        (*env)->SetLongField(env, obj, fid, value);
}

/* Logger.write(tag, level, msg); a null logger logs nothing. */
static void logWrite(JNIEnv *env, jobject logger, int level, const char *msg)
{
    if (logger == NULL)
        return;
    jclass cls = (*env)->GetObjectClass(env, logger);
    jmethodID mid = (*env)->GetMethodID(env, cls, "write", "(Ljava/lang/String;ILjava/lang/String;)V");
    if (mid == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    jstring tag = (*env)->NewStringUTF(env, "SCGAgent");
    jstring text = (*env)->NewStringUTF(env, msg);
    (*env)->CallVoidMethod(env, logger, mid, tag, (jint) level, text);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, text);
}

JNIEXPORT jint JNICALL
Java_com_tcs_la_common_trigger_LLGaussianWithKalmanTriggerAdapter_getTriggerSideJNI(
        JNIEnv *env, jobject self, jobject trigger, jobject fix, jobject logger)
{
    char msg[200];
    int side;
    int reason;
    jlong nextTime = 0;

    double lat = callDouble(env, fix, "getLatitude");
    double lon = callDouble(env, fix, "getLongitude");
    double accuracy = callDouble(env, fix, "getHorizontalUncertaintyMajor");
    double centreLat = getDouble(env, trigger, "lat");
    double centreLon = getDouble(env, trigger, "lon");
    double radius = getDouble(env, trigger, "radius");

    if ((*env)->ExceptionCheck(env))
        return 2;

    if (!isfinite(lat) || !isfinite(lon) || !isfinite(accuracy) || fabs(lat) > 90
            || fabs(lon) > 180 || accuracy < 0) {
        side = 2;
        reason = REASON_INVALID;
    } else {
        double dist = distance(centreLat, centreLon, lat, lon);
        double sigma = accuracy < MIN_ACCURACY ? MIN_ACCURACY : accuracy;
        /* P(inside): the Gaussian's mass on the centre's side of the boundary */
        double pInside = 0.5 * erfc((dist - radius) / (sigma * M_SQRT2));
        double margin = fabs(dist - radius) - accuracy;

        if (pInside >= SURE) {
            side = -1;
            reason = REASON_INSIDE;
        } else if (pInside <= 1 - SURE) {
            side = 1;
            reason = REASON_OUTSIDE;
        } else {
            side = 0;
            reason = REASON_BOUNDARY;
        }
        if (side != 0 && margin > 0)
            nextTime = (jlong) (margin / AVERAGE_CAR_SPEED + 0.5);

        setDouble(env, trigger, "distFromLastPos", dist);
        setDouble(env, trigger, "accuracyRadius", accuracy);
        snprintf(msg, sizeof msg, "dist=%.1f radius=%.1f accuracy=%.1f pInside=%.3f side=%d",
                dist, radius, accuracy, pInside, side);
        logWrite(env, logger, 3, msg);
    }

    setInt(env, self, "result", side);
    setInt(env, self, "reason", reason);
    setLong(env, self, "nextTime", nextTime);
    return side;
}
