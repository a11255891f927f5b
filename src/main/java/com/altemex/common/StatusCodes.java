/*
 * Integer constants grouped in three bands: success statuses 200–202, error statuses from 210 to
 * 225, and playback event codes. The event codes run consecutively in hex from EVENT_START to
 * EVENT_IDLE, each one greater than the previous. None of the three bands overlap, so a single int
 * can be checked against them unambiguously. The class is final and holds only static fields.
 */
package com.altemex.common;

public final class StatusCodes {
	public static final int STATUS_OK = 200;
	public static final int STATUS_CREATED = 201;
	public static final int STATUS_ACCEPTED = 202;

	public static final int ERROR_BAD_REQUEST = 210;
	public static final int ERROR_UNAUTHORIZED = 211;
	public static final int ERROR_FORBIDDEN = 212;
	public static final int ERROR_SERVER = 225;

	/**
	 * Consecutive values: a new event appended after EVENT_IDLE keeps the sequence unbroken if it
	 * takes the next hex value.
	 */
	public static final int EVENT_START = 0x65;
	public static final int EVENT_STOP = 0x66;
	public static final int EVENT_PAUSE = 0x67;
	public static final int EVENT_RESUME = 0x68;
	public static final int EVENT_NEXT = 0x69;
	public static final int EVENT_PREVIOUS = 0x6A;
	public static final int EVENT_SEEK = 0x6B;
	public static final int EVENT_VOLUME = 0x6C;
	public static final int EVENT_PROGRESS = 0x6D;
	public static final int EVENT_COMPLETE = 0x6E;
	public static final int EVENT_BUFFERING = 0x6F;
	public static final int EVENT_READY = 0x70;
	public static final int EVENT_IDLE = 0x71;

}
