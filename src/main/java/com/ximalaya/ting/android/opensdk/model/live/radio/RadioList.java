package com.ximalaya.ting.android.opensdk.model.live.radio;

import java.util.List;

/**
 * A list of radios: parsed from the body, or wrapping a bare JSON array of Radio.
 */
public class RadioList {

	private List<Radio> radios;

	public void setRadios(List<Radio> radios) {
		this.radios = radios;
	}
}
