/*
 * Sends a signed request and, when the server answers with error number 300, refreshes the OTP and
 * retries once. The OTP is fetched by a POST to CommonRequest.OTP_URL and stored in the OtpManager
 * singleton. The original call is then rebuilt as a GET from url, specificParams and appsecret.
 * doSync does this on the calling thread and returns the body or throws. doAsync runs the same
 * steps inside BaseCall's callback and reports through the caller's IHttpCallBack.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.text.TextUtils;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONObject;

/***
 * OTP数据解析
 *
 */
public class OtpBaseCall {

	/***
	 * 同步网络请求，并自动解析OTP
	 * 
	 * @param request 网络请求对象
	 * @param specificParams 请求参数
	 * @param appsecret 应用密钥
	 * @param url url
	 * @return 响应内容，错误码不是300时为null
	 */
	public static String doSync(Request request, Map<String, String> specificParams, String appsecret, String url) {
		// 异常不在方法签名中声明，原样抛出
		try {
			String result = null;
			try {
				// 第一次调用后台接口
				Response response = BaseCall.doSync(request);
				// Built before the status check, but only read on the error path, where
				// parseResponseHandler turns it into an error number and description.
				BaseResponse mBaseResponse = new BaseResponse(response);
				if (response.code() == HttpURLConnection.HTTP_OK) {
					result = response.body().string();
				} else {
					// 解析后台错误码
					DataErrorCategory dataErrorCategory = CommonRequest.getInstanse().parseResponseHandler(mBaseResponse);
					// A missing category or empty description cannot be classified, so it becomes
					// 603. A classified error other than 300 falls through and the method returns
					// null.
					if (dataErrorCategory != null && !TextUtils.isEmpty(dataErrorCategory.getErrorDesc())) {
						if (dataErrorCategory.getErrorNo() == 300) {
							// 错误码为300时，调用OTP接口刷新OTP，然后再调用一次接口
							String otpUrl = CommonRequest.OTP_URL;
							Request.Builder otpBuilder = null;
							// 调用OTP接口
							try {
								Map<String, String> otpParams = CommonRequest.getInstanse().assembleCommonParams();
								otpBuilder = BaseBuilder.urlPost(otpUrl, otpParams, CommonRequest.getInstanse().getAppsecret());
							} catch (Exception e) {
								// Any failure while assembling the common params or signing the
								// OTP request becomes 601. Because this throws, otpBuilder is
								// never null below.
								throw new XimalayaException(601,"exception occurs when caculate signature"); 
							}
							Response otpResponse = BaseCall.doSync(otpBuilder.build());
							BaseResponse otpBaseResponse = new BaseResponse(otpResponse);
							if (otpBaseResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
								// 解析OTP字段并成功保存
								String otpResult = null;
								JSONObject jObject = null;
								try {
									otpResult = otpResponse.body().string();
									jObject = new JSONObject(otpResult);
									// optString and optLong return an empty string and 0 for
									// missing keys, so an absent field is stored as is. Only an
									// unreadable body or invalid JSON reaches the 603 below.
									OtpManager.getInstanse().setOtp(jObject.optString("otp"), jObject.optLong("expire_in"));
									jObject = null;
								} catch (Exception e) {
									throw new XimalayaException(603,"parse data error");
								}
							} else {
								// 解析后台错误码
								DataErrorCategory dataCategory = CommonRequest.getInstanse().parseResponseHandler(otpBaseResponse);
								if (dataCategory != null && !TextUtils.isEmpty(dataCategory.getErrorDesc())) {
									throw new XimalayaException(dataCategory.getErrorNo(), dataCategory.getErrorDesc());
								} else {
									throw new XimalayaException(603,"parse data error");
								}
							}
							// 重新组装请求接口参数并发起新的请求
							Request.Builder moreBuilder = null;
							Request moreRequest = null;
							try {
								// The retry does not reuse the original Request. It is always a
								// fresh GET built after the new OTP is stored, whatever method the
								// first request used.
								moreBuilder = BaseBuilder.urlGet(url, CommonRequest.CommonParams(specificParams), appsecret);
								moreRequest = moreBuilder.build();
							} catch (Exception e) {
								throw new XimalayaException(603,"parse data error");
							}
							Response moreResponse = BaseCall.doSync(moreRequest);
							BaseResponse moreBaseResponse = new BaseResponse(moreResponse);
							// There is only one retry. If the retried call answers 300 again, that
							// error number and description are thrown rather than starting another
							// refresh.
							if (moreBaseResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
								result = moreBaseResponse.getResponseBodyToString();
							} else {
								// 解析后台错误码
								DataErrorCategory errorCategory = CommonRequest.getInstanse().parseResponseHandler(moreBaseResponse);
								if (errorCategory != null && !TextUtils.isEmpty(errorCategory.getErrorDesc())) {
									throw new XimalayaException(errorCategory.getErrorNo(), errorCategory.getErrorDesc());
								} else {
									throw new XimalayaException(603,"parse data error");
								}
							}
						}
					}else{
						throw new XimalayaException(603,"parse data error");
					}
				}
			} catch (IOException e) {
				// Network failures from any of the three calls map to 604, with "http error" used
				// when the exception carries no message.
				if (TextUtils.isEmpty(e.getMessage())) {
					throw new XimalayaException(604,"http error");
				} else {
					throw new XimalayaException(604,e.getMessage());
				}
			}
			// Null here means the server returned a classified error other than 300.
			return result;
		} catch (Throwable undeclared) {
			// Any Throwable leaves unchanged, checked ones included, without being declared in the
			// signature.
			throw sneakyThrow(undeclared);
		}
	}

