package cn.fenritor.android.framework.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.fenritor.android.framework.AppHarness;
import cn.fenritor.android.framework.AppTestRunner;
import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.ui.service.UpdateVersionService;

/** App update: the splash's check, the CHECK_VERSION broadcast, the update dialog, the download and the installer. */
@RunWith(AppTestRunner.class)
public class AppUpdateTest {

	@After
	public void noOffer() {
		System.clearProperty("stub.update");
	}

	@Test
	public void newerVersionIsOfferedOnTheHomeDownloadedAndHandedToTheInstaller() throws Exception {
		byte[] apk = new byte[300000];
		new Random(17).nextBytes(apk);
		offer("2.0", apk);
		Activity home = AppHarness.startToHome();
		final Dialog dialog = updateDialog();
		assertEquals("V2.0", ((TextView) dialog.findViewById(R.id.version)).getText().toString());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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
		assertEquals(progress.getMax(), progress.getProgress());
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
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
		assertNull(serviceStarted(UpdateVersionService.class));
		// 有新版本号但没有安装包：服务端不提供
		offer("2.0", null);
		AppHarness.startToHome();
		assertEquals(0, DataCache.getUpdateInfolist().size());
		assertNull(serviceStarted(UpdateVersionService.class));
		// 没有内存卡：不下载
		offer("2.0", apk);
		Activity home = AppHarness.startToHome();
		Dialog dialog = updateDialog();
		AppHarness.tap(dialog.findViewById(R.id.button1));
		assertEquals("未检测到内存卡", ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		AppHarness.idle();
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/** The server's update data: this version, its notes, and the installer file when apk is not null. */
	private static void offer(String version, byte[] apk) throws Exception {
		File dir = Files.createTempDirectory("update").toFile();
		Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, "update.properties")), StandardCharsets.UTF_8);
		w.write("version=" + version + "\ndescription=修正了若干问题\napk=VeTrip-" + version + ".apk\n");
		w.close();
		if (apk != null) {
			Files.write(new File(dir, "VeTrip-" + version + ".apk").toPath(), apk);
		}
		System.setProperty("stub.update", new File(dir, "update.properties").getPath());
	}

	/** Runs the update check service that the splash asked for and returns the dialog its broadcast opens. */
	private static Dialog updateDialog() throws Exception {
		Intent check = serviceStarted(UpdateVersionService.class);
		assertTrue("the splash started no UpdateVersionService", check != null);
		Robolectric.buildService(UpdateVersionService.class, check).create();
		AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
		return ShadowDialog.getLatestDialog();
	}

	/** The service of this class that the splash started, once it has started VeService (its last one); null if none. */
	private static Intent serviceStarted(Class<?> service) throws Exception {
		final List<Intent> started = new ArrayList<Intent>();
		AppHarness.waitUntil(() -> {
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
				started.add(i);
			}
			return !started.isEmpty() && "cn.fenritor.android.VESERVICE".equals(started.get(started.size() - 1).getAction());
		}, 10000);
		for (Intent i : started) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) {
				return i;
			}
		}
		return null;
	}

	/** Does the action and runs the main looper until the app calls System.exit, which is refused here; returns its status. */
	private static int exitStatusWhile(Runnable action) throws Exception {
		final int[] status = { -1 };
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
			if (status[0] < 0) {
				throw e;
			}
		} finally {
			System.setSecurityManager(null);
		}
		return status[0];
	}
}
