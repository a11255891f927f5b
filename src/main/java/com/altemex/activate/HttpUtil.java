/*
 * Performs one HTTP request and returns the response body as a single string. Exceptions are only
 * printed, so a failure at any step returns an empty or partial string instead. POST sends param
 * as the body; any other method connects and reads without using param.
 */
package com.altemex.activate;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class HttpUtil {

	public static HashMap<String, String> cache = new HashMap<String, String>();

	public static String httpRequest(String url, String method, String param) {
		HttpURLConnection connection = null;
		PrintWriter out = null;
		BufferedReader in = null;
		StringBuilder sb = new StringBuilder();

		try {
			URL realUrl = new URL(url);

			connection = (HttpURLConnection) realUrl.openConnection();

			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			// Connecting gives up after 10000 ms.
			connection.setConnectTimeout(10000);
	        connection.setRequestMethod(method);
	        
			connection.setDoOutput(true);
			connection.setDoInput(true);
			
			if (method.equals("POST")) {
				// Opening the output stream starts the connection, so no connect() call is needed
				// on this branch.
				out = new PrintWriter(connection.getOutputStream());
				out.print(param);
				out.flush();
				
				in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

				String line;
				// readLine drops line endings, so a body "a\nb" is returned as "ab".
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
			}else {
				connection.connect();
				
				in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				
				String line;
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Runs even if closing a stream threw, because that failure is caught separately
			// above.
			if(connection != null) {
				connection.disconnect();
				connection = null;
			}

		}

		return sb.toString();
	}
}
