/*
 * Copies this process's logcat lines into a timestamped file. getInstance lazily creates the
 * singleton, which picks a trace directory (external storage if mounted, otherwise the internal
 * files directory) and records the process id. startTrace stops any current capture and starts a
 * LogcatThread that runs logcat -v time and writes each non-empty line containing the pid text.
 * stopTrace only sets a flag, and the thread acts on it after its next line read.
 */
package com.altemex.sim.util;

import android.content.Context;
import android.os.Environment;

import com.altemex.sim.res.ResUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class TraceLogger {
	private static TraceLogger instance = null;

	private static String traceDir;

	private int pid;

	private LogcatThread logcatThread;

	/**
	 * Creates the directory if it is missing; a failed mkdirs is not detected here, and the later
	 * file creation would then fail.
	 */
	public void initDir(Context context) {
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			traceDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/SmartSoundBox/DebugTrace/";
		} else {
			traceDir = context.getFilesDir().getAbsolutePath() + File.separator
					+ "SmartSoundTrace";
		}

		File file = new File(traceDir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public static TraceLogger getInstance() {
		if (instance == null) {
			instance = new TraceLogger(ResUtil.getContext());
		}
		return instance;
	}

	private TraceLogger(Context context) {
		initDir(context);
		pid = android.os.Process.myPid();
	}

	/**
	 * 开始追踪
	 */
	public synchronized void startTrace() {
		// Stopping first means at most one thread is referenced. The old thread ends on its own
		// after its next line arrives.
		stopTrace();

		logcatThread = new LogcatThread(String.valueOf(pid), traceDir);
		logcatThread.start();
	}

	/**
	 * 停止追踪
	 */
	public synchronized void stopTrace() {
		// Returns at once without waiting for the thread, the logcat process or the file to close.
		if (logcatThread != null) {
			logcatThread.requestStop();
			logcatThread = null;
		}
	}

	/**
	 * 是否正在追踪
	 */
	public boolean isTracing() {
		// False once stopTrace has dropped the reference, even while the old thread is still
		// finishing. It is also false after the thread ends on its own, because run sets running
		// false.
		if (logcatThread != null) {
			return logcatThread.isRunning();
		}
		return false;
	}

	private class LogcatThread extends Thread {
		/**
		 * Matched as a substring of the whole line, so pid 123 also matches lines containing 1234
		 * or those digits elsewhere.
		 */
		private String pidFilter;
		private BufferedReader reader = null;
		private volatile boolean running = true;
		String command = null;
		private Process process;
		private FileOutputStream outputStream = null;

		/**
		 * The file is named by formatNowFileStamp(true) plus .log. If it cannot be opened,
		 * outputStream stays null, and the thread reads logcat but writes nothing.
		 */
		public LogcatThread(String pidFilter, String outputDir) {
			try {
				this.pidFilter = pidFilter;
				File outputFile = new File(
						outputDir + "/" + DateUtil.formatNowFileStamp(true) + ".log");

				if (!outputFile.exists()) {
					outputFile.createNewFile();
				}

				outputStream = new FileOutputStream(outputFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
			// exec runs no shell, so there is no pipe: the pid filter is the line check in run().
			command = "logcat -v time";
		}

		public void requestStop() {
			this.running = false;
		}

		public boolean isRunning() {
			return running;
		}

		@Override
		public void run() {
			try {
				process = Runtime.getRuntime().exec(command);
				reader = new BufferedReader(new InputStreamReader(
						process.getInputStream()), 1024);
				String line = null;
				// readLine blocks, so a stop request takes effect only when the next line arrives
				// or the stream ends. The check inside the loop keeps the line read after a stop
				// from being written.
				while (running && (line = reader.readLine()) != null) {
					if (!running) {
						break;
					}
					if (line.length() == 0) {
						continue;
					}
					if (outputStream != null && line.contains(pidFilter)) {
						outputStream.write((line + "\n").getBytes());
					}

				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs on every exit path: it marks the thread as stopped for isRunning, destroys
				// the logcat process, and closes the reader and the file.
				running = false;
				if (process != null) {
					process.destroy();
					process = null;
				}
				if (reader != null) {
					try {
						reader.close();
						reader = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					outputStream = null;
				}
			}
		}

	}
}
