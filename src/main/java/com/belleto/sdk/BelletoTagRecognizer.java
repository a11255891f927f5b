/*
 * Recognizes a finished clip, from a byte buffer or an audio file, in one blocking call on the
 * caller's thread. Each form starts a session and converts the audio to the matrix form using the
 * config from start. It then sends the part chosen by the server's retry value as a resume. On a
 * final or no-resume reply it reports the result; on any other reply it recreates the native
 * client and tries again with the updated retry. reqCancel from another thread ends the loop and
 * drops the listener, so no further callbacks are made.
 */
package com.belleto.sdk;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.belleto.sdk.utils.BelletoSdk;
import com.belleto.sdk.utils.BelletoUtils;
import com.belleto.sdk.utils.Logger;
import com.brirebex.musicclient.nativemethod.DClientSessionWrapper;
import com.brirebex.musicclient.nativemethod.BelletoDecodeFactory;
import com.brirebex.musicclient.nativemethod.IBelletoDecoder;

import java.io.File;

public class BelletoTagRecognizer {
	private final String TAG = "BelletoTagRecognizer";

	private BelletoRecognizer mBelletoRecognizer;
	private volatile boolean cancel;
	private BelletoListener mListener;
	private StartParam mParam;
	/**
	 * 256 * 1024 = 262144 is the largest length accepted by recognize(byte[], int, boolean).
	 */
	private final int MAX_LEN = 256 * 1024;
	/**
	 * Target format for decoded files: 8000 Hz mono.
	 */
	final int SAMPLE = 8000;
	final int CHANNEL = 1;

	public BelletoTagRecognizer(BelletoConfig mBelletoConfig,
			BelletoListener mListener) {
		this.mBelletoRecognizer = new BelletoRecognizer(mBelletoConfig);
		this.mListener = mListener;
		if (TextUtils.isEmpty(BelletoSdk.SERVERS_NAME_TAG)) {
			mBelletoRecognizer
					.setUrl(BelletoUtils.getRecordHttp(BelletoSdk.IP_DEFAULT,
							BelletoSdk.IP_FUNCTION1) + "?appkey="
							+ mBelletoConfig.appkey + "&partner="
							+ BelletoSdk.TAG_PARTNER);
		}
		else {
			mBelletoRecognizer.setUrl(BelletoSdk.SERVERS_NAME_TAG + "?appkey="
					+ mBelletoConfig.appkey + "&partner="
					+ BelletoSdk.TAG_PARTNER);
		}
	}

	public void reqCancel() {
		cancel = true;
		mListener = null;
		mBelletoRecognizer.cancel();
	}

	/**
	 * Sends the given bytes as sample_ext through BelletoRecognizer.resume, which retries HTTP
	 * failures.
	 */
	public int resume(byte[] buffer, int len) {
		Logger.e(TAG, "len:" + len + "//buffer.len:" + buffer.length);

		return mBelletoRecognizer.resume(mBelletoRecognizer
				.getResumeParams_Tag(buffer, len));
	}

	public void recognize(byte[] buffer, int length, boolean isNice) {

		Logger.e(TAG, (buffer == null ? 0 : buffer.length) + "len:" + length);

		if (buffer == null || buffer.length == 0 || length > MAX_LEN) {
			if (mListener != null)
				mListener.onRecognizeFail(4021,
						"The buffer is empty or length is illegal");
			return;
		}

		if (!mBelletoRecognizer.start()) {
			mBelletoRecognizer.processResult(mListener, cancel);
			return;
		}

		mParam = mBelletoRecognizer.getParam();

		// Raw audio is turned into the matrix form using the config from start. length then
		// follows the converted buffer; a conversion that gives null fails with 4021.
		if (!isNice) {
			buffer = DClientSessionWrapper.genNiceMatrix(buffer, length,
					mParam.config);
			if (buffer == null) {
				if (mListener != null)
					mListener.onRecognizeFail(4021,
							"The buffer is empty or length is illegal");
				mBelletoRecognizer.release(false);
				return;
			}
			length = buffer.length;
		}

		while (!cancel) {
			Logger.e(TAG, "while");
			// retry is in milliseconds, so split_fd gets whole seconds, as in getByteFromMp3.
			byte[] part = DClientSessionWrapper.split_fd(buffer, mParam.retry / 1000);
			int ret = resume(part, part.length);
			Logger.e(TAG, ret + "resume" + part.length);
			if (ret == BelletoRecognizer.RESULT_SUCCESS
					|| ret == BelletoRecognizer.RESULT_NORESUME) {
				mBelletoRecognizer.processResult(mListener, cancel);
				break;
			}
			// Any other reply recreates the native client, and the next pass uses the retry that
			// reply set.
			mBelletoRecognizer.release(true);
		}
		Logger.e(TAG, "release");
		mBelletoRecognizer.release(false);
	}

