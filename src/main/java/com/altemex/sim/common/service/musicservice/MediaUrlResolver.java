/*
 * Turns a queued music item into a playable URL. It reads the item's metadata from the shared
 * AbstractMusicProvider and returns a stored URL at once when it matches
 * MusicProvider.URL_PATTERN. Otherwise it fetches a URL by id and checks it with ServiceChecker. A
 * stored URL that fails the check gets one refetch through fetchMusic and a second check, while a
 * URL that was just fetched gets no retry. A successful fetch is written back by updateMetadata;
 * any failure is spoken to the user and resolve returns null.
 */
package com.altemex.sim.common.service.musicservice;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.http.adapter.MusicRequest;
import com.altemex.sim.http.adapter.NluAdapter;
import com.altemex.sim.http.agent.RequestError;
import com.altemex.sim.http.agent.MusicData2.Music2;
import com.altemex.sim.http.client.ServiceChecker;
import com.altemex.sim.httpapi.HttpService;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * 获取URL
 */
public class MediaUrlResolver {
    /**
     * Shared fallback that fetchMusic returns when the id or service is empty, so the caller
     * always gets an object and relies on its URL check to stop.
     */
    private static final Music2 EMPTY_MUSIC = new Music2();
    /**
     * Source of the metadata read in resolve and the target that updateMetadata writes back to.
     */
    private AbstractMusicProvider provider;

    public MediaUrlResolver(AbstractMusicProvider provider) {
        this.provider = provider;
    }

