package com.tcs.la.platform;

/**
 * Objects of this class represent exceptions that can occur at
 * platform level.
 */
public class PlatformException extends Exception
{
    /**
     * Thrown by PlatformFactory.createInstance when reflection fails.
     */
    public PlatformException()
    {
        super();
    }

    public PlatformException(String message)
    {
        super(message);
    }
}
