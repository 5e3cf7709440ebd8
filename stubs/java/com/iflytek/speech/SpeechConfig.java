/*
 * Stand-in for the iFlytek speech SDK (com.iflytek), which no registry here serves:
 * the sample rates VoiceUtil chooses from.
 */
package com.iflytek.speech;

public class SpeechConfig {

	public enum RATE {
		rate8k, rate11k, rate16k, rate22k
	}
}
