package com.altemex.sim.http.support.adapter;

import com.altemex.sim.http.agent.AgentTrigger;
import com.altemex.sim.http.agent.AlarmAction;

import org.eclipse.core.runtime.IAdapterFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns an {@link AlarmAction} into the {@link AgentTrigger} the alert service stores. Times are
 * read as "yyyy-MM-dd HH:mm:ss"; the repeat rule is the repeat name and the start time, e.g.
 * "off;1418383320000". An action whose start time cannot be read gives null.
 */
public class HandlerAdapter implements IAdapterFactory {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    @Override
    public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
        if (!(adaptableObject instanceof AlarmAction) || adapterType != AgentTrigger.class) {
            return null;
        }
        AlarmAction action = (AlarmAction) adaptableObject;
        long start = parseTime(action.getStartTime());
        if (start < 0) {
            return null;
        }
        long end = parseTime(action.getEndTime());
        String description = action.getContent() != null ? action.getContent() : action.getTitle();
        return adapterType.cast(new AgentTrigger(-1, null, start, 0, description, start, end,
                action.getRepeat() + ";" + start, 0L));
    }

    @Override
    public Class<?>[] getAdapterList() {
        return new Class<?>[]{AgentTrigger.class};
    }

    /**
     * -1 for a missing or unreadable time.
     */
    private static long parseTime(String time) {
        if (time == null) {
            return -1;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINESE).parse(time.trim()).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
