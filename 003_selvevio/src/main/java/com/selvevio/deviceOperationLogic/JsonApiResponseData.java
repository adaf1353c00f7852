package com.selvevio.deviceOperationLogic;

import java.io.Serializable;

/**
 * The HTTP response code and body of one JSON API request. A response is valid when the device
 * answered with a 2xx code.
 */
public class JsonApiResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int responseCode;
    private byte[] data;

    public JsonApiResponseData(int responseCode, byte[] data) {
        this.responseCode = responseCode;
        this.data = data;
    }

    public boolean isValid() {
        return (responseCode >= 200) && (responseCode < 300);
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public byte[] getData() {
        return data;
    }
}
