package com.selvevio.lmmpProcessor;

/**
 * Marks the classes that speak the LMMP protocol (SLIP framed messages over TCP).
 */
public interface LmmpCodes
{
}
