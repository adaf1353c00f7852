/*
 * Fixed set of icon kinds that a canvas element can show.
 */
package com.selvevio.web.common.enums.technics;

public enum CanvasElementIconType {
    LIGHT,
    LIGHT_CW,
    LIGHT_RGB,
    TEMPERATURE,
    HUMIDITY,
    BRIGHTNESS,
    MOTION,
    BLIND,
    CUSTOM
}
