/*
 * Sends one HTTP request through HttpURLConnection and returns the response body as a single
 * string. A "POST" method writes params as the body before reading; any other method connects and
 * reads without a body. Errors are printed and swallowed, so callers get whatever was read before
 * the failure, or "", and never an exception.
 */
package com.altemex.uscactivate;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class HttpClient {
	public static HashMap<String, String> cache = new HashMap<String, String>();

	/**
	 * 
	 * @param path 请求的url地址
	 * @param method 请求方式，注意大小写（"POST" 时发送 params）
	 * @param params POST 请求体
	 * @return 响应内容，失败时为已读取的部分或空字符串
	 */
	public static String request(String path, String method, String params) {
		HttpURLConnection conn = null;
		PrintWriter out = null;
		BufferedReader in = null;
		String result = "";
		StringBuilder sb = new StringBuilder();
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			// Only the connect timeout is set, to 10 seconds; reading has no timeout of its own
			// here.
			conn.setConnectTimeout(10000);
			conn.setRequestMethod(method);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// The match is case-sensitive, so "post" takes the else branch and params are not
			// sent.
			if (method.equals("POST")) {
				// 获取URLConnection对象对应的输出流
				out = new PrintWriter(conn.getOutputStream());
				// 发送请求参数
				out.print(params);
				// flush输出流的缓冲
				out.flush();
				in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

				// 读取URL的响应
				String line;
				// readLine strips line endings, so a body "a\nb" comes back as "ab".
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
			}
			else {
				conn.connect();
				in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				String line;
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
			}

		}
		catch (Exception e) {
			// sb keeps any lines read before the failure, and they are still returned.
			e.printStackTrace();
		}
		finally {
			// The writer is closed before the reader; a failure in either is printed, and
			// disconnect still runs because it is outside this try.
			try {
				if (out != null) {
					out.close();
					out = null;
				}
				if (in != null) {
					in.close();
					in = null;
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			
			if (conn != null) {
				conn.disconnect();
				conn = null;
			}
		}
		result = sb.toString();
		return result;
	}
}
