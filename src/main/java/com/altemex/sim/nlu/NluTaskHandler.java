package com.altemex.sim.nlu;

import android.text.TextUtils;

import com.altemex.sim.asr.AsrResult;
import com.altemex.sim.http.adapter.NluAdapter;
import com.altemex.sim.http.agent.Action;
import com.altemex.sim.httpapi.HttpService;
import com.altemex.sim.im.SACNetwork;
import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;
import com.altemex.sim.status.StatusManager;
import com.altemex.sim.status.StatusType;
import com.altemex.sim.status.transition.TransitionTable;
import com.altemex.sim.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Base for handlers that turn a result's NLU into an Action. Subclasses decide which results they
 * take and supply the text, which is understood in place of a missing NLU.
 */
public abstract class NluTaskHandler extends NluHandler {

    @Override
    public boolean handle(AsrResult result) {
        // canHandle runs first and may set state that getNluText and configureTask read.
        if (!canHandle(result)) {
            return false;
        }

        // Without a network the result goes to nextHandler instead of being claimed.
        if (!SACNetwork.isNetWorkConnectted()) {
            return super.handle(result);
        }

        String nluText = getNluText(result);
        try {
            Action task = null;
            Timber.tag("NLU");
            Timber.d("Which is service used? - %s", NluAdapter.getDefault().getServiceTag());
            // A result without NLU has its text understood by the agent service; with no text
            // either it reports an error, and the unknown-info prompt is then played as well.
            if (result.hasNlu()) {
                long beginNlu = System.nanoTime();
                task = org.eclipse.core.internal.runtime.AdapterManager.getDefault().getAdapter(result.getNlu(), Action.class);
                long durationNlu = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - beginNlu);
                Timber.tag("NLU");
                Timber.d("Convert %s NLU to Task: %dms", nluText, durationNlu);
            } else if (!TextUtils.isEmpty(nluText)) {
                task = HttpService.createTask(nluText);
            } else {
                String nluErrorDesc = "语义服务不可用，请联系开发人员";
                ToastUtil.showText("The srs and original nlu are unavailable");
                listener.onError(nluErrorDesc);
            }
            if (task != null) {
                task = configureTask(task);
                listener.onResult(task);
            } else {
                // The prompt status comes from the transition table for NOTIFY_TTS.
                StatusType status = TransitionTable.getInstance().transit(StatusType.NOTIFY_TTS);
                StatusManager.getInstance().execute(status, ResUtil.getString(R.string.unknown_info));
            }
        } catch (Exception e) {
            ToastUtil.showText(e.getMessage());
            listener.onError(e.getMessage());
        }

        // Once past the network check this always returns true, so later handlers never see the
        // result.
        return true;
    }

    protected abstract String getNluText(AsrResult result);

    protected abstract boolean canHandle(AsrResult result);

    protected Action configureTask(Action task) {
        return task;
    }
}