	public void recognize(String path) {

		File file = new File(path);
		// A missing file is reported with 4006, followed by onRecognizeEnd.
		if (!file.exists()) {

			if (mListener != null) {
				mListener.onRecognizeFail(4006,
						"Cannot find the file");
				mListener.onRecognizeEnd();
			}

			return;
		}

		if (!mBelletoRecognizer.start()) {
			mBelletoRecognizer.processResult(mListener, cancel);
			return;
		}

		mParam = mBelletoRecognizer.getParam();

		byte[] in = null;
		while (!cancel) {
			Logger.e("path", "while");
			in = getByteFromMp3(path, mBelletoRecognizer.getParam().retry);

			if (in == null) {
				if (mListener != null)
					mListener.onRecognizeFail(4021,
							"The buffer is empty or length is illegal");
				break;
			}

			int ret = resume(in, in.length);
			Logger.e("path", ret + "resume" + in.length);

			if (ret == BelletoRecognizer.RESULT_SUCCESS
					|| ret == BelletoRecognizer.RESULT_NORESUME) {
				mBelletoRecognizer.processResult(mListener, cancel);
				break;
			}

			mBelletoRecognizer.release(true);
		}
		Logger.e("path", "release");
		mBelletoRecognizer.release(false);
	}

	/**
	 * Maps the file's MIME type to a decoder name: audio/aac gives aac, audio/mp4 gives m4a and
	 * audio/mpeg gives mp3. Any other type, or a failure, gives an empty string. It also stores
	 * the file's duration for the next request.
	 */
	private String getMp3Type(String path) {
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			mmr.setDataSource(path);
			String duration = mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			mBelletoRecognizer.setDuration(duration);
			String type = mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
			if (type.equals("audio/aac")) {
				return "aac";
			} else if (type.equals("audio/mp4")) {
				return "m4a";
			} else if (type.equals("audio/mpeg")){
				return "mp3";
			} else {
				return "";
			}
		} catch (Exception e) {
			return "";
		} finally {
			try {
				mmr.release();
			} catch (Exception ignored) {
			}
		}

	}

	private byte[] getByteFromMp3(String path, int millsecond) {
		Logger.e("path", path);

		byte[] sampleBuffer;
		// The decoder gets whole seconds: 3500 ms gives 3.
		int second = millsecond / 1000;
		// getMp3Type runs twice, once for this check and once for the decoder, and each run sets
		// the duration again.
		if (TextUtils.isEmpty(getMp3Type(path))) {
			return null;
		}

		IBelletoDecoder decoder = BelletoDecodeFactory
				.getBelletoDecoder(getMp3Type(path));
		
		
		sampleBuffer = decoder.decodeFile(path, second, true);
		int sample = decoder.getSampleRate();
		int channel = decoder.getChannelsNum();
		
		Logger.e(TAG, "sample:"+sample+"//channel:"+channel);

		// Audio in any other sample rate or channel count is resampled to SAMPLE before
		// conversion.
		if (sample != SAMPLE || channel != CHANNEL) {
			if (sampleBuffer != null)
				sampleBuffer = BelletoUtils.resample(sampleBuffer,
						sample, SAMPLE, channel, true);
		}

		if (sampleBuffer == null) {
			Logger.e(TAG, "mp3 is isnull");
			return sampleBuffer;
		}

		// Uses mParam, so recognize must store the start parameters before calling this.
		return BelletoUtils.genNiceMatrix(sampleBuffer, sampleBuffer.length,
				mParam.config);

	}

}
