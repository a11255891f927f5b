package com.belleto.sdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BelletoJSON {

	/**
	 * Every element of the reply array that carries md5sum becomes one track, in order. A reply
	 * that is not a JSON array gives an empty array, never null.
	 */
	public static BelletoMusicTrack[] GetJSONString(String result) {
		List<BelletoMusicTrack> tracks = new ArrayList<BelletoMusicTrack>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.optJSONObject(i);
				if (jo == null || !jo.has("md5sum")) {
					continue;
				}
				BelletoMusicTrack track = new BelletoMusicTrack();
				track.setId(jo.optLong("id", 0));
				track.setMd5(jo.optString("md5sum", ""));
				track.setOffset(jo.optLong("offset", 0));
				track.setRating(jo.optDouble("rating", 0));
				track.setDuration(jo.optLong("duration", 0));
				track.setName(jo.optString("name", ""));
				track.setArtist(jo.optString("artist", ""));
				track.setAlbum(jo.optString("album", ""));
				tracks.add(track);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tracks.toArray(new BelletoMusicTrack[tracks.size()]);
	}
}
