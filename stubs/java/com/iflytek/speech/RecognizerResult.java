/*
 * Stand-in for the iFlytek speech SDK (com.iflytek), which no registry here serves:
 * one piece of recognised text (read through the public field text).
 */
package com.iflytek.speech;

public class RecognizerResult {

	public String text;

	public RecognizerResult(String text) {
		this.text = text;
	}
}
