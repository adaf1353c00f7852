/*
 * Spring registers this empty class as a service bean; it has no fields or methods.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.v;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class VFrameConnectorImpl implements VFrameConnector {
}
