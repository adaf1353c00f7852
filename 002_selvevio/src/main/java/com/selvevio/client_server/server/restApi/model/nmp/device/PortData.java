/*
 * Describes one port for display: its name and capacity, link and PoE LED colours and blink
 * states, whether the port is enabled, and the media type in use. All values are plain strings and
 * booleans with no checks. With no constructor declared, the default one lets Jackson fill an
 * instance through the setters.
 */
package com.selvevio.client_server.server.restApi.model.nmp.device;

public class PortData {
    private String portName;
    private String portCapacity;

    /**
     * The link and PoE indicators each have their own blink flag and colour string, set
     * independently.
     */
    private boolean linkBlinking;
    private boolean poeBlinking;
    private String poeColor;
    private String linkColor;

    /**
     * Primitive, so it reads false when never set.
     */
    private boolean enabled;
    /**
     * Stored as a plain String despite the field name; any text is accepted.
     */
    private String mediaUsedEnum;

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getPortCapacity() {
        return portCapacity;
    }

    public void setPortCapacity(String portCapacity) {
        this.portCapacity = portCapacity;
    }

    public boolean isLinkBlinking() {
        return linkBlinking;
    }

    public void setLinkBlinking(boolean linkBlinking) {
        this.linkBlinking = linkBlinking;
    }

    public boolean isPoeBlinking() {
        return poeBlinking;
    }

    public void setPoeBlinking(boolean poeBlinking) {
        this.poeBlinking = poeBlinking;
    }

    public String getPoeColor() {
        return poeColor;
    }

    public void setPoeColor(String poeColor) {
        this.poeColor = poeColor;
    }

    public String getLinkColor() {
        return linkColor;
    }

    public void setLinkColor(String linkColor) {
        this.linkColor = linkColor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Jackson names this property mediaUsed after the getter and setter, not after the
     * mediaUsedEnum field.
     */
    public String getMediaUsed() {
        return mediaUsedEnum;
    }

    public void setMediaUsed(String mediaUsed) {
        this.mediaUsedEnum = mediaUsed;
    }
}
