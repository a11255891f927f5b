/*
 * Wraps a Retrofit proxy over the agent service. The builder only collects the context, app key
 * and endpoint. The constructor reads the installation id once and creates the proxy, so every
 * later request sends the same key and id. query blocks while the task is posted, then turns the
 * reply's action and domain into an ActionDomain and fills a ServiceInfoImpl from the reply.
 * getSongById passes the song back as the service returns it.
 */
package com.altemex.sim.http.client;

import android.content.Context;

import com.altemex.sim.http.adapter.ServiceInfoImpl;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.http.agent.ActionDomain;
import com.altemex.sim.http.agent.MusicData2;
import com.altemex.sim.http.agent.RequestError;
import com.altemex.sim.http.bean.AgentRequest;
import com.altemex.sim.util.InstallationId;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Client of the agent REST service at the endpoint given to the builder. A text becomes an
 * {@link Action} (POST {endpoint}/task); a song id and source give the song
 * (GET {endpoint}/song). Requests carry the app key and the installation id; every failure is
 * thrown as {@link RequestError}.
 */
public class SpeechClient {

    private final AgentService service;
    private final String appKey;
    private final String udid;

    /**
     * The installation id comes from builder.context here, once, and is kept for the life of this
     * client.
     */
    private SpeechClient(Builder builder) {
        appKey = builder.appKey;
        udid = InstallationId.getInstallationId(builder.context);
        service = new RestAdapter.Builder()
                .setEndpoint(builder.endpoint)
                .setClient(new OkClient(new OkHttpClient()))
                .build()
                .create(AgentService.class);
    }

    /**
     * The reply's action and domain pick the ActionDomain that parses its payload.
     */
    public Action query(String text) {
        AgentRequest reply;
        // Retrofit 1 interface methods that return a value run synchronously, so this call holds
        // the calling thread until the reply is read and converted.
        try {
            reply = service.createTask(appKey, udid, text);
        } catch (RetrofitError e) {
            throw new RequestError(e);
        }
        ActionDomain domain = new ActionDomain.Builder().action(reply.getAction())
                .domain(reply.getDomain()).build();
        ServiceInfoImpl action = new ServiceInfoImpl();
        // The names cross over: the reply's text becomes the summary, and its nlu becomes the
        // text.
        action.setSummary(reply.getText());
        action.setText(reply.getNlu());
        action.setDetail(domain);
        // The detail is set before parse runs, and parse's result becomes the source. Which
        // payload parse reads depends on the domain built above.
        action.setSource(domain.parse(reply));
        return action;
    }

    public MusicData2.Music2 getSongById(String id, String source) {
        try {
            return service.getSong(appKey, udid, id, source);
        } catch (RetrofitError e) {
            throw new RequestError(e);
        }
    }

    /**
     * Paths are relative to the builder's endpoint. createTask sends its three values as a
     * form-encoded body, while getSong puts all four in the query string.
     */
    interface AgentService {
        @FormUrlEncoded
        @POST("/task")
        AgentRequest createTask(@Field("appkey") String appKey, @Field("udid") String udid,
                                @Field("text") String text);

        @GET("/song")
        MusicData2.Music2 getSong(@Query("appkey") String appKey, @Query("udid") String udid,
                                  @Query("id") String id, @Query("source") String source);
    }

    /**
     * No field has a default and build checks none of them. Whatever is set, null included, goes
     * straight to the constructor.
     */
    public static final class Builder {
        private Context context;
        private String appKey;
        private String endpoint;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public SpeechClient build() {
            return new SpeechClient(this);
        }
    }
}
