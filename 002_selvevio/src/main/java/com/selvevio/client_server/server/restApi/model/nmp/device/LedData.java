/*
 * Describes one LED on a device, holding its name, colour and whether it blinks, as a plain bean
 * for JSON mapping.
 */
package com.selvevio.client_server.server.restApi.model.nmp.device;

public class LedData {
    private String ledName;
    private boolean blinking;
    private String color;

    /**
     * The empty constructor lets Jackson build an instance and fill it through the setters.
     */
    public LedData() {
    }

    public LedData(String ledName, boolean blinking, String color) {
        this.ledName = ledName;
        this.blinking = blinking;
        this.color = color;
    }

    public String getLedName() {
        return ledName;
    }

    public void setLedName(String ledName) {
        this.ledName = ledName;
    }

    public boolean isBlinking() {
        return blinking;
    }

    public void setBlinking(boolean blinking) {
        this.blinking = blinking;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
