/*
 * Robolectric tests for logging in from the home menu's member entry. They cover remembering the
 * password, auto-login on the next start, refused logins, and finding a password through a dialog.
 * Each test restarts the home screen through AppHarness.startToHome to act as a new start, and
 * checks the state left in the static Ve_yhb.LOGINSTATUS. Server answers arrive asynchronously, so
 * the tests wait on toasts, broadcasts or finishing rather than checking at once.
 */
package cn.fenritor.android.framework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;

/** Logging in from the home menu's member entry, auto-login on the next start, the booking flags, finding a password. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {

	@Test
	public void theNextStartLogsTheMemberInOnlyWithAutoLoginTicked() throws Exception {
		// Only 记住密码 (it ticks 记住用户名 too): the next start leaves him logged out, the login screen offers both
		Activity login = AppHarness.openFromHome(AppHarness.startToHome(), "会员中心");
		assertEquals(LoginActivity.class, login.getClass());
		// Booking without membership is hidden when the login screen is opened from the member
		// centre.
		assertEquals(View.GONE, login.findViewById(R.id.feihuiyuan).getVisibility());// 非会员预订 only from a booking
		AppHarness.tap(login.findViewById(R.id.save_password_text));
		AppHarness.logIn(login, "demo", "demo123");
		// A successful login finishes the screen with result code 200 and sets the status flag to
		// "1".
		assertEquals(200, shadowOf(login).getResultCode());
		assertEquals("1", Ve_yhb.LOGINSTATUS);
		// After a restart the member is not greeted, because only the password was remembered. The
		// login screen opens again with both fields filled in.
		Activity home = AppHarness.startToHome();
		assertFalse(AppHarness.texts(home).contains("您好"));
		Activity login2 = AppHarness.openFromHome(home, "会员中心");
		assertEquals(LoginActivity.class, login2.getClass());
		assertEquals("demo", AppHarness.text(login2, R.id.edit_user_name));
		assertEquals("demo123", AppHarness.text(login2, R.id.edit_password));

		// 自动登录 ticked: the next start logs him in (the home greets him) and starts UserLogingService, the auto-login
		AppHarness.tap(login2.findViewById(R.id.anto_login_text));
		// The fields are still filled from the remembered values, so a tap on the login button is
		// enough.
		AppHarness.tap(login2.findViewById(R.id.button_login));
		waitFinished(login2);
		Activity home2 = AppHarness.startToHome();
		assertTrue(AppHarness.texts(home2).contains("您好,张三"));
		// The restart logs the member in with a service that reports its success as the
		// LOGIN_SUCCESS broadcast. The test waits up to 10 s for it among all sent intents.
		AppHarness.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "LOGIN_SUCCESS".equals(i.getAction())), 10000);
		Activity centre = AppHarness.openFromHome(home2, "会员中心");
		assertEquals(MemberCenterActivity.class, centre.getClass());
		String text = AppHarness.texts(centre);
		// The member centre shows the member's name and the value 1200 that the server returns for
		// this account.
		assertTrue(text, text.contains("张三") && text.contains("1200"));
	}

	@Test
	public void loginRefusesAnEmptyAccountOrPasswordAndAWrongPassword() throws Exception {
		Activity login = AppHarness.openFromHome(AppHarness.startToHome(), "会员中心");
		// Empty fields are refused at once by local checks, account before password, so no wait is
		// needed.
		AppHarness.tap(login.findViewById(R.id.button_login));
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		AppHarness.type(login, R.id.edit_user_name, "demo");
		AppHarness.tap(login.findViewById(R.id.button_login));
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		AppHarness.type(login, R.id.edit_password, "wrong");
		AppHarness.tap(login.findViewById(R.id.button_login));
		// A wrong password is refused by the server, so its toast comes asynchronously. The screen
		// stays open and the status flag stays "0".
		AppHarness.waitUntil(() -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertFalse(login.isFinishing());
		assertEquals("0", Ve_yhb.LOGINSTATUS);
	}

	@Test
	public void findPasswordTellsAnUnknownUserAndSendsAKnownOne() throws Exception {
		Activity login = AppHarness.openFromHome(AppHarness.startToHome(), "会员中心");
		// An empty user name is refused at once. The next two requests reach the server, and their
		// toasts are waited for.
		findPassword(login, "", "13800138000");
		assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
		findPassword(login, "nobody", "13800138000");
		AppHarness.waitUntil(() -> "您的请求发送失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()), 10000);
		findPassword(login, "demo", "13800138000");
		AppHarness.waitUntil(() -> "请求已发送，您的密码稍后将会以短信方式发送给您！".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** Taps 找回密码, fills the dialog and confirms it. */
	private static void findPassword(Activity login, String user, String phone) {
		// Each call taps the link again, so the latest alert dialog is the new one.
		AppHarness.tap(login.findViewById(R.id.text_findpassword));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.username)).setText(user);
		((EditText) dialog.findViewById(R.id.phonenumber)).setText(phone);
		// The positive button sends the request, and idling runs what the click posted to the main
		// thread.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.idle();
	}

	/**
	 * Waits up to 10 s, because a login finishes its screen only after the server answers.
	 */
	private static void waitFinished(Activity a) throws Exception {
		AppHarness.waitUntil(() -> a.isFinishing(), 10000);
	}
}
