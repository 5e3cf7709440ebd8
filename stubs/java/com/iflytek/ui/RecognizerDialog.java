/*
 * Stand-in for the iFlytek speech SDK (com.iflytek), which no registry here serves:
 * a plain dialog with a text field and an OK button in place of the voice input: on OK the typed
 * text comes back as the recognition result, onResults([text], true), then onEnd(null). Closing
 * it otherwise reports nothing. The engine and the sample rate are kept only. Written from VoiceUtil.
 */
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog {

	private final String params;
	private RecognizerDialogListener listener;
	private String engine;
	private SpeechConfig.RATE sampleRate = SpeechConfig.RATE.rate16k;
	private final EditText input;

	/** params is the SDK's init text ("appid=..."), kept only. */
	public RecognizerDialog(Context context, String params) {
		super(context);
		this.params = params;
		setTitle("请输入");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(context);
		input.setSingleLine(true);
		layout.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				deliver();
			}
		});
		layout.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void setEngine(String engine, String params, String grammar) {
		this.engine = engine;
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
		this.sampleRate = rate;
	}

	@Override
	public void show() {
		input.setText("");
		super.show();
	}

	private void deliver() {
		String text = input.getText().toString();
		dismiss();
		if (listener != null) {
			ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
			results.add(new RecognizerResult(text));
			listener.onResults(results, true);
			listener.onEnd(null);
		}
	}
}
