/*
 * Loads the device's music list from the music service and derives artist and song-name
 * vocabularies for speech recognition. It also searches that list by substring. loadLocalMusic
 * replaces the stored list and rebuilds both vocabularies from titles that contain a Chinese
 * character. getVocab and the search methods only read what the last load left. The singleton is
 * dropped on EventHub destroy, and a new instance starts with empty lists until loadLocalMusic
 * runs.
 */
package com.altemex.sim.bridge;

import com.altemex.sim.event.EventHub;
import com.altemex.sim.common.service.musicservice.MusicServiceImpl;
import com.altemex.sim.control.ServiceRegistry;
import com.altemex.sim.im.ServiceType;
import com.altemex.sim.im.music.Music;
import com.altemex.sim.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalMusicHelper implements EventHub.DestroyListener{

    public final String TAG = "LocalMusicHelper";

    /**
     * Replaced wholesale by each successful load; the search methods scan it, so before the first
     * load they find nothing.
     */
    private List<Music> localMusicList = new ArrayList<Music>();

    /**
     * Built in load order without duplicates; the order matters because the unknown-artist case
     * below looks up names already collected.
     */
    private List<String> artists = new ArrayList<String>();
    private List<String> songTitles = new ArrayList<String>();

    private final String artistStartTag = "<ARTIST>";
    private final String artistEndTag = "</ARTIST>";
    private final String songStartTag = "<SONGNAME>";
    private final String songEndTag = "</SONGNAME>";

	private static LocalMusicHelper instance;

	/**
	 * Matches one character in the range U+4E00 to U+9FA5.
	 */
	private Pattern chinesePattern;

    private LocalMusicHelper() {
		EventHub.getInstance().register(this);
        chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");
	}

	public static synchronized LocalMusicHelper getInstance() {
		if (instance == null) {
			instance = new LocalMusicHelper();
		}
		return instance;
	}

	public List<Music> loadLocalMusic() {
		// With no music service registered the method returns null, and the previous list and
		// vocabularies stay as they were.
		MusicServiceImpl service  = (MusicServiceImpl) ServiceRegistry.getInstance().getService(ServiceType.MUSIC_SERVICE);
		if (service == null) {
			return null;
		}
        localMusicList = service.getLocalMusicList();

		// The vocabularies are cleared only after a list is obtained.
		artists.clear();
        songTitles.clear();

        for (Music music : localMusicList) {
            // Titles with no Chinese character are left out of the vocabularies but stay in the
            // list for searching.
            if(!containsChinese(music.getTitle())){
                continue;
            }
            String title = cleanTitle(music.getTitle());
            String artistName = cleanTitle(music.getArtist());

            // split drops trailing empty parts, so "甲-" yields one part and is handled as a plain
            // title, while "-乙" yields two parts with the first one empty.
            String[] orignalArtistAndSong = title.split("-");
            // With one part, the cleaned metadata artist and the whole cleaned title are added.
            if (orignalArtistAndSong.length == 1) {
                addArtist(artistName);
                addSongTitle(title);
            } else if (orignalArtistAndSong.length == 2) {
                // The raw artist is compared here because cleanTitle turns "<unknown>" into an
                // empty string. With no artist, the side already known decides the split. If "甲"
                // is already an artist, "甲-乙" adds artist "甲" and song "乙". If nothing matches,
                // the joined title "甲乙" becomes the song and no artist is added.
                if (music.getArtist().equals("<unknown>")) {
                    if (artists.contains(orignalArtistAndSong[0]) || songTitles.contains(orignalArtistAndSong[1])) {
                        addArtist(orignalArtistAndSong[0]);
                        addSongTitle(orignalArtistAndSong[1]);
                    } else if (artists.contains(orignalArtistAndSong[1]) || songTitles.contains(orignalArtistAndSong[0])) {
                        addArtist(orignalArtistAndSong[1]);
                        addSongTitle(orignalArtistAndSong[0]);
                    } else {
                        addSongTitle(title);
                    }
                } else {
                    // With a real artist, whichever half equals it is dropped and the other half
                    // becomes the song; the artist is added in every case.
                    if (artistName.equals(orignalArtistAndSong[0])) {
                        addSongTitle(orignalArtistAndSong[1]);
                    } else if (artistName.equals(orignalArtistAndSong[1])) {
                        addSongTitle(orignalArtistAndSong[0]);
                    } else {
                        addSongTitle(title);
                    }
                    addArtist(artistName);
                }
            } else {
                //当有多个-的时候，先取歌名的部分，其次再取具体的歌手
                addArtist(artistName);
                // For example, "甲-乙-丙" gives the song "丙", and the metadata artist is kept.
                addSongTitle(orignalArtistAndSong[orignalArtistAndSong.length -1]);
            }
        }
		Logger2.debug(TAG, "mLocalArtist == " + artists.toString());
        Logger2.debug(TAG, "mLocalSongTitle == " + songTitles.toString());
		return localMusicList;
	}

	/**
	 * The artist and song names of the last load by grammar slot, for the recognizer's
	 * vocabulary.
	 */
	public HashMap<String, List<String>> getVocab() {
		HashMap<String, List<String>> vocab = new HashMap<String, List<String>>();
		vocab.put(artistStartTag, new ArrayList<String>(artists));
		vocab.put(songStartTag, new ArrayList<String>(songTitles));
		return vocab;
	}

    private void addArtist(String artist) {
       // The hyphen that cleanTitle keeps for the split is not part of a name.
       artist = artist.replace("-", "");
       // Skips duplicates, empty names and the literal "<unknown>".
       if(!artists.contains(artist) && !artist.isEmpty() && !artist.equals("<unknown>")){
           artists.add(artist);
       }
    }

    /**
     * Unlike addArtist, there is no empty or "<unknown>" check, so an empty title can be added
     * once.
     */
    private void addSongTitle(String songTitle) {
        songTitle = songTitle.replace("-", "");
        if(!songTitles.contains(songTitle)){
            songTitles.add(songTitle);
        }
    }

	/**
	 * Case-sensitive substring match on the artist or the name.
	 */
	public ArrayList<Music> searchByArtist(String artist) {
		ArrayList<Music> searchResult = new ArrayList<Music>();
		for (Music music : localMusicList) {
			if (music.getArtist().contains(artist) || music.getName().contains(artist)) {
				searchResult.add(music);
			}
		}
		return searchResult;
	}

	public ArrayList<Music> searchByTitle(String title) {
		ArrayList<Music> searchResult = new ArrayList<Music>();
		for (Music music : localMusicList) {
			// A substring match on the title or the name is enough; the title is tested twice.
			if (music.getTitle().contains(title) || music.getName().contains(title) || music.getTitle().contains(title)) {
				searchResult.add(music);
			}
		}
		return searchResult;
	}

	public ArrayList<Music> searchByArtistAndTitle(String artist, String title) {
		ArrayList<Music> searchResult = new ArrayList<Music>();
		for (Music music : localMusicList) {
			// By Java operator precedence this is three alternatives: the artist field holds the
			// artist and the name or title holds the title; the name holds both; or the title
			// holds both.
			if (music.getArtist().contains(artist) && (music.getName().contains(title) || music.getTitle().contains(title))
					|| music.getName().contains(artist) && music.getName().contains(title) || music.getTitle().contains(artist)
					&& music.getTitle().contains(title)) {
				searchResult.add(music);
			}
		}
		return searchResult;
	}

    @Override
    public void onDestroy() {
        // Only the static reference is dropped; a caller still holding the old instance keeps its
        // lists.
        instance = null;
    }

    /**
     * Full-width brackets are removed first, then ASCII ones, then every remaining non-Chinese
     * character except the hyphen. For example, "晴天 (Live)" becomes "晴天".
     */
    private String cleanTitle(String title){
        String result = title.replaceAll("（[^）]+）","");
        result = result.replaceAll("\\([^)]+\\)","");
        result = result.replaceAll("[^\u4e00-\u9fa5-]","");
        return result;
    }

    /**
     * find succeeds on the first matching character anywhere in the text.
     */
    private boolean containsChinese(String text) {
        Matcher matcher = chinesePattern.matcher(text);
        if (matcher.find()) {
            return true;
        }
        return false;
    }
}
