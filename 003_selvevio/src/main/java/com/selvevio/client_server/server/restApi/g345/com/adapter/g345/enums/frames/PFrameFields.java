/*
 * Lists the two field keys for P frame data, each returned by toString().
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames;

public enum PFrameFields {
    GET_COMMUNITY_STRING("getCommunityString"),
    SET_COMMUNITY_STRING("setCommunityString");

    private final String name;

    PFrameFields(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
