package com.tcs.la.common.supl;

/**
 * Base class for SUPL response objects.
 */
public abstract class SuplResponseBase extends SuplMessageBase {

}
