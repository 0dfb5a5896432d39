/*
 * Copies files from the stubs folder to the paths the app reads: server content goes where
 * Constants points, and the old backup goes into external storage. startApp builds MainActivity
 * through setup, then drains the AsyncTask queue and the main looper, so tests see the results of
 * startup work. waitForTabbarCreated covers a delayed report by sleeping before it idles the
 * looper.
 */
package com.brimemex.gastroenterology_pocket;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.brimemex.appbehavior.Constants;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Does the host's part for the tests and the launcher: puts the content of stubs/ where the content
 * server's download and an older install leave it, and lets the app's background work finish.
 */
public final class StubContent {

	/**
	 * The path is relative, so it resolves against the working directory the tests run in.
	 */
	static final File	STUBS	= new File("stubs");

	/** The behavioral file and the bottom bar images, where Constants says they lie. */
	public static void installServerContent(Context context) throws IOException {
		copy(new File(STUBS, "behavioral.json"), new File(Constants.getBehavioralFilePath(context)));
		for (File image : new File(STUBS, "tabimages").listFiles()) {
			copy(image, new File(Constants.getBottomBarImagesPath(context), image.getName()));
		}
	}

	/** The old app version's database backup, in the external storage folder it used. */
	public static void installOldBackup(Context context) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.old_backup_folder_name));
		copy(new File(STUBS, "database_nb.sqlite"), new File(folder, "database_nb.sqlite"));
	}

	/** Starts the app's activity as Android does and lets it build the bar. */
	public static ActivityController<MainActivity> startApp() throws InterruptedException {
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		finishBackgroundWork();
		return app;
	}

	static void copy(File from, File to) throws IOException {
		// Files.copy does not create missing folders, so the target's parents are made first.
		// REPLACE_EXISTING lets a rerun overwrite earlier copies.
		to.getParentFile().mkdirs();
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Waits for the AsyncTasks started so far, then runs what they posted to the main thread. */
	public static void finishBackgroundWork() throws InterruptedException {
		CountDownLatch latch = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one after another, so the countdown runs only after every
		// task queued before it. The wait gives up after ten seconds.
		AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
		latch.await(10, TimeUnit.SECONDS);
		// Results that finished tasks posted to the main thread run only when the paused main
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** TabBar reports its creation about one second after its view is created. */
	public static void waitForTabbarCreated() throws InterruptedException {
		// A delay of 1500 ms leaves half a second of margin over the one-second delay.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
