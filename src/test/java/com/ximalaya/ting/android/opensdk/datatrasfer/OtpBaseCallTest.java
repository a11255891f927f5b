/*
 * Tests the OTP-guarded HTTP calls of OtpBaseCall, sync and async, against a local audio content
 * server that also issues OTPs. setUp points CommonRequest.OTP_URL at the server, sets a fixed
 * ANDROID_ID, initialises CommonRequest with the matching key and secret, and plants a stale OTP
 * so the first call in each test goes through renewal. get builds each request from CommonParams
 * signed with SECRET, and sync and async pass it to doSync or doAsync with the same params and
 * URL. Async results reach the got queue through the two callbacks and are read back by next while
 * the main looper runs.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import audiocontent.AudioContentServer;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.model.column.ColumnDetailAlbum;
import com.ximalaya.ting.android.opensdk.model.column.ColumnDetailTrack;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtpBaseCallTest {

    private static final String KEY = "key-1", SECRET = "secret-1";
    /**
     * The callbacks push bodies, error codes or exceptions here, and the blocking queue lets next
     * wait with a timeout.
     */
    private final BlockingQueue<Object> got = new LinkedBlockingQueue<Object>();
    private AudioContentServer server;

    @Before
    public void setUp() throws Exception {
        server = new AudioContentServer(KEY, SECRET).start();
        CommonRequest.OTP_URL = server.otpUrl();
        // The device id is set before init so that initialisation sees a known value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        CommonRequest.getInstanse().init(RuntimeEnvironment.getApplication(), KEY, SECRET);
        // Each test starts with an OTP the server rejects, which forces the renew-and-retry path
        // on the first call.
        OtpManager.getInstanse().setOtp("stale", 60);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Map<String, String> params(String key, String value) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        return params;
    }

    private Request get(String url, Map<String, String> params) {
        // Adds the common parameters and signs with SECRET, which matches the secret the server
        // was started with.
        return BaseBuilder.urlGet(url, CommonRequest.CommonParams(params), SECRET).build();
    }

    private String sync(String path, Map<String, String> params) {
        String url = server.url() + path;
        return OtpBaseCall.doSync(get(url, params), params, SECRET, url);
    }

    private void async(String path, Map<String, String> params, IHttpCallBack callback) {
        String url = server.url() + path;
        OtpBaseCall.doAsync(get(url, params), callback, params, SECRET, url);
    }

    /** Next thing a callback reported, running the main looper meanwhile. */
    private Object next() throws InterruptedException {
        // Up to 500 polls of 10 ms (about 5 s), idling the main looper before each one so that
        // posted callbacks run; null means nothing arrived.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object o = got.poll(10, TimeUnit.MILLISECONDS);
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    private final IHttpCallBack httpCallBack = new IHttpCallBack() {
        public void onResponse(Response response) {
            try {
                // The body is read inside the callback, and a read failure is queued as the
                // exception itself so the test can see it.
                got.add(response.body().string());
            } catch (Exception e) {
                got.add(e);
            }
        }

        public void onFailure(int code, String message) {
            got.add(code);
        }
    };

    private final IDataCallBack<Object> dataCallBack = new IDataCallBack<Object>() {
        public void onSuccess(Object object) {
            // A success delivered off the main thread becomes a string, so the casts in the typed
            // test fail visibly.
            got.add(Looper.myLooper() == Looper.getMainLooper() ? object : "off the main thread");
        }

        public void onError(int code, String message) {
            got.add(code);
        }
    };

    @Test
    public void doSyncRenewsStaleOtpAndKeepsFreshOne() {
        String body = sync(AudioContentServer.ALBUM_TRACKS, params("album_id", "101"));
        // The body is passed as the failure message so it is shown when the check fails; the
        // renewed OTP must replace the stale one.
        assertTrue(body, body.contains("小熊找月亮") && body.contains("\"total_count\":3"));
        String otp = OtpManager.getInstanse().getOtp();
        assertNotEquals("stale", otp);

        body = sync(AudioContentServer.SEARCH_ALBUMS, params("q", "历史"));
        assertTrue(body, body.contains("十分钟讲历史") && body.contains("历史上的今天"));
        // A second call with a fresh OTP must leave it unchanged, so renewal happens only when
        // needed.
        assertEquals(otp, OtpManager.getInstanse().getOtp());
    }

    @Test
    public void doSyncServerErrors() {
        try {
            sync(AudioContentServer.ALBUM_TRACKS, params("album_id", "999"));
            fail();
        } catch (Exception e) {
            // the retry after renewal fails: the server's code
            assertEquals(404, ((XimalayaException) e).getErrorCode());
        }
        // with a fresh OTP, an error other than 300 gives null
        assertNull(sync(AudioContentServer.ALBUM_TRACKS, params("album_id", "999")));

        OtpManager.getInstanse().setOtp("stale", 60);
        // Puts back a stale OTP and re-initialises with a wrong secret, so the renewal request
        // itself is signed wrongly.
        CommonRequest.getInstanse().init(RuntimeEnvironment.getApplication(), KEY, "wrong");
        try {
            sync(AudioContentServer.ALBUM_TRACKS, params("album_id", "101"));
            fail();
        } catch (Exception e) {
            // the OTP service refuses the request signed with the wrong secret
            assertEquals(206, ((XimalayaException) e).getErrorCode());
        }
    }

    @Test
    public void doAsyncDeliversRetriedResponseOrTransportFailure() throws Exception {
        // With the stale OTP, album 104 is delivered to onResponse as the body of the retry made
        // after renewal.
        async(AudioContentServer.ALBUM_TRACKS, params("album_id", "104"), httpCallBack);
        Object body = next();
        assertTrue(String.valueOf(body), ((String) body).contains("点餐"));
        assertNotEquals("stale", OtpManager.getInstanse().getOtp());

        server.stop();
        async(AudioContentServer.ALBUM_TRACKS, params("album_id", "104"), httpCallBack);
        // With the server stopped, the transport failure reaches onFailure as 604.
        assertEquals(604, next());
    }

    @Test
    public void typedCallbacksDeliverModelsOnMainThread() throws Exception {
        Map<String, String> trackParams = params("album_id", "101");
        trackParams.put("count", "2");
        // A count of 2 against the album's three tracks gives 2 pages (3 / 2 rounded up), and the
        // callback also writes total_page back into trackParams.
        async(AudioContentServer.ALBUM_TRACKS, trackParams, new TrackListCallback(trackParams, dataCallBack));
        assertEquals(2, ((TrackList) next()).getTotalPage());
        assertEquals("2", trackParams.get("total_page"));

        async(AudioContentServer.COLUMN_DETAIL, params("id", "201"), new ColumnDetailCallback(dataCallBack));
        // The same callback returns an album detail or a track detail depending on what the column
        // holds, as ids 201 and 202 show.
        assertTrue(next() instanceof ColumnDetailAlbum);
        async(AudioContentServer.COLUMN_DETAIL, params("id", "202"), new ColumnDetailCallback(dataCallBack));
        assertTrue(next() instanceof ColumnDetailTrack);

        // a body that does not fit the model: 603, not an escaped Gson error
        server.addRoute("/columns/bad", p -> "{\"column_content_type\":1,\"albums\":\"none\"}");
        async("/columns/bad", params("id", "1"), new ColumnDetailCallback(dataCallBack));
        // A string where the model expects albums is reported through onError as 603.
        assertEquals(603, next());
    }
}
