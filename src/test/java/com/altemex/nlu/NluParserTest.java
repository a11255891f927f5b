/*
 * Feeds text through RuleNlu at a fixed clock and then through NluParser. It checks that each
 * service comes out with its own intent and result types: music, audio, alarm, reminder, stock,
 * settings and general answers, plus an error for unknown speech. It also parses hand-written
 * payloads, one for a chat service and one with no service, and asks GsonTypeResolver directly
 * about a known and an unknown service.
 */
package com.altemex.nlu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altemex.nlu.scheme.AlarmIntent;
import com.altemex.nlu.scheme.AudioIntent;
import com.altemex.nlu.scheme.AudioResult;
import com.altemex.nlu.scheme.Intent;
import com.altemex.nlu.scheme.MusicIntent;
import com.altemex.nlu.scheme.MusicResult;
import com.altemex.nlu.scheme.NLU;
import com.altemex.nlu.scheme.ReminderIntent;
import com.altemex.nlu.scheme.SettingExtIntent;
import com.altemex.nlu.scheme.SettingIntent;
import com.altemex.nlu.scheme.StockIntent;
import com.altemex.nlu.scheme.StockResult;
import com.altemex.sdk.RuleNlu;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.junit.Test;

public class NluParserTest {
    private final NluParser parser = new NluParser.Builder().build();

    private <T extends NLU> T said(String text) throws Exception {
        // Pins the clock to 10:00 on a fixed day in the default time zone, so relative times
        // resolve the same on every run: 7 in the morning has already passed and lands on the next
        // day, while 3 in the afternoon stays on that day.
        long now = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-05-06 10:00").getTime();
        return parser.parse(RuleNlu.getDefault().understand(text, now));
    }

    /**
     * Reads the first of the device operations and throws when the list is empty.
     */
    private static SettingIntent firstOperation(NLU<SettingExtIntent, ?> nlu) {
        return nlu.getSemantic().getIntent().getOperations().get(0);
    }

    @Test
    public void parsesEachServiceIntoItsTypes() throws Exception {
        // said infers its type from the assignment; because of erasure, the type arguments are
        // checked only when a getter's value is used as that type.
        NLU<MusicIntent, MusicResult> song = said("播放周杰伦的晴天");
        assertEquals("SEARCH_SONG", song.getCode());
        assertEquals("晴天", song.getSemantic().getIntent().getSong());
        assertEquals("周杰伦", song.getSemantic().getIntent().getArtist());
        assertEquals("XIA_MI", song.getData().getResult().getSource());

        NLU<AudioIntent, AudioResult> episode = said("我要听三国演义第3集");
        assertEquals("3", episode.getSemantic().getIntent().getEpisode());
        assertEquals("三国演义", episode.getSemantic().getIntent().getName());
        assertEquals("0", episode.getData().getResult().getTotal());

        NLU<AlarmIntent, ?> alarm = said("每天早上7点叫我起床");
        assertEquals("ALARM_SET", alarm.getCode());
        assertEquals("2026-05-07", alarm.getSemantic().getIntent().getDate());
        assertEquals("07:00:00", alarm.getSemantic().getIntent().getTime());
        assertEquals("DAY", alarm.getSemantic().getIntent().getRepeatDate());

        NLU<ReminderIntent, ?> reminder = said("下午3点提醒我给妈妈打电话");
        assertEquals("2026-05-06 15:00:00", reminder.getSemantic().getIntent().getDateTime());
        assertEquals("给妈妈打电话", reminder.getSemantic().getIntent().getContent());
        assertEquals("time", reminder.getSemantic().getIntent().getTriggerType());

        NLU<StockIntent, StockResult> stock = said("平安银行的股票");
        assertEquals("11.52", stock.getData().getResult().getCurrentPrice());
        assertEquals("2.04", stock.getData().getResult().getChangeRate());

        NLU<SettingIntent, ?> volume = said("音量调到五");
        assertEquals("ACT_SET", volume.getSemantic().getIntent().getOperator());
        assertEquals("5", volume.getSemantic().getIntent().getValue());

        // Local music, air conditioning and lights all arrive as SettingExtIntent, with the value
        // or room on the first operation.
        assertEquals("SOURCE_LOCAL", firstOperation(said("播放本地音乐")).getValue());
        assertEquals("26", firstOperation(said("把空调调到26度")).getValue());
        assertEquals("客厅", firstOperation(said("打开客厅的灯")).getRoom());

        NLU<?, ?> weather = said("北京明天天气怎么样");
        assertTrue(weather.getGeneral().getText(), weather.getGeneral().getText().startsWith("北京明天"));
        NLU<?, ?> joke = said("讲个笑话");
        assertEquals("joy", joke.getGeneral().getStyle());
        // The arithmetic answer comes back as general text.
        assertEquals("3加5等于8", said("三加五等于几").getGeneral().getText());
        NLU<?, ?> unknown = said("啦啦啦");
        assertEquals("cn.gardario.error", unknown.getService());
        assertEquals("我没有听懂，请再说一遍", unknown.getGeneral().getText());
    }

    @Test
    public void tvChatAndServicelessPayloadsParse() throws Exception {
        // The TV service carries operations like every other device.
        assertEquals("ACT_OPEN", firstOperation(said("打开电视")).getOperator());

        NLU<?, ?> chat = parser.parse("{\"rc\":0,\"service\":\"cn.gardario.chat\",\"code\":\"GREET\","
                + "\"semantic\":{\"intent\":{\"q\":1}},\"data\":{\"result\":{}},\"general\":{\"text\":\"你好\"}}");
        assertEquals("你好", chat.getGeneral().getText());
        // A payload without a service parses to an intent of type Intent.NullIntent instead of
        // failing.
        NLU<?, ?> bare = parser.parse("{\"rc\":0,\"semantic\":{\"intent\":{\"q\":1}},\"data\":{\"result\":{}}}");
        assertTrue(bare.getSemantic().getIntent() instanceof Intent.NullIntent);

        Map<String, Type> types = new ServiceTypes.DefaultServiceTypes().getServiceTypes();
        GsonTypeResolver resolver = new GsonTypeResolver(types);
        // The resolver is given a Gson before it resolves anything; a service missing from the
        // default map resolves to null.
        resolver.setGson(new com.google.gson.Gson());
        assertEquals(ServiceTypes.STOCK, resolver.resolveType("{\"service\":\"cn.gardario.stock\",\"code\":\"STOCK_INFO\"}"));
        assertNull(resolver.resolveType("{\"service\":\"cn.gardario.unknown\"}"));
    }
}
