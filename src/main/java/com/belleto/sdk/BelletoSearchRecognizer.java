/*
 * Runs streaming recognition on its own thread. A producer feeds raw audio chunks through
 * addBuffer into an unbounded queue. run starts a session, then keeps draining the queue into the
 * native client, and sends a resume whenever enough data has built up past the server's retry
 * mark. reqStop makes the loop send a final stop request and report the result; reqCancel ends the
 * loop without a report. The thread always ends with onRecognizeEnd and a release of the native
 * client.
 */
package com.belleto.sdk;

import com.belleto.sdk.utils.BelletoSdk;
import com.belleto.sdk.utils.BelletoUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BelletoSearchRecognizer extends Thread{

	private final String TAG = "BelletoSearchRecognizer";
	private BelletoRecognizer mBelletoRecognizer;
	private volatile boolean cancel;
	private volatile boolean stop;
	private volatile boolean isHasResult;
	private BelletoListener listener;
	private boolean resume = true;
	private BlockingQueue<byte[]> cmdQueue = new LinkedBlockingQueue<byte[]>();
	final int ONESEC = 16;


	public BelletoSearchRecognizer(BelletoConfig mBelletoConfig, BelletoListener listener)
	{
		this.listener = listener;
		mBelletoRecognizer = new BelletoRecognizer(mBelletoConfig);
		mBelletoRecognizer
		.setUrl(BelletoUtils.getRecordHttp(BelletoSdk.IP_DEFAULT,BelletoSdk.IP_FUNCTION2)+mBelletoConfig.appkey
				+ "&partner="+BelletoSdk.SEARCH_PARTNER);
	}
	
	public void reqCancel() {
		cancel = true;
		mBelletoRecognizer.cancel();
	}
	
	public void reqStop()
	{
		stop = true;
	}
	
	/**
	 * Returns true only while no result has been reported; the buffer is queued either way.
	 */
	public boolean addBuffer(byte[] buffer)
	{
		if(cmdQueue.add(buffer)){
			if(!isHasResult)
			{
				return true;
			}
		}
		return false;
	}

	public void stop_recognize()
	{
		
		while(cmdQueue.size() > 0)
		{
			byte[] mCache = cmdQueue.poll();
			mBelletoRecognizer.getmDClient().resume(mCache, mCache.length);
		}

		mBelletoRecognizer.stop();
		
		
		mBelletoRecognizer.processResult(listener, cancel);
		isHasResult = true;
	}
	
	private void resume_recognize()
	{
		if(!resume)
		{
			return;
		}
		
		while(cmdQueue.size() > 0)
		{
			byte[] mCache = cmdQueue.poll();
			mBelletoRecognizer.getmDClient().resume(mCache, mCache.length);
		}

		// Resumes only when data is past retry * ONESEC: with retry 2000 the mark is 32000, so
		// 40000 buffered gives leftData 8000 and a resume.
		long leftData = mBelletoRecognizer.getmDClient()
				.getAllWavDataLen() - mBelletoRecognizer.getParam().retry
				* ONESEC;
		if (leftData > 0) {
			switch (mBelletoRecognizer.resume(null)) {
			case BelletoRecognizer.RESULT_SUCCESS:
				mBelletoRecognizer.processResult(listener, cancel);
				isHasResult = true;
				break;
			case BelletoRecognizer.RESULT_NORESUME:
				// After this, resume_recognize returns at once, and the loop spins until reqStop or
				// reqCancel sets its flag (volatile, so the loop sees it).
				resume = false;
			}

		}
		else {
			// Waits 50 ms for more audio rather than spinning.
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void run()
	{
		super.run();
		// If start fails, the start error in httpres is reported instead.
		if(mBelletoRecognizer.start()){
			mBelletoRecognizer.getmDClient().setSessionConfig(
					mBelletoRecognizer.getParam().config);
			while ((!cancel)&&(!isHasResult)) {
				if (stop) {
					stop_recognize();
				}
				else{
					resume_recognize();
				}
			}
		} else{
			mBelletoRecognizer.processResult(listener, cancel);
		}

		if(listener != null)
			listener.onRecognizeEnd();
		mBelletoRecognizer.release(false);
	}
}
