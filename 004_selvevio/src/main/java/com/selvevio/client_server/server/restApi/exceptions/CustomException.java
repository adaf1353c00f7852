package com.selvevio.client_server.server.restApi.exceptions;

import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

/**
 * A REST error: Spring answers it with its status and, as reason, the message of its code (plus
 * the detail, e.g. the user that holds a lock).
 */
public class CustomException extends ResponseStatusException {

	private static final long serialVersionUID = 1L;

	public CustomException(HttpStatus status) {
		super(status);
	}

	public CustomException(String message, HttpStatus status) {
		super(status, message);
	}

	public CustomException(ExceptionCode code, HttpStatus status) {
		super(status, code.name() + ": " + code.message);
	}

	public CustomException(ExceptionCode code, HttpStatus status, String detail) {
		super(status, code.name() + ": " + code.message + " [" + detail + "]");
	}
}
