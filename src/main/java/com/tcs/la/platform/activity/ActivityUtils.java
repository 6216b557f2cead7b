/*
 * Declares a final class with no members, so it holds no state.
 */
package com.tcs.la.platform.activity;

final public class ActivityUtils {
}
