package com.belleto.sdk.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves BelletoSdk.SERVERS_DEFAULT off the main thread and saves the address in onPostExecute.
 * On failure ip stays "", which saveIp rejects, so the stored address is kept.
 */
public class GetIpAddress extends AsyncTask<Void, Void, Void> {

	private String ip = "";
	private Context context;

	private static final String TAG = "GetIpAddress";

	public GetIpAddress(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... ips) {
		try {

			ip = InetAddress.getByName(BelletoSdk.SERVERS_DEFAULT)
					.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			ip = "";
		} catch (Exception e) {
			ip = "";
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		BelletoUtils.saveIp(context,ip);
	}


}