	/***
	 * 异步网络请求方法
	 * 
	 * @param request 请求对象
	 * @param callback 异步回调接口
	 * @param specificParams  请求接口的特定参数
	 * @param appsecret  应用密钥
	 * @param url 请求地址
	 */
	public static void doAsync(Request request, final IHttpCallBack callback, final  Map<String, String> specificParams, final String appsecret, final String url) {
		// The OTP refresh and retry below use BaseCall.doSync, so they block whichever thread
		// delivers this callback.
		BaseCall.doAsync(request, new IHttpCallBack() {

			@Override
			public void onResponse(Response response) {
				BaseResponse baseResponse = new BaseResponse(response);
				if (baseResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
					// The original response is handed over unread, so the caller consumes its
					// body.
					callback.onResponse(response);
				} else {
					// 解析后台错误码
					DataErrorCategory dataErrorCategory = CommonRequest.getInstanse().parseResponseHandler(baseResponse);
					if (dataErrorCategory != null && !TextUtils.isEmpty(dataErrorCategory.getErrorDesc())) {
						if (dataErrorCategory.getErrorNo() == 300) {
							// 错误码为300时，调用OTP接口刷新OTP，然后再调用一次接口
							String otpUrl = CommonRequest.OTP_URL;
							Request.Builder otpBuilder = null;
							// 调用OTP接口
							try {
								Map<String, String> otpParams = CommonRequest.getInstanse().assembleCommonParams();
								otpBuilder = BaseBuilder.urlPost(otpUrl, otpParams, CommonRequest.getInstanse().getAppsecret());
							} catch (Exception e) {
								// Each failure reports once and returns, so the caller's callback
								// fires exactly once per request.
								callback.onFailure(601, "exception occurs when caculate signature");
								return;
							}
							try {
								Response otpResponse = BaseCall.doSync(otpBuilder.build());
								BaseResponse otpBaseResponse = new BaseResponse(otpResponse);
								if (otpBaseResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
									// 解析OTP字段并成功保存
									String otpResult = null;
									JSONObject jObject = null;
									try {
										otpResult = otpResponse.body().string();
										jObject = new JSONObject(otpResult);
										OtpManager.getInstanse().setOtp(jObject.optString("otp"), jObject.optLong("expire_in"));
										jObject = null;
									} catch (Exception e) {
										callback.onFailure(603, "parse data error");
										return;
									}
									// 重新组装请求接口参数并发起新的请求
									Request.Builder moreBuilder = null;
									Request moreRequest = null;
									try {
										moreBuilder = BaseBuilder.urlGet(url, CommonRequest.CommonParams(specificParams), appsecret);
										moreRequest = moreBuilder.build();
									} catch (Exception e) {
										// A failure building the retry request is reported as 601
										// here, while doSync reports the same step as 603.
										callback.onFailure(601, "exception occurs when caculate signature");
										return;
									}
									Response moreResponse = BaseCall.doSync(moreRequest);
									BaseResponse moreBaseResponse = new BaseResponse(moreResponse);
									if (moreBaseResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
										callback.onResponse(moreResponse);
									} else {
										// 解析后台错误码
										DataErrorCategory errorCategory = CommonRequest.getInstanse().parseResponseHandler(moreBaseResponse);
										if (errorCategory != null && !TextUtils.isEmpty(errorCategory.getErrorDesc())) {
											callback.onFailure(errorCategory.getErrorNo(), errorCategory.getErrorDesc());
										} else {
											callback.onFailure(603, "parse data error");
										}
									}
								} else {
									// 解析后台错误码
									DataErrorCategory errorCategory = CommonRequest.getInstanse().parseResponseHandler(otpBaseResponse);
									if (errorCategory != null && !TextUtils.isEmpty(errorCategory.getErrorDesc())) {
										callback.onFailure(errorCategory.getErrorNo(), errorCategory.getErrorDesc());
									} else {
										callback.onFailure(603, "parse data error");
									}
								}
							} catch (IOException e) {
								if (TextUtils.isEmpty(e.getMessage())) {
									callback.onFailure(604, "http error");
								} else {
									callback.onFailure(604, e.getMessage());
								}
							}
						} else {
							// Unlike doSync, which returns null in this case, errors other than
							// 300 reach the caller through onFailure.
							callback.onFailure(dataErrorCategory.getErrorNo(), dataErrorCategory.getErrorDesc());
						}
					} else {
						callback.onFailure(603, "parse data error");
					}
				}
			}

			@Override
			public void onFailure(final int errorCode, final String msg) {
				// Transport-level failures from BaseCall are forwarded without translation or
				// retry.
				callback.onFailure(errorCode, msg);
			}
		});
	}

	/**
	 * The unchecked cast to T is erased at runtime, so the original Throwable is thrown as is. The
	 * return type only lets callers write "throw sneakyThrow(...)" so the compiler sees the branch
	 * end.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
