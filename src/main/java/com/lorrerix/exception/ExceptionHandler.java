/*
 * Maps any exception to one of two fixed messages: network failures (IOException and its
 * subclasses) get the connection text, and everything else gets the bad-answer text.
 */
package com.lorrerix.exception;

import java.io.IOException;

/**
 * Turns an exception from a server call into the message shown to the user.
 */
public class ExceptionHandler {

	public String exceptionMessage(Exception e) {
		if (e instanceof IOException) {
			return "Unable to reach the server, please try again.";
		}
		return "Unexpected answer from the server, please try again.";
	}
}
