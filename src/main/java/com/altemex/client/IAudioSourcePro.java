/*
 * Wraps a raw audio device, given by the abstract writeDataPro and readDataPro, with optional echo
 * cancellation, noise reduction or AWPE processing. When not in standardMode, readData starts a
 * session when w.m() returns true: it clears all queues and starts a RecordingThread plus one
 * worker thread. The RecordingThread feeds raw capture into micQueue, and writeData copies played
 * audio into referenceQueue. The worker processes micQueue and writes frames of at most 1200 bytes
 * to outputQueue, which readData then drains. A one-byte array holding 100 marks end of stream in
 * every queue, and readData reports it as -9.
 */
package com.altemex.client;

import android.os.Environment;

import com.altemex.uscactivate.Logger2;
import com.altemex.jni.AEC;
import com.altemex.jni.AWPE;
import com.altemex.jni.NR;
import com.altemex.sdk.bl;
import com.altemex.sdk.w;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class IAudioSourcePro implements IAudioSource {

	/**
	 * Reused by RecordingThread for every readDataPro call, so each read is copied before it is
	 * queued.
	 */
	byte[] readBuffer = new byte[1200];

	/**
	 * Zero-filled 1200-byte block fed to the echo canceller as silent reference audio when no
	 * playback bytes are owed.
	 */
	byte[] tailBuffer = new byte[1200];

	/**
	 * Queued as a copy by RecordingThread and processPlaybackData; any queued array of length 1
	 * holding 100 is read as end of stream, not audio.
	 */
	byte[] endMarker = { 100 }; // 冲程结束标识

	/**
	 * Static, so setDebug on any instance turns the PCM dumps on or off for all instances.
	 */
	private static boolean debugEnabled = false;

	public static final int FREQUENCY_16K = 16000;

	int sampleCount = 0;

	/**
	 * Option ids accepted by setOption; other ids are ignored.
	 */
	private static final int OPTION_AEC_DELAY = 3;

	private static final int OPTION_AEC_DELTA = 4;

	private static final int OPTION_AEC_NEGATIVE = 5;

	protected static int bufferMultiplier = 4;

	protected static int channelCount = 1;

	/**
	 * Ends the AEC loop once the mic end marker arrives; readData resets it to false for each new
	 * session.
	 */
	boolean stopped = false;

	byte[] tempBuffer;

	/**
	 * Balance of mic bytes queued minus reference bytes fed to the AEC; when playback stops, a
	 * positive balance is paid back with that many zero bytes.
	 */
	int pendingBytes = 0;

	/**
	 * Set when a worker thread exits; readOutputQueue returns -9 on interruption only if it is
	 * set.
	 */
	boolean finished = false;

	/**
	 * Holds the last frame of each AEC output until the next output arrives, so that frame can be
	 * joined to it and emitted in 1200-byte pieces.
	 */
	private BlockingQueue<byte[]> pendingOutputQueue = new LinkedBlockingQueue<byte[]>();

	BlockingQueue<byte[]> outputQueue = new LinkedBlockingQueue<byte[]>();

	BlockingQueue<byte[]> micQueue = new LinkedBlockingQueue<byte[]>();

	BlockingQueue<byte[]> referenceQueue = new LinkedBlockingQueue<byte[]>();

	private static final int POLL_TIMEOUT_MS = 100;

	byte[] processedData = null;

	/**
	 * The constructor fills this from external storage; dump files are named saveDir + sessionId +
	 * suffix.
	 */
	String saveDir = "";

	String sessionId = "";

	public boolean aecenabled = false;

	public boolean nrenabled = false;

	public boolean awpeenabled = false;

	public boolean standardMode = true;

	private float aecDelay = 0.1f;

	private float aecDelta = 0.2f;

	NR noiseReducer;

	AWPE awpeProcessor;

	AEC echoCanceller;

	/**
	 * True while a reference chunk is being waited for; the mic step in the AEC loop is skipped
	 * for that iteration.
	 */
	boolean ttsActive = false;

	private IAudioSourcePro() {
	}

	/**
	 * The option string picks the processing mode once; see configure.
	 */
	public IAudioSourcePro(String option) {
		saveDir = Environment.getExternalStorageDirectory().getPath()
				+ "/Test/";
		configure(option);
	}

	public void setDebug(boolean val) {
		debugEnabled = val;
	}

	/**
	 * val is cast to Float or Boolean; a wrong type or null throws inside the try and is only
	 * logged. Delay and delta are read when startAecThread runs, so new values take effect at the
	 * next session.
	 */
	public void setOption(int optionId, Object val) {
		switch (optionId) {
		case OPTION_AEC_DELAY:
			try {
				setAecDelay((float) val);
			} catch (Exception e) {
				Logger2.error("set aec_delay Error.");
			}
			break;
		case OPTION_AEC_DELTA:
			try {
				setAecDelta((float) val);
			} catch (Exception e) {
				Logger2.error("set aec_delta Error.");
			}
			break;
		case OPTION_AEC_NEGATIVE:
			try {
				setAecNegative((boolean) val);
			} catch (Exception e) {
				Logger2.error("set aec_negative Error.");
			}
			break;
		}
	}

	/**
	 * Turns on at most one mode. A null or unknown option leaves standardMode true, creates no
	 * processor, and readData then passes straight through to readDataPro.
	 */
	private void configure(String option) {

		standardMode = true;
		nrenabled = false;
		aecenabled = false;
		awpeenabled = false;
		if (option != null) {
			if (option.equals("NRON")) {
				standardMode = false;
				nrenabled = true;
				noiseReducer = new NR();
			} else if (option.equals("AECON")) {
				standardMode = false;
				aecenabled = true;
				echoCanceller = new AEC(FREQUENCY_16K, 1);
			} else if (option.equals("AWPEON")) {
				standardMode = false;
				awpeenabled = true;
				awpeProcessor = new AWPE();
			}
		}

	}

	/**
	 * Copies the whole array, whatever size says, so the caller may reuse data after the call. The
	 * result comes from writeDataPro, or is 0 for an empty array.
	 */
	public int writeData(byte[] data, int size) {
		int length = data.length;
		if (length > 0) {
			if (aecenabled) {
				byte[] temp = new byte[length];
				System.arraycopy(data, 0, temp, 0, length);// 深拷贝
				if (referenceQueue != null) {
					referenceQueue.add(temp);
				}
			}
			return writeDataPro(data, size);
		}
		return 0;
	}

	public int readData(byte[] buffer, int size) {
		int length = 0;
		if (!standardMode) {
			// When w.m() returns true, w.c(false) is called and a fresh session begins: queues are
			// emptied so no audio from the previous session leaks through.
			if (w.m()) {
				w.c(false);

				sessionId = String.valueOf(System.currentTimeMillis());
				pendingBytes = 0;
				if (micQueue != null) {
					micQueue.clear();
				}
				if (referenceQueue != null) {
					referenceQueue.clear();
				}

				if (outputQueue != null) {
					outputQueue.clear();
				}

				if (pendingOutputQueue != null) {
					pendingOutputQueue.clear();
				}

				startRecordingThread();

				stopped = false;

				// configure enables only one mode, so at most one worker thread starts per
				// session.
				if ((aecenabled)) {
					startAecThread();
				} else if ((nrenabled || awpeenabled)) {
					startNrAwpeThread();
				}
			}
			length = readOutputQueue(buffer, size);
		} else {
			length = readDataPro(buffer, size);
		}
		return length;
	}

	/**
	 * Returns the frame length copied into buffer, 0 if nothing arrives within 100 ms, or -9 for
	 * the end marker; buffer must hold at least 1200 bytes.
	 */
	private int readOutputQueue(byte[] buffer, int size) {
		int length = 0;
		try {
			byte[] readBuffer = outputQueue.poll(POLL_TIMEOUT_MS,
					TimeUnit.MILLISECONDS);
			if (readBuffer != null) {
				if (readBuffer.length == 1 && readBuffer[0] == 100) {
					length = -9;
				} else {
					length = readBuffer.length;
					System.arraycopy(readBuffer, 0, buffer, 0, length);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			if (finished) {
				length = -9;
			}
		}
		return length;
	}

	/**
	 * Rounds n/m up, for example 2500 and 1200 give 2 with remainder 100, so 3; m must not be
	 * zero.
	 */
	private int ceilDivide(int n, int m) {

		if (n % m == 0) {
			return (n / m);
		} else {
			return (n / m) + 1;
		}

	}

	/**
	 * Appends data only when debug is on. It returns true only after a successful write, and any
	 * failure, including null data, is caught and returns false.
	 */
	public static boolean saveRecordingData(byte[] data, String fullPath) {

		if (debugEnabled) {
			boolean ret = false;
			ensureParentDir(fullPath);
			RandomAccessFile out = null;
			try {
				out = new RandomAccessFile(fullPath, "rw");
				// Seeking to the end makes each call append, so one file collects a whole session.
				out.seek(out.length());
				out.write(data);
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return ret;
		} else {
			return false;
		}
	}

	/**
	 * A path with no '/' is skipped; a failed mkdirs is ignored and the later open fails inside
	 * the caller's try.
	 */
	private static void ensureParentDir(String fullPath) {
		if (fullPath == null)
			return;
		int slash = fullPath.lastIndexOf((int) '/');
		if (slash >= 0) {
			File dir = new File(fullPath.substring(0, slash));
			dir.mkdirs();
		}
	}

	/**
	 * Maps the flag to 1 or 0 for AEC option 1; does nothing unless configure created the echo
	 * canceller.
	 */
	private void setAecNegative(boolean enabled) {
		if (enabled) {
			if (echoCanceller != null) {
				echoCanceller.setOptionInt(1, 1);
			}
		} else {
			if (echoCanceller != null) {
				echoCanceller.setOptionInt(1, 0);
			}
		}
	}

	/**
	 * Must only run in AECON mode, since echoCanceller is created there; the canceller is reset
	 * with the current delay and delta before each session.
	 */
	private void startAecThread() {

		finished = false;
		echoCanceller.reset(getAecDelay(), getAecDelta());
		new Thread(new Runnable() {

			@Override
			public void run() {
				Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
				// Runs while w.l() returns true and no mic end marker has been seen.
				while (w.l() && !stopped) {
					// While bl.l() returns true, takes at most one reference chunk per pass. Once
					// a chunk is taken, ttsActive drops so the mic step below also runs; after a
					// timeout ttsActive stays true and the mic step waits a pass.
					if (bl.l()) {
						ttsActive = true;
						try {
							byte[] readOne = referenceQueue.poll(POLL_TIMEOUT_MS,
									TimeUnit.MILLISECONDS);
							if (readOne != null) {
								pendingBytes -= readOne.length;
								saveRecordingData(readOne, saveDir + sessionId
										+ "out_aectts.pcm");
								if (ttsActive) {
									ttsActive = false;
								}
								echoCanceller.process(null, readOne);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// With no playback, reference is padded with zeros. For example, a balance of
					// 400 feeds 400 zero bytes and reaches 0, then tailBuffer brings it to -1200;
					// the next 1200-byte mic chunk returns it to 0, so each mic chunk is matched
					// by 1200 silent bytes.
					if (!bl.l()) {
						ttsActive = false;

						if (pendingBytes > 0) {
							byte[] ddfd = new byte[pendingBytes];
							pendingBytes -= ddfd.length;
							saveRecordingData(ddfd, saveDir + sessionId
									+ "out_aectts.pcm");
							echoCanceller.process(null, ddfd);
						}

						if (pendingBytes == 0) {
							pendingBytes -= tailBuffer.length;
							saveRecordingData(tailBuffer, saveDir + sessionId
									+ "out_aectts.pcm");
							echoCanceller.process(null, tailBuffer);
						}
					}

					// Mic audio is echo-cancelled here and handed on for framing; an empty poll
					// sleeps 20 ms before the loop runs again.
					if (!ttsActive) {
						try {
							byte[] bytes = micQueue.poll(POLL_TIMEOUT_MS,
									TimeUnit.MILLISECONDS);
							if (bytes != null) {
								if (bytes.length == 1 && bytes[0] == 100) {
									stopped = true;
								} else {
									pendingBytes += bytes.length;
									saveRecordingData(bytes, saveDir
											+ sessionId + "out_aecmic.pcm");
									processedData = echoCanceller.process(
											bytes, null);
									processPlaybackData(processedData);
								}
							} else {
								try {
									Thread.sleep(20);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				// Flushes what the canceller still holds; finished is set before the end marker
				// goes out, and the marker call also emits the held frame first.
				processedData = echoCanceller.getlast();

				processPlaybackData(processedData);

				finished = true;
				processPlaybackData(endMarker);

			}
		}).start();

	}

	/**
	 * Loops while w.l() returns true and polls only when micQueue has data, sleeping 20 ms
	 * otherwise. The end marker passes straight to outputQueue, and the reader sees it as -9.
	 */
	private void startNrAwpeThread() {
		finished = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (w.l()) {
					if (micQueue != null && micQueue.size() > 0) {
						try {
							byte[] readdata = null;
							byte[] readOne = micQueue.poll(POLL_TIMEOUT_MS,
									TimeUnit.MILLISECONDS);
							if (readOne != null) {
								if (readOne.length == 1 && readOne[0] == 100) {
									outputQueue.add(Arrays.copyOfRange(readOne,
											0, 1));
								} else {
									saveRecordingData(readOne, saveDir
											+ sessionId + "out_aecmic.pcm");

									if (nrenabled) {
										readdata = noiseReducer.process(readOne);
									}

									// configure enables only one of NR or AWPE, so readdata comes
									// from exactly one processor.
									if (awpeenabled) {
										readdata = awpeProcessor
												.process(readOne);
									}

									saveRecordingData(readdata, saveDir
											+ sessionId + "out_aecaec.pcm");

									// Splits into 1200-byte frames with a shorter last one, for
									// example 2500 bytes give 1200, 1200 and 100; unlike the AEC
									// path, nothing is held back.
									if (readdata != null && readdata.length > 0) {

										// 按 1200 字节分帧放入输出队列
										int count = ceilDivide(readdata.length,
												1200);
										if (outputQueue != null) {
											for (int i = 0; i < count; i++) {
												if (i == count - 1) {
													byte[] temp = new byte[readdata.length
															- i
															* 1200];
													System.arraycopy(
															readdata, i
																	* 1200,
															temp, 0,
															(readdata.length - i
																	* 1200));
													outputQueue.add(temp);
												} else {
													byte[] temp = new byte[1200];
													System.arraycopy(
															readdata, i
																	* 1200,
															temp, 0, 1200);
													outputQueue.add(temp);
												}
											}
											readdata = null;
										}
									}
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				finished = true;
			}
		}).start();
	}

	/**
	 * Frees only the echo canceller created for AECON and clears the field; NR and AWPE instances
	 * are left as they are.
	 */
	public void release() {
		echoCanceller.release();
		echoCanceller = null;
	}

	/**
	 * Joins the frame held from the last call in front of new output. For example, 2500 bytes emit
	 * 1200 and 1200 and hold 100; the next 1300 bytes then make 1400, emit 1200 and hold 200.
	 * Empty input is ignored, and the end marker flushes the held frame before queueing itself.
	 */
	private void processPlaybackData(byte[] readOne) {
		if (readOne.length > 0) {
			if (readOne.length == 1 && readOne[0] == 100) {
				if (pendingOutputQueue != null) {
					try {
						byte[] dat = pendingOutputQueue.poll(POLL_TIMEOUT_MS,
								TimeUnit.MILLISECONDS);
						if (dat != null) {
							byte[] b = new byte[dat.length];
							System.arraycopy(dat, 0, b, 0, dat.length);
							enqueueFrames(b, true);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				enqueueFrames(readOne, true);
			} else {
				saveRecordingData(readOne, saveDir + sessionId + "out_aecaec.pcm");

				if (pendingOutputQueue != null) {
					try {
						byte[] dat = pendingOutputQueue.poll(POLL_TIMEOUT_MS,
								TimeUnit.MILLISECONDS);
						if (dat != null) {
							byte[] b = new byte[readOne.length + dat.length];
							System.arraycopy(dat, 0, b, 0, dat.length);
							System.arraycopy(readOne, 0, b, dat.length,
									readOne.length);
							enqueueFrames(b, false);
						} else {
							enqueueFrames(readOne, false);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Every frame but the last goes to outputQueue. The last goes there too when flag is true,
	 * otherwise it is held in pendingOutputQueue, even when it is a full 1200 bytes.
	 */
	private void enqueueFrames(byte[] readOne, boolean flag) {
		int count = ceilDivide(readOne.length, 1200);
		if (outputQueue != null) {
			for (int i = 0; i < count; i++) {
				if (i == count - 1) {
					byte[] temp = new byte[readOne.length - i * 1200];
					System.arraycopy(readOne, i * 1200, temp, 0, (readOne.length
							- i * 1200));
					if (flag) {
						outputQueue.add(temp);
					} else if (pendingOutputQueue != null) {
						pendingOutputQueue.add(temp);
					}
				} else {
					byte[] temp = new byte[1200];
					System.arraycopy(readOne, i * 1200, temp, 0, 1200);
					outputQueue.add(temp);
				}
			}
			readOne = null;
		}
	}

	/**
	 * Receives each played buffer; writeData has already queued a copy of it as AEC reference.
	 */
	public abstract int writeDataPro(byte[] data, int size);

	/**
	 * Raw capture read: RecordingThread treats a positive result as that many bytes of audio and a
	 * negative one as end of stream.
	 */
	public abstract int readDataPro(byte[] buffer, int size);

	private void startRecordingThread() {
		Thread thread = new RecordingThread(this);
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();
	}

	private float getAecDelay() {
		return aecDelay;
	}

	private void setAecDelay(float aecDelay) {
		this.aecDelay = aecDelay;
	}

	private float getAecDelta() {
		return aecDelta;
	}

	private void setAecDelta(float aecDelta) {
		this.aecDelta = aecDelta;
	}

}
