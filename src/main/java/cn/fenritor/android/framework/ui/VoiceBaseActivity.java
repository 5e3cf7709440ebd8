/*
 * Base activity that is also a recognizer dialog listener; both callbacks are empty, so results
 * and end-of-session errors are ignored unless a subclass overrides onResults or onEnd.
 */
package cn.fenritor.android.framework.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

public class VoiceBaseActivity extends BaseActivity  implements RecognizerDialogListener {
	
	public VoiceBaseActivity(){
		
	}
	
	
	
	/**
	 * @see com.iflytek.ui.RecognizerDialogListener#onResults(java.util.ArrayList,
	 *      boolean)
	 */
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		
	}

	/**
	 * @see com.iflytek.ui.RecognizerDialogListener#onEnd(com.iflytek.speech.SpeechError)
	 */
	public void onEnd(SpeechError error) {
		
	}



	

	

}
