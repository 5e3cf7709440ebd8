/*
 * Starts speech input for an Activity. getVoice first checks parameter row "9999"; when it is
 * absent, a dialog explains voice input with a don't-show-again box, and confirming stores the row
 * if ticked and calls getVoice again with prompted set. Input then goes to a system speech
 * recognizer via startActivityForResult when one is installed, otherwise to a RecognizerDialog
 * reporting to the calling VoiceBaseActivity. The dialog and preferences sit in static fields that
 * showIatDialog reads, so both must be set before it is called.
 */
package cn.fenritor.android.framework.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IVe_csbService;
import cn.fenritor.android.framework.core.service.impl.Ve_csbService;
import cn.fenritor.android.framework.ui.VoiceBaseActivity;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.ui.RecognizerDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceUtil {
	/**
	 * Request code the calling activity's onActivityResult must match to pick up the system
	 * recognizer's result.
	 */
	public static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;

	private static RecognizerDialog iatDialog;
	private static SharedPreferences mSharedPreferences;
	public void getVoice(Context context) {
		getVoice(context, false);
	}

	/** prompted: 提示框已点过确定，这次不再弹出 */
	private void getVoice(Context context, boolean prompted) {
		// 在此检查用户是否已经关闭了提示语音识别的对话框
		
		final Activity activity = (Activity) context;
		final IVe_csbService csbservice = (IVe_csbService) BeanFactory.getBean(Ve_csbService.class);
		List<Map<String, Object>> noshowlist = csbservice.queryOne("9999");
		// && binds before ||, so this reads prompted or a non-empty 9999 list; prompted lets the
		// flow continue after a confirm even when the box was not ticked.
		if (prompted || noshowlist != null && noshowlist.size() != 0) {
			PackageManager pm = activity.getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(
					new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
			// The recognizer activity is used only if one resolves the action; its result returns
			// to the activity, not to this class.
			if (activities != null && !activities.isEmpty()) {
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "语音识别");
				activity.startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
			} else {

				// On this path the context must be a VoiceBaseActivity, since it is cast to one
				// for the listener.
				final RecognizerDialog dialog = new RecognizerDialog(context, "appid=" + context.getString(R.string.app_id));
				iatDialog = dialog;
				iatDialog.setListener((VoiceBaseActivity) context);
				iatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface d) {
						// Clears the static field only if it still refers to this dialog, so
						// dismissing an older dialog cannot drop a newer one.
						if (iatDialog == dialog) {
							iatDialog = null;
						}
					}
				});
				mSharedPreferences = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);// 默认的配置文件
				// 显示听写对话框
				showIatDialog();
			}

		} else {
			// 如果用户没有关闭语音识别的提示信息(在第一次点击语音输入会弹出对话框，用户可以选择是否不再提示)
			final View view = LayoutInflater.from(activity).inflate(R.layout.voice_alt_layout, null);
			final CheckBox noshow = (CheckBox) view.findViewById(R.id.noshow);
			new AlertDialog.Builder(activity).setTitle("语音订票").setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 如果选中了“don't show this again”则不再提醒用户
					if (noshow.isChecked()) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("CSBH", "9999");
						csbservice.insert(map);
					}
					dialog.dismiss();
					VoiceUtil.this.getVoice(activity, true);
				}

			}).show();
		}
	}

	/** * 显示语音交互对话框 */
	public static void showIatDialog() {
		Log.d("11", "showIatDialog");
		// 获取识别引擎 默认是 sms
		String engine = mSharedPreferences.getString("iat_engine", "sms");
		Log.d("11", engine);
		String area = null;
		// 设置语音识别器
		iatDialog.setEngine(engine, area, null);
		// 获取采样频率率，默认16K
		String frequent = mSharedPreferences.getString("iat_rate", "rate16k");
		Log.d("11", frequent);
		// 设置采样频率率
		if (frequent.equals("rate8k")) {
			iatDialog.setSampleRate(SpeechConfig.RATE.rate8k);
		} else if (frequent.equals("rate11k")) {
			iatDialog.setSampleRate(SpeechConfig.RATE.rate11k);
		} else if (frequent.equals("rate16k")) {
			iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		} else if (frequent.equals("rate22k")) {
			iatDialog.setSampleRate(SpeechConfig.RATE.rate22k);
		}
		// 显示听写对话框
		iatDialog.show();
	}
}
