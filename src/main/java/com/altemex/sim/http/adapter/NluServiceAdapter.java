package com.altemex.sim.http.adapter;

import android.content.Context;

import com.altemex.nlu.scheme.NLU;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.util.InstallationId;
import com.google.gson.Gson;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Turns an {@link NLU} result into an {@link Action} through the routed NLU handlers. The session
 * id is the installation id; the action keeps the NLU as JSON text. An NLU with no route gives
 * null.
 */
final class NluServiceAdapter implements IAdapterFactory {
  private final Context context;
  private final Gson gson = new Gson();

  NluServiceAdapter(Context context) {
    this.context = context;
  }

  @Override
  public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
    if (!(adaptableObject instanceof NLU) || adapterType != Action.class) {
      return null;
    }
    NLU nlu = (NLU) adaptableObject;
    ServiceInfoImpl reply = NluHandler.dispatch(nlu, InstallationId.getInstallationId(context));
    if (reply == null) {
      return null;
    }
    reply.setText(gson.toJson(nlu));
    return adapterType.cast(reply);
  }

  @Override
  public Class<?>[] getAdapterList() {
    return new Class<?>[]{Action.class};
  }
}