    /**
     * Returns the URL to play, or null once an error has been spoken; exceptions from any lookup
     * are caught here and also yield null.
     */
    public String resolve(MediaSessionCompat.QueueItem item) {
        MediaMetadataCompat metadata = provider.getMetadata(item.getDescription().getMediaId());
        String title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
        String artist = metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST);
        String rawUrl = metadata.getString("__SOURCE__");
        String musicId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        String sessionId = metadata.getString("__ALBUM_ID__");
        String token = metadata.getString("__UID__");
        String service = metadata.getString("datasource");
        ToastUtil.showText(String.format("[ PLAYBACK - %s / %s ]", artist, title));
        // A stored URL matching the pattern is returned as it is, without the ServiceChecker
        // probe; a non-empty URL that does not match falls through and is checked below.
        if (!TextUtils.isEmpty(rawUrl) && MusicProvider.URL_PATTERN.matcher(rawUrl).find()) {
            return rawUrl;
        }
        try {
            boolean needUpdateMedatada = false;
            Music2 newMusic = null;
            // No stored URL: query by id with the session id and token kept in the metadata, and
            // mark the result for writing back.
            if (TextUtils.isEmpty(rawUrl)) {
                long queryStart = System.currentTimeMillis();
                newMusic = NluAdapter.getDefault()
                        .getMusicById(new MusicRequest.Builder().setQuery(musicId).setSource(service)
                                .setSessionId(sessionId).setAppKey(token).build());
                long queryStop = System.currentTimeMillis();
                // Timber.tag applies only to the next log call, so it must stay directly before
                // the timing log.
                Timber.tag("QUERY");
                Timber.d("query by id spends %dms", queryStop - queryStart);
                rawUrl = newMusic.getUrl();
                needUpdateMedatada = true;
            }
            // Only a fetched URL can be empty here, because a stored one had to be non-empty to
            // skip the query.
            if (TextUtils.isEmpty(rawUrl)) {
                String warnMsg = ResUtil.getString(R.string.music_request_error);
                CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, warnMsg);
                return null;
            }
            long queryUrlStart = System.nanoTime();
            // check returns null when the URL is usable and a RequestError describing the failure
            // otherwise.
            RequestError error = ServiceChecker.check(rawUrl);
            Timber.v("handlerUrl -> diagnoseIfError %d ms", TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - queryUrlStart));
            if (error == null) {
                if (needUpdateMedatada) {
                    updateMetadata(metadata, newMusic);
                }
            } else {
                // A URL that was just fetched by id gets no second attempt.
                if (needUpdateMedatada) {
                    showError(error, title);
                    return null;
                } else {
                    // the stored URL failed, so fetch a fresh one by id and check it again
                    newMusic = fetchMusic(musicId, service);
                    rawUrl = newMusic.getUrl();
                    if (TextUtils.isEmpty(rawUrl)) {
                        String warnMsg = ResUtil.getString(R.string.music_request_error);
                        CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, warnMsg);
                        return null;
                    }
                    // Second check, of the refetched URL; a failure here is final.
                    long retryStart = System.nanoTime();
                    error = ServiceChecker.check(rawUrl);
                    Timber.v("handlerUrl -> iSUrlAcquireSecond %b, diagnoseIfError %s, %dms", true, String.valueOf(error), TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - retryStart));
                    if (error != null) {
                        showError(error, title);
                        return null;
                    }
                    // Only a successful refetch rewrites the metadata, so a stored URL that passed
                    // the first check leaves the provider untouched.
                    updateMetadata(metadata, newMusic);
                }
            }
            // Measured from the first check, so after a retry this time also covers the refetch
            // and the second check.
            long diff = System.nanoTime() - queryUrlStart;
            Timber.d("diagnose URL - %s is normal - %d ms", rawUrl, TimeUnit.NANOSECONDS.toMillis(diff));
            return rawUrl;
        } catch (Exception e) {
            e.printStackTrace();
            String warnMsg = ResUtil.getString(R.string.music_request_error);
            CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, warnMsg);
        }
        return null;
    }
    /**
     * Maps a RequestError to a logged and toasted message and a spoken one. Example: an HTTP error
     * with status 404 logs the server message but speaks app_service_exception instead, while
     * status 500 speaks the server message itself. Kinds other than HTTP and NETWORK produce
     * neither, so nothing is shown or spoken.
     */
    private void showError(RequestError error, String title) {
        String errmsg = null;
        String tts = null;
        switch (error.getKind()) {
            case HTTP:
                errmsg = String.format("Diagnose URL - %s / %s / %d", title, error.getMessage(), error.getStatus());
                tts = error.getMessage();
                if(error.getStatus() == 404) {
                    tts = ResUtil.getString(R.string.app_service_exception);
                }
                break;
            case NETWORK:
                errmsg = String.format("diagnose NETWORK - %s / %s", title, error.getMessage());
                tts = ResUtil.getString(R.string.music_request_error);
                break;
            default:
                break;
        }
        if (errmsg != null) {
            Timber.e(errmsg);
            ToastUtil.showText(errmsg);
        }
        // Playback is deactivated and an interrupt issued before speaking; when an HTTP error's
        // message is null and its status is not 404, tts stays null and this whole step is
        // skipped.
        if (tts != null) {
            MusicPlayUtils.getInstance().setActive(false);
            CmdManager.getInstacne().excuteCmd(CmdType.IM_INTERRUPT);
            CmdManager.getInstacne().excuteCmd(CmdType.TTS_TEXT_THAN_WAKE_UP, tts);
        }
    }

    /**
     * Lookup used only for the retry in resolve; it goes through HttpService instead of NluAdapter
     * and passes no session id or token.
     */
    private Music2 fetchMusic(String musicId, String service) {
        Music2 result;
        long start = System.nanoTime();
        if (!TextUtils.isEmpty(musicId) && !TextUtils.isEmpty(service)) {
            result = HttpService.createTaskWithParam(musicId, service);
            Timber.v("MusicUrlRequsetHelper -> getSongUrlById %dms", TimeUnit.NANOSECONDS.toMillis((System.nanoTime() - start)));
        } else {
            result = EMPTY_MUSIC;
        }
        return result;
    }

    /**
     * Copies the original metadata, overwrites id, URL, descriptive fields, duration, artwork and
     * lyric with the fetched values, and tags the entry as __WWW__. The fetched URL lands under
     * __SOURCE__, the key resolve reads as the stored URL.
     */
    private void updateMetadata(MediaMetadataCompat source, Music2 newMusic) {
        MediaMetadataCompat target = new MediaMetadataCompat.Builder(source)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, newMusic.getAudioId())
                .putString("__SOURCE__", newMusic.getUrl())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, newMusic.getAlbum())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, newMusic.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, newMusic.getTitle())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, newMusic.getDuration())
                .putString("__TYPE__", "__WWW__")
                .putString("imgurl", newMusic.getImgUrl())
                .putString("hdimgurl", newMusic.getHdImgUrl())
                .putString("lyric", newMusic.getLyric())
                .build();
        provider.putMetadata(target);
    }
}
