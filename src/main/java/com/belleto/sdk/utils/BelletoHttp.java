/*
 * Sends HTTP requests over HttpURLConnection. doPost builds a multipart/form-data body by hand.
 * Each String or Integer value is first passed through BelletoUtils.niceEnc with config.appSecret,
 * and each byte[] value goes out raw as a file part. It then reads the whole reply and adds to the
 * size and time counters in BelletoSdk. Each failing stage becomes a BelletoHttpException whose
 * errorMsg holds a JSON code: 21000 for setup, 21001 for a timeout while sending, 21002 for other
 * send errors and 21003 for a bad status or a read error. doGet is a plain GET that lets its
 * exceptions through.
 */
package com.belleto.sdk.utils;

import com.belleto.sdk.BelletoConfig;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * Static helpers for a multipart POST and a plain GET over HttpURLConnection. doPost also updates
 * the counters in BelletoSdk.
 */
public class BelletoHttp {
	private static final String TAG = "BelletoHttp";

	public static final String HTTP_METHOD_GET = "GET";
	public static final String HTTP_METHOD_POST = "POST";

	/**
	 * Must match the boundary named in the Content-type header; BOUNDARY is the delimiter line
	 * written before every part.
	 */
	public static final String BOUNDARYSTR = "*****2014.5.21.example.search.copyright*****";
	public static final String BOUNDARY = "--" + BOUNDARYSTR + "\r\n";

	public BelletoHttp() {
	}

