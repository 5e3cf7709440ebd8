/*
 * Drives the app's update flow end to end under Robolectric. offer writes an update.properties and
 * an optional installer into a temp directory and points the stub.update system property at it;
 * the splash started by AppHarness then checks it, and updateDialog or updateOffered observe
 * whether a dialog appears. The first test downloads with storage mounted and follows the result
 * into the installer intent, progress bar and notification, with exitStatusWhile trapping the
 * System.exit the app makes. The second covers an equal version, a missing installer and a missing
 * card.
 */
package cn.fenritor.android.framework.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.ui.service.VeService;

/** App update: the splash's check, the CHECK_VERSION broadcast, the update dialog, the download and the installer. */
@RunWith(AppTestRunner.class)
public class AppUpdateTest {

	@After
	public void noOffer() {
		// Removing the property leaves later tests with no update data, whatever the test before
		// offered.
		System.clearProperty("stub.update");
	}

	@Test
	public void newerVersionIsOfferedOnTheHomeDownloadedAndHandedToTheInstaller() throws Exception {
		// A fixed seed gives the same 300000 bytes each run, so the installed file can be compared
		// byte for byte with the offer.
		byte[] apk = new byte[300000];
		new Random(17).nextBytes(apk);
		offer("2.0", apk);
		Activity home = AppHarness.startToHome();
		final Dialog dialog = updateDialog();
		assertEquals("V2.0", ((TextView) dialog.findViewById(R.id.version)).getText().toString());

		// Storage must read as mounted before the tap; without a card the app only shows a toast
		// and downloads nothing, as the second test checks.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The download leads the app to exit, so the tap runs inside exitStatusWhile, which
		// records the exit status instead of ending the test JVM.
		int status = exitStatusWhile(new Runnable() {
			public void run() {
				AppHarness.tap(dialog.findViewById(R.id.button1));
			}
		});
		assertEquals(0, status);
		AppHarness.idle();
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.progressbar);
		// A bar whose progress equals its max shows the whole download was counted.
		assertEquals(progress.getMax(), progress.getProgress());
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// The download notification has id 1, and its final text must read 100%.
		Notification done = shadowOf(nm).getNotification(1);
		assertEquals("新版本下载完成", shadowOf(done).getContentTitle());
		assertEquals("100%", shadowOf(done).getContentText());
		assertTrue(home.isFinishing());
	}

	@Test
	public void sameVersionOrMissingFileOffersNothingAndNoCardDownloadsNothing() throws Exception {
		byte[] apk = "apk".getBytes(StandardCharsets.UTF_8);
		// 服务端列出的正是本版本：不提示
		offer("1.0", apk);
		AppHarness.startToHome();
		assertEquals(0, DataCache.getUpdateInfolist().size());
		assertFalse(updateOffered());
		// 有新版本号但没有安装包：服务端不提供
		offer("2.0", null);
		AppHarness.startToHome();
		assertEquals(0, DataCache.getUpdateInfolist().size());
		assertFalse(updateOffered());
		// 没有内存卡：不下载
		offer("2.0", apk);
		Activity home = AppHarness.startToHome();
		Dialog dialog = updateDialog();
		AppHarness.tap(dialog.findViewById(R.id.button1));
		assertEquals("未检测到内存卡", ShadowToast.getTextOfLatestToast());
		// The pause and idle give any background download time to start an activity, so the null
		// below means nothing reached the installer.
		Thread.sleep(300);
		AppHarness.idle();
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/** The server's update data: this version, its notes, and the installer file when apk is not null. */
	private static void offer(String version, byte[] apk) throws Exception {
		// A fresh temp directory per call keeps one offer's installer from being found by the
		// next.
		File dir = Files.createTempDirectory("update").toFile();
		Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, "update.properties")), StandardCharsets.UTF_8);
		// The apk entry names VeTrip-<version>.apk even when no such file is written, which is how
		// the missing-installer case is built.
		w.write("version=" + version + "\ndescription=修正了若干问题\napk=VeTrip-" + version + ".apk\n");
		w.close();
		if (apk != null) {
			Files.write(new File(dir, "VeTrip-" + version + ".apk").toPath(), apk);
		}
		System.setProperty("stub.update", new File(dir, "update.properties").getPath());
	}

	/** The dialog that the update check service, started by the splash, opens with its broadcast. */
	private static Dialog updateDialog() throws Exception {
		AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
		return ShadowDialog.getLatestDialog();
	}

	/** Whether an update dialog shows once the splash has started VeService, its last service, and a moment passed. */
	private static boolean updateOffered() throws Exception {
		// Waiting for VeService, then 300 ms and an idle, gives the check's broadcast time to open
		// a dialog before the answer is read.
		AppHarness.waitUntil(() -> AppHarness.service(VeService.class) != null, 10000);
		Thread.sleep(300);
		AppHarness.idle();
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
	}

	/** Does the action and runs the main looper until the app calls System.exit, which is refused here; returns its status. */
	private static int exitStatusWhile(Runnable action) throws Exception {
		// An array lets the anonymous manager write the status; -1 means no exit yet, which the
		// wait below treats as still running.
		final int[] status = { -1 };
		// All other permission checks pass, so only exits are refused.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
			}

			@Override
			public void checkPermission(Permission p, Object context) {
			}

			@Override
			public void checkExit(int s) {
				status[0] = s;
				throw new SecurityException("System.exit(" + s + ")");
			}
		});
		try {
			action.run();
			AppHarness.waitUntil(() -> status[0] >= 0, 15000);
		} catch (RuntimeException e) {
			// An exception after an exit was recorded is that refusal unwinding through the action
			// and is dropped; any other is rethrown.
			if (status[0] < 0) {
				throw e;
			}
		} finally {
			// The manager is removed even on failure so later tests run without it.
			System.setSecurityManager(null);
		}
		return status[0];
	}
}
