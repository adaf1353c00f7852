package com.selvevio.client_server.server.launcher.websockets.wholeApp;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** One name/value entry of a websocket JSON message. */
@Getter
@AllArgsConstructor
public class JsonMapObject {
	private String name;
	private Object object;
}
