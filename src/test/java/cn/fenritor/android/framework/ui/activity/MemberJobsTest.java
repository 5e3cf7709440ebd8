/*
 * Drives the member screens end to end under Robolectric through AppHarness, asserting on toasts,
 * shown text and the login state held in Ve_yhb's static fields. Each test starts at the home menu
 * and reaches either the login screen or the member centre through the fourth cell of the home
 * grid, depending on that state. The tests rely on accounts and data the backend already holds,
 * and wait up to ten seconds wherever a server reply changes the screen. Because the login state
 * is shared, tests that switch accounts first log out with the member centre's cancellation
 * button.
 */
package cn.fenritor.android.framework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshListView;

/** Registering, the member centre, viewing and editing the profile. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberJobsTest {

	/**
	 * The password-mismatch toast is asserted straight after the tap, while the taken-name toast
	 * is waited for because it arrives only after the server answers. The test then checks the
	 * fields stored for the new member and a full logout and login with the typed password.
	 */
	@Test
	public void newMemberRegistersFromTheLoginScreenAndCanLogInAgainWithThePasswordTyped() throws Exception {
		Activity home = AppHarness.startToHome();
		Activity login = memberEntry(home);
		AppHarness.tap(login.findViewById(R.id.text_regist));
		Activity regist = AppHarness.next(login);
		assertEquals(RegistActivty.class, regist.getClass());

		// Two different passwords are refused with the screen's own message (the name stays free), a name that is taken too
		String phone = "135" + String.format("%08d", System.nanoTime() % 100000000L);
		// The phone built above is 135 plus the remainder of System.nanoTime by 10^8, zero-padded
		// to eight digits; a remainder of 12345 gives 13500012345. Each run therefore tries an
		// eleven-digit user name that is unlikely to be taken.
		AppHarness.type(regist, R.id.edit_user_name, phone);
		AppHarness.type(regist, R.id.edit_password, "secret77");
		AppHarness.type(regist, R.id.edit_retype_password, "secret78");
		AppHarness.type(regist, R.id.edit_name, "钱九");
		AppHarness.tap(regist.findViewById(R.id.button_login));
		assertEquals("密码与确认密码不相同！", ShadowToast.getTextOfLatestToast());
		AppHarness.type(regist, R.id.edit_retype_password, "secret77");
		// This number is expected to be registered already, so the same form now fails on the name
		// check instead of the password check.
		AppHarness.type(regist, R.id.edit_user_name, "13800138000");
		AppHarness.tap(regist.findViewById(R.id.button_login));
		AppHarness.waitUntil(() -> "用户名已经被使用,请重新填写！".equals(ShadowToast.getTextOfLatestToast()), 10000);

		// Back to the fresh name. Tapping save_sex_bg2 picks the sex that the assertion below
		// reads back as F.
		AppHarness.type(regist, R.id.edit_user_name, phone);
		AppHarness.tap(regist.findViewById(R.id.save_sex_bg2));
		AppHarness.tap(regist.findViewById(R.id.button_login));
		// A successful registration logs the member in, and the screen then starts
		// ControlActivity2. The test checks the started intent rather than a running activity, so
		// it launches that intent itself below.
		Intent next = AppHarness.waitForNextActivity(regist, 10000);
		assertEquals(ControlActivity2.class.getName(), next.getComponent().getClassName());
		assertEquals("1", Ve_yhb.LOGINSTATUS);
		assertEquals("钱九", Ve_yhb.getVe_yhb().getXm());
		assertEquals("F", Ve_yhb.getVe_yhb().getSex());
		assertEquals("secret77", Ve_yhb.getVe_yhb().getKl());

		// Logged out, the new member logs in with the password typed
		Activity home2 = AppHarness.launch(next);
		// The member is logged in after registering, so the entry opens the member centre, which
		// holds the cancellation button.
		Activity centre = memberEntry(home2);
		AppHarness.tap(centre.findViewById(R.id.cancellation));
		assertEquals("0", Ve_yhb.LOGINSTATUS);
		// After logout the same entry leads to the login screen, which must show the last user
		// name already filled in.
		Activity login2 = memberEntry(home2);
		assertEquals(LoginActivity.class, login2.getClass());
		assertEquals(phone, ((EditText) login2.findViewById(R.id.edit_user_name)).getText().toString());
		AppHarness.type(login2, R.id.edit_password, "secret77");
		AppHarness.tap(login2.findViewById(R.id.button_login));
		// A successful login finishes the login activity. Waiting on isFinishing covers the server
		// round trip before the state is checked.
		AppHarness.waitUntil(() -> login2.isFinishing(), 10000);
		assertEquals("1", Ve_yhb.LOGINSTATUS);
	}

	/**
	 * Guards against passenger lists carried over between accounts. The first account's list must
	 * contain its own passenger, and after logout the second account's list must contain its own
	 * passenger and not the first one's.
	 */
	@Test
	public void afterLogoutTheNextMemberSeesOnlyHisOwnFrequentPassengers() throws Exception {
		Activity home = AppHarness.startToHome();
		logIn(home, "demo", "demo123");
		Activity centre = memberEntry(home);
		String first = passengers(centre);
		assertTrue(first, first.contains("李四"));
		AppHarness.tap(centre.findViewById(R.id.cancellation));
		logIn(home, "j10clk", "pass1003");
		String next = passengers(memberEntry(home));
		assertTrue(next, next.contains("周八") && !next.contains("李四"));
	}

	/**
	 * The member centre and the info screen must show the account's stored values. The test then
	 * edits two fields and hands the edit screen's result back to the info screen. Finally it logs
	 * in again with the phone number as the account, to show that the server kept the new name.
	 */
	@Test
	public void memberSeesAndEditsHisProfileFromTheMemberCentre() throws Exception {
		Activity home = AppHarness.startToHome();
		logIn(home, "j10profile", "pass1001");
		Activity centre = memberEntry(home);
		assertEquals(MemberCenterActivity.class, centre.getClass());
		String text = AppHarness.texts(centre.getWindow().getDecorView());
		assertTrue(text, text.contains("王五") && text.contains("300"));

		AppHarness.tap(centre.findViewById(R.id.toMemberInfo));
		Activity info = AppHarness.next(centre);
		assertEquals(UserInfoActivity.class, info.getClass());
		text = AppHarness.texts(info.getWindow().getDecorView());
		for (String shown : new String[] { "王五", "13700001001", "wangwu@example.com", "VT9101", "身份证", "420102199003151232" }) {
			assertTrue(shown + " not shown:\n" + text, text.contains(shown));
		}

		AppHarness.tap(info.findViewById(R.id.topview).findViewById(R.id.linear_right));// 编辑
		Activity edit = AppHarness.next(info);
		assertEquals(UserInfoEditActivity.class, edit.getClass());
		AppHarness.type(edit, R.id.edit_name, "王小五");
		AppHarness.type(edit, R.id.edit_email, "xiaowu@example.com");
		save(edit);
		AppHarness.waitUntil(() -> edit.isFinishing(), 10000);
		assertEquals("保存成功|！", ShadowToast.getTextOfLatestToast());
		// The info screen is given the edit screen's result before the test waits for the new name
		// to appear there.
		AppHarness.returnResult(info, edit);
		AppHarness.waitUntil(() -> AppHarness.texts(info.getWindow().getDecorView()).contains("王小五"), 10000);
		assertTrue(AppHarness.texts(info.getWindow().getDecorView()).contains("xiaowu@example.com"));

		// The server keeps the change: logged out and in again, the member centre shows the new name
		AppHarness.tap(centre.findViewById(R.id.cancellation));
		logIn(home, "13700001001", "pass1001");
		centre = memberEntry(home);
		assertTrue(AppHarness.texts(centre.getWindow().getDecorView()).contains("王小五"));
	}

	/**
	 * Table-driven checks: each row holds a field's id name, a bad value and the expected toast.
	 * The field's earlier value is typed back after each case, so only one field is ever wrong. At
	 * the end the edit screen must still be open, meaning no save went through.
	 */
	@Test
	public void profileEditRefusesWrongFields() throws Exception {
		Activity home = AppHarness.startToHome();
		logIn(home, "demo", "demo123");
		Activity centre = memberEntry(home);
		AppHarness.tap(centre.findViewById(R.id.toMemberInfo));
		Activity info = AppHarness.next(centre);
		AppHarness.tap(info.findViewById(R.id.topview).findViewById(R.id.linear_right));
		Activity edit = AppHarness.next(info);
		String[][] cases = { { "edit_name", "", "姓名不能为空！" }, { "edit_ename", "ZHANG3", "英文名只能由字母、空格和/组成！" },
				{ "edit_phone", "12345", "手机号码格式不正确！" }, { "edit_email", "demo@", "邮箱格式不正确！" },
				{ "edit_zjhm", "110105198001010017", "身份证号码校验位不正确！" } };
		for (String[] c : cases) {
			// The table holds id names rather than R constants, so each one is resolved to a
			// resource id at run time. The id name also labels the assertion message.
			int id = edit.getResources().getIdentifier(c[0], "id", edit.getPackageName());
			String was = ((EditText) edit.findViewById(id)).getText().toString();
			AppHarness.type(edit, id, c[1]);
			save(edit);
			assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
			AppHarness.type(edit, id, was);
		}
		assertTrue(!edit.isFinishing());
	}

	/** From the home menu's member entry, logged out: logs in and comes back to the home menu. */
	private static void logIn(Activity home, String account, String password) throws Exception {
		Activity login = memberEntry(home);
		AppHarness.logIn(login, account, password);
		// The login screen must have set result code 200 before control comes back to the home
		// menu.
		assertEquals(200, shadowOf(login).getResultCode());
	}

	/** Taps the home menu's member entry (its title greets a logged-in member) and follows the screen it opens. */
	static Activity memberEntry(Activity home) throws Exception {
		// The member entry is index 3 of the home grid, and the view that is tapped is the first
		// child of the cell's layout0. This breaks if the grid's order changes.
		ViewGroup cell = (ViewGroup) ((GridView) home.findViewById(R.id.gridview)).getChildAt(3);
		AppHarness.tap(((ViewGroup) cell.findViewById(R.id.layout0)).getChildAt(0));
		// Returns whichever screen the tap started: the login screen when logged out, the member
		// centre when logged in.
		return AppHarness.next(home);
	}

	/** Opens 常旅客 from the member centre, reads the passengers it lists and goes back. */
	private static String passengers(Activity centre) throws Exception {
		Activity clk = AppHarness.open(centre, R.id.toClk);
		ListView list = ((PullToRefreshListView) clk.findViewById(R.id.clk_listview)).getRefreshableView();
		// The list fills from the server, so the test waits for at least one row before reading
		// the names.
		AppHarness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000);
		String names = AppHarness.texts(list);
		// Going back leaves the caller on the member centre, where it can still log out.
		AppHarness.back(clk);
		return names;
	}

	/**
	 * Clicks submit directly, then lets AppHarness.idle run pending work, so the caller's toast or
	 * isFinishing check sees the outcome.
	 */
	private static void save(Activity edit) {
		edit.findViewById(R.id.submitbtn).performClick();
		AppHarness.idle();
	}
}
