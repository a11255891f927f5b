package com.altemex.sim.common.service.alartservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;

import com.altemex.client.SpeechSynthesizer;
import com.altemex.client.SpeechUnderstander;
import com.altemex.sim.SpeakerHost;
import com.altemex.sim.cmd.base.CmdManager;
import com.altemex.sim.cmd.base.CmdType;
import com.altemex.sim.common.service.alartservice.db.TaskContract;
import com.altemex.sim.http.agent.AgentTrigger;
import com.altemex.sim.im.ServiceType;
import com.altemex.sim.im.VoiceIM;
import com.altemex.sim.im.alert.AlertData;
import com.altemex.sim.im.alert.AlertType;
import com.altemex.sim.im.alert.IAlertService;
import com.altemex.sim.scene.SceneConfig;
import com.altemex.sim.taskmanager.TaskInfo;
import com.altemex.sim.taskmanager.TaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Alarms and reminders by voice, stored, scheduled with AlarmManager, ringing, stopped and
 * cancelled; the alert service API.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReminderTest {
    private static final TimeZone ZONE = TimeZone.getDefault();
    private final List<MediaPlayer> players = new ArrayList<>();
    private VoiceIM voiceIM;
    private IAlertService alerts;
    private Context app;

    @Before
    public void start() {
        // A new app process: the scene flags as loaded (HCC-only mode clears them for the process).
        SceneConfig.restrictedMode = false;
        SceneConfig.baseEnabled = SceneConfig.alertEnabled = SceneConfig.chatEnabled = SceneConfig.voiceEnabled = true;
        // A device in the zone the code assumes (LocationHelper: GMT+8).
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        // What the device's media stack knows of alarm_ring.wav: 600 ms, prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        voiceIM = SpeakerHost.start(new SpeakerHost.Events(false));
        alerts = (IAlertService) voiceIM.getService(ServiceType.ALERT_SERVICE);
        app = RuntimeEnvironment.getApplication();
        settle();
    }

    @After
    public void stop() {
        CmdManager.getInstacne().excuteCmd(CmdType.IM_INTERRUPT);
        settle();
        voiceIM.onDestory();
        TimeZone.setDefault(ZONE);
    }

    private static boolean until(Callable<Boolean> condition, long ms) {
        return SpeakerHost.runFor(() -> {
            SpeakerHost.runStartedServices();
            return condition.call();
        }, ms);
    }

    /** Runs the device until nothing more is said for a while. */
    private void settle() {
        final int[] last = {-1};
        final long[] since = {0};
        until(() -> {
            int n = SpeechSynthesizer.getSpokenTexts().size();
            if (n != last[0]) {
                last[0] = n;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 500;
        }, 20000);
    }

    /** The wake word, then the request; what the speaker answers. */
    private List<String> ask(String said) {
        SpeechUnderstander.say("你好音箱");
        settle();
        int from = SpeechSynthesizer.getSpokenTexts().size();
        SpeechUnderstander.say(said);
        until(() -> SpeakerHost.spokenSince(from).size() > 0, 10000);
        settle();
        return new ArrayList<>(SpeakerHost.spokenSince(from));
    }

    private static long at(int dayOffset, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The alarm the service set (not the 5-minute repeating one), or null. */
    private PendingIntent alarmAt(long time) {
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            if (alarm.getIntervalMs() == 0 && alarm.getTriggerAtMs() == time) {
                return alarm.operation;
            }
        }
        return null;
    }

    /** "domain status trigger description" of each stored task with its trigger. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        Cursor c = app.getContentResolver().query(TaskContract.triggerTaskUri, null, null, null, null);
        while (c.moveToNext()) {
            rows.add(c.getInt(c.getColumnIndexOrThrow("infor_domain")) + " " + c.getInt(c.getColumnIndexOrThrow("status"))
                    + " " + c.getLong(c.getColumnIndexOrThrow("trigger")) + " " + c.getString(c.getColumnIndexOrThrow("description")));
        }
        c.close();
        return rows;
    }

    @Test
    public void alarmAndReminderAreStoredScheduledRingAndStop() throws Exception {
        long seven = at(1, 7);
        assertEquals(Arrays.asList("好的，已为你设置明天07点00分的闹钟"), ask("明天早上7点叫我起床"));
        long three = at(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 15 ? 0 : 1, 15);
        List<String> said = ask("下午3点提醒我给妈妈打电话");
        assertEquals(1, said.size());
        assertTrue(said.get(0), said.get(0).matches("好的，(今天|明天)15点00分提醒你给妈妈打电话"));
        assertEquals(Arrays.asList("16 0 " + seven + " null", "17 0 " + three + " 给妈妈打电话"), rows());
        // One alarm, for the earlier of the two.
        assertNotNull(alarmAt(Math.min(seven, three)));
        assertNull(alarmAt(Math.max(seven, three)));

        // The reminder's time comes: tone, then its content is spoken; the alarm is set for 7:00.
        int from = SpeechSynthesizer.getSpokenTexts().size();
        alarmAt(three).send();
        until(() -> alarmAt(seven) != null, 10000);
        settle();
        List<String> spoken = SpeakerHost.spokenSince(from);
        assertEquals(1, spoken.size());
        assertTrue(spoken.get(0), spoken.get(0).matches("现在是.*，你有1个提醒：给妈妈打电话。"));
        assertTrue(rows().contains("17 2 " + three + " 给妈妈打电话"));
        assertFalse(alerts.isAlerting());

        // 7:00: the alarm is announced and the ring plays until "stop the alarm".
        from = SpeechSynthesizer.getSpokenTexts().size();
        PendingIntent seven1 = alarmAt(seven);
        seven1.send();
        until(() -> !players.isEmpty() && shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED, 10000);
        assertTrue(SpeakerHost.spokenSince(from).get(0).matches("现在是.*，你有1个闹钟到时间了"));
        assertTrue(players.get(0).isLooping());
        assertTrue(alerts.isAlerting());
        SpeechUnderstander.say("关闭闹钟");
        assertTrue(until(() -> !alerts.isAlerting() && shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.END, 10000));

        // Rung again, the wake word stops it and the speaker listens.
        seven1.send();
        until(() -> players.size() == 2 && shadowOf(players.get(1)).getState() == ShadowMediaPlayer.State.STARTED, 10000);
        SpeechUnderstander.say("你好音箱");
        assertTrue(until(() -> !alerts.isAlerting() && shadowOf(players.get(1)).getState() == ShadowMediaPlayer.State.END, 10000));
    }

    @Test
    public void cancelRemovesTheReminderMadeWithinAMinute() {
        ask("下午3点提醒我给妈妈打电话");
        List<String> said = ask("取消提醒");
        assertTrue(said.toString(), said.size() == 1 && said.get(0).matches("好的，已取消(今天|明天)15点00分给妈妈打电话的提醒"));
        until(() -> alarmAt(at(0, 15)) == null && alarmAt(at(1, 15)) == null, 5000);
        assertTrue(rows().isEmpty());
        assertNull(alarmAt(at(0, 15)));
        assertNull(alarmAt(at(1, 15)));
        // "Cancel the alarm" reaches the same reminder cancel (the NLU's one remove code), which
        // takes only a reminder.
        ask("明天早上7点叫我起床");
        assertEquals(Arrays.asList("没有可以取消的闹钟或提醒"), ask("取消闹钟"));
        assertEquals(1, rows().size());
    }

    @Test
    public void aPastOrMissingTimeGetsTheCodesReply() {
        assertEquals(Arrays.asList("好的，已为你设置今天00点00分的闹钟"), ask("今天0点叫我起床"));
        // Stored as said; the service finds it missed (status 3) and sets no alarm for it.
        List<String> missed = Arrays.asList("16 3 " + at(0, 0) + " null");
        until(() -> rows().equals(missed), 5000);
        assertEquals(missed, rows());
        assertNull(alarmAt(at(0, 0)));
        // No time: the alarm answer asks for one.
        assertEquals(Arrays.asList("好的，你想定几点的闹钟？"), ask("设个闹钟"));
    }

    @Test
    public void aDailyAlarmThatIsDueMovesToItsNextDay() {
        // Voice and the service API store one-shot rules ("off;<ms>"); a daily rule's due trigger
        // is moved on by the service (at its start, a store change, a time or date change).
        long due = System.currentTimeMillis() / 1000 * 1000 - 60000;
        AgentTrigger trigger = new AgentTrigger(-1, "daily", due, 0, null, due, due, "day;" + due, 0L);
        TaskManager.getInstance().addTask(app, new TaskInfo("daily", "u", null, 1, 16, 1, trigger, 0,
                System.currentTimeMillis(), "d"));
        long next = due + 24 * 3600000L;
        until(() -> alarmAt(next) != null, 10000);
        assertNotNull(alarmAt(next));
        assertEquals(Arrays.asList("16 0 " + next + " null"), rows());
    }

    @Test
    public void aRingStoppedWhilePreparingOrFailingEndsTheAlert() throws Exception {
        ask("明天早上7点叫我起床");
        // Slow to prepare: "stop the alarm" meanwhile, and the ring never starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 2000));
        PendingIntent seven = SpeakerHost.fireNextAlarm();
        until(() -> !players.isEmpty(), 10000);
        SpeechUnderstander.say("关闭闹钟");
        until(() -> !alerts.isAlerting(), 10000);
        until(() -> false, 3000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // A ring that fails ends the alert by itself.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(600, 0);
            info.scheduleErrorAtOffset(100, 1, 0);
            return info;
        });
        seven.send();
        until(() -> players.size() == 2 && !alerts.isAlerting(), 10000);
        assertFalse(alerts.isAlerting());
    }

    /** The alert service API. */
    @Test
    public void alertServiceAddsQueriesUpdatesAndDeletes() {
        AtomicInteger changes = new AtomicInteger();
        alerts.setAlertListener(changes::incrementAndGet);
        int from = SpeechSynthesizer.getSpokenTexts().size();
        AlertData data = new AlertData();
        data.setContent("开会");
        data.setTriggerTime(at(1, 10));
        data.setType(AlertType.REMINDER);
        assertTrue(alerts.add(data));
        until(() -> changes.get() == 1 && alarmAt(at(1, 10)) != null, 5000);
        AlertData stored = alerts.getAllAlertData().get(0);
        assertEquals("开会 REMINDER " + at(1, 10), stored.getContent() + " " + stored.getType() + " " + stored.getTriggerTime());

        stored.setTriggerTime(at(1, 11));
        stored.setContent("开会了");
        assertTrue(alerts.update(stored));
        until(() -> changes.get() == 2 && alarmAt(at(1, 11)) != null, 5000);
        AlertData updated = alerts.getLatestAlertData();
        assertEquals("开会了 " + at(1, 11), updated.getContent() + " " + updated.getTriggerTime());

        assertTrue(alerts.delete(stored.getTaskId()));
        until(() -> changes.get() == 3 && alarmAt(at(1, 11)) == null, 5000);
        assertNull(alerts.getAllAlertData());
        assertNull(alarmAt(at(1, 11)));
        settle();
        assertEquals(Arrays.asList("好的，已为你设置明天10点00分的闹钟", "好的，已改到明天11点00分"), SpeakerHost.spokenSince(from));
    }
}
