/*
 * Top-level Gson model of one NLU response: response code, input text, service, semantic result,
 * data, general block and error. The two type parameters pass straight into Semantic<I> and
 * Data<R>, so a single class describes replies from every service once the caller picks the intent
 * and result types. Each field has only a getter, so the object is read-only after parsing.
 */
package com.altemex.nlu.scheme;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class NLU<I extends Intent, R extends Result> {
	/**
	 * rc maps to a primitive int, so NonNull has no effect here and a missing key leaves 0.
	 */
	@SerializedName("rc")
	@NonNull
	int responseCode;
	@SerializedName("text")
	@NonNull
    String text; // 原始输入的文本
	@SerializedName("service")
	@NonNull
    String service; // 提供service的具体名称
	@SerializedName("code")
	@NonNull
    String code;
	@SerializedName("history")
	@NonNull
    String history;
	@SerializedName("responseId")
	@Nullable
    String responseId; // 语义结果id
	/**
	 * The nested blocks below are null whenever their JSON keys are absent, so callers must check
	 * each before use.
	 */
	@SerializedName("semantic")
	@Nullable
    Semantic<I> semantic; // 语义结果
	@SerializedName("data")
	@Nullable
    Data<R> data; // 结果数据
	@SerializedName("general")
	@Nullable
    General general;
	@SerializedName("error")
	@Nullable
    Error error; // 错误信息

	@NonNull
	public int getResponseCode() {
		return responseCode;
	}

	@NonNull
    public String getText() {
        return text;
    }

	@NonNull
    public String getService() {
        return service;
    }

	@NonNull
    public String getCode() {
        return code;
    }

	@NonNull
    public String getHistory() {
        return history;
    }

	@Nullable
    public String getResponseId() {
        return responseId;
    }

	@Nullable
    public Semantic<I> getSemantic() {
        return semantic;
    }

	@Nullable
    public Data<R> getData() {
        return data;
    }

	@Nullable
    public General getGeneral() {
        return general;
    }

	@Nullable
    public Error getError() {
        return error;
    }

}
