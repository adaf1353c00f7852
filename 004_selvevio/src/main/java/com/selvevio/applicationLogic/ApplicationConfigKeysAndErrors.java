package com.selvevio.applicationLogic;

/**
 * Marks the holder of the application configuration (ApplicationLogic).
 */
public interface ApplicationConfigKeysAndErrors
{
}
