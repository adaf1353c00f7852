/*
 * Declares no methods, so implementing it promises nothing.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.v;

public interface VFrameConnector {
}
