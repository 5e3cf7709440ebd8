/*
 * Stand-in for the iFlytek speech SDK (com.iflytek), which no registry here serves:
 * an error of a recognition session; RecognizerDialog ends its sessions with none (null).
 */
package com.iflytek.speech;

public class SpeechError extends Exception {

	private static final long serialVersionUID = 1L;

	public SpeechError(String message) {
		super(message);
	}
}
