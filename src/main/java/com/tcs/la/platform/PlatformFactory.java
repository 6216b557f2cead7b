package com.tcs.la.platform;

import com.tcs.la.platform.log.Logger;

/**
 * This class creates instances of classes by name.
 */
public abstract class PlatformFactory
{
    /** Creates an instance of a class, using its default constructor.
     *  @param  className the class name
     *  @return an instance of the specified class */
    protected static Object createInstance(String className)
        throws PlatformException
    {
        // Platform.setServices must have run, otherwise the logger is null and any failure below
        // ends in a NullPointerException.
        Logger logger = Platform.getLogger();

        try
        {
            // The class needs an accessible no-argument constructor.
            return Class.forName(className).newInstance();
        }
        catch (ClassNotFoundException e)
        {
            // Each failure is logged at level 1 and rethrown with the same text. The original
            // exception is not kept as the cause.
            logger.write("PlatformFactory", 1,
                         "Error getting " + className + ": " + e.getMessage());

            throw new PlatformException("Error getting " + className +
                                        ": " + e.getMessage());
        }
        catch (IllegalAccessException e)
        {
            logger.write("PlatformFactory", 1,
                         "Error getting " + className + ": " + e.getMessage());

            throw new PlatformException("Error getting " + className +
                                        ": " + e.getMessage());
        }
        catch (InstantiationException e)
        {
            logger.write("PlatformFactory", 1,
                         "Error getting " + className + ": " + e.getMessage());

            throw new PlatformException("Error getting " + className +
                                        ": " + e.getMessage());
        }
    }
}