	public static String doPost(final String strURL,
			final Map<String, Object> postparams, final int nTimeOut,BelletoConfig config) throws BelletoHttpException {
		
		// The elapsed time is added to BelletoSdk.RECOGNIZE_TIME only when the reply is read
		// without error.
		long mRecordHttptime = System.currentTimeMillis();
		URL url;
		String response = "";
		HttpURLConnection connection = null;
		try {
			url = new URL(strURL);
			Logger.e(TAG, strURL);
			connection = (HttpURLConnection) url.openConnection();
			// nTimeOut is in milliseconds and bounds both the connect and each blocking read.
			connection.setConnectTimeout(nTimeOut);
			connection.setReadTimeout(nTimeOut);
			connection.setRequestMethod(HTTP_METHOD_POST);
			connection.setDoOutput(true);
			connection.setRequestProperty("Accept-Charset", "utf-8");
			connection.setRequestProperty("Connection", "keep-alive");
			connection.setRequestProperty("Content-type",
					"multipart/form-data;boundary=" + BOUNDARYSTR);
		} catch (Exception e) {
			// Any setup failure lands here, for example a malformed URL, or a scheme such as file:
			// whose connection fails the cast to HttpURLConnection.
			BelletoHttpException eme = new BelletoHttpException(e.getMessage());
			eme.errorMsg = "[{\"error\":\"client protocol error, URL is not http.\", \"errorcode\":\"21000\"}]";
			throw eme;
		}

		BufferedOutputStream out = null;
		try {
			connection.connect();
			out = new BufferedOutputStream(connection.getOutputStream());

			StringBuilder strBuffer = new StringBuilder();
			if (postparams != null) {
				// Puts a millisecond timestamp into the caller's own map, so call_id is encoded
				// and sent like any other String field and stays in the map afterwards.
				postparams.put("call_id", System.currentTimeMillis() + "");
				Iterator<String> keyIter = postparams.keySet().iterator();
				while (keyIter.hasNext()) {
					String key = keyIter.next();
					Object value = postparams.get(key);
					strBuffer.setLength(0);
					// A value of any other type, such as Long or null, writes no part.
					if (value instanceof String || value instanceof Integer) {
						strBuffer.append(BOUNDARY);
						strBuffer.append("Content-Disposition:form-data;name=\"");
						strBuffer.append(key).append("\"\r\n\r\n");
						Logger.e(TAG, key + "//" + value.toString());
						//NICE STEP
						value = BelletoUtils.niceEnc(value.toString(), config.appSecret);

						Logger.e(TAG, key + "//" + value.toString());
						strBuffer.append(value).append("\r\n");
					
						// getBytes uses the platform default charset; the count covers the part
						// headers plus the encoded value.
						out.write(strBuffer.toString().getBytes());
						int size = strBuffer.toString().getBytes().length;
						BelletoSdk.SEND_DATA_SIZE += size;
					} else if (value instanceof byte[]) {
						strBuffer.append(BOUNDARY);
						strBuffer.append("Content-Disposition:form-data;");
						strBuffer.append("name=\"").append(key).append("\";")
								.append("filename=\"").append("janet.sig")
								.append("\"\r\n");
						strBuffer.append("Content-Type:").append(
								"application/octet-stream");
						strBuffer.append("\r\n\r\n");
						
						out.write(strBuffer.toString().getBytes());
						out.write((byte[]) value);
						out.write("\r\n".getBytes());

						int size = strBuffer.toString().getBytes().length;
						BelletoSdk.SEND_DATA_SIZE += size;
						BelletoSdk.SEND_DATA_SIZE += ((byte[]) value).length;
						// Assigned, not added: with byte[] parts of 100 and then 200 bytes it ends
						// at 200, while SEND_DATA_SIZE grows by both plus their headers.
						BelletoSdk.DATA_TOTAL_SIZE = ((byte[]) value).length;
					}
				}
				// Ends the body with two dashes after the boundary; with a null postparams nothing
				// is written and the POST body is empty.
				byte[] closing = ("--" + BOUNDARYSTR + "--\r\n\r\n").getBytes();
				out.write(closing);
				int size = closing.length;
				BelletoSdk.SEND_DATA_SIZE += size;
			}
		} catch (SocketTimeoutException e) {
			BelletoHttpException eme = new BelletoHttpException(e.getMessage());
			eme.errorMsg = "[{\"error\":\"http client connect server timeout.\", \"errorcode\":\"21001\"}]";
			throw eme;
		} catch (IOException e) {
			BelletoHttpException eme = new BelletoHttpException(e.getMessage());
			eme.errorMsg = "[{\"error\":\"http client send data error.\", \"errorcode\":\"21002\"}]";
			throw eme;
		} finally {
			try {
				if (out != null) {
					// Flushing pushes the buffered body to the connection before the response is
					// asked for; a failure here is reported as 21002.
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				BelletoHttpException eme = new BelletoHttpException(
						e.getMessage());
				eme.errorMsg = "[{\"error\":\"http client send data error.\", \"errorcode\":\"21002\"}]";
				throw eme;
			}
		}

		BufferedReader reader = null;
		try {

			int responseCode = connection.getResponseCode();
			Logger.e(TAG, "response:" + responseCode);
			// Any status other than 200 ends in a BelletoHttpException with code 21003.
			if (responseCode != 200) {
				
				// The catch below also takes this exception and throws a fresh one with the same
				// 21003 text.
				BelletoHttpException eme = new BelletoHttpException("ss");
				eme.errorMsg = "[{\"error\":\"http client read data error.\", \"errorcode\":\"21003\"}]";
				throw eme;
			}
			reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			String line = "";
			while ((line = reader.readLine()) != null) {
				
				// Line breaks are dropped and empty lines skipped, so a body of a, a blank line
				// and b comes back as ab.
				if (line.length() > 0) {
					response = response + line;
				}
				
			}
		} catch (Exception e) {
			
			e.printStackTrace();
			BelletoHttpException eme = new BelletoHttpException(e.getMessage());
			eme.errorMsg = "[{\"error\":\"http client read data error.\", \"errorcode\":\"21003\"}]";
			throw eme;
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				BelletoHttpException eme = new BelletoHttpException(
						e.getMessage());
				eme.errorMsg = "[{\"error\":\"http client read data error.\", \"errorcode\":\"21003\"}]";
				throw eme;
			}
		}

		BelletoSdk.RECOGNIZE_TIME += System.currentTimeMillis() - mRecordHttptime;
		
		Logger.e(TAG, response+"/////");
		return response;
	}

	/**
	 * Joins the body lines with no separators, decoded with the platform default charset. The
	 * status is not checked; for codes of 400 and above getInputStream throws an IOException,
	 * which reaches the caller.
	 */
	public static String doGet(String strURL,
			int nTimeOut) throws IOException {
		String result = "";
		BufferedReader reader = null;
		try {
			Logger.e("url", "url:" + strURL);
			HttpURLConnection connection = (HttpURLConnection) new URL(strURL)
					.openConnection();
			connection.setConnectTimeout(nTimeOut);
			connection.setReadTimeout(nTimeOut);
			connection.setRequestMethod(HTTP_METHOD_GET);

			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			connection.connect();

			reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			// Only IOException and unchecked exceptions can arrive here, so this precise rethrow
			// fits the declared throws IOException.
			throw e;
		} finally {
			try {
				if (reader != null) {
					reader.close();
					reader = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
}
