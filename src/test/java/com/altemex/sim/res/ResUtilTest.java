package com.altemex.sim.res;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResUtilTest {

    @Test
    public void assetsAreCopiedAndParsed() {
        // A device creates the files dir with the app; Robolectric's sandbox does not.
        RuntimeEnvironment.getApplication().getFilesDir().mkdirs();
        ResUtil.initContext(RuntimeEnvironment.getApplication());
        ResUtil.init(true);

        assertTrue(new File(ResUtil.getAssetsResFilePath("strings.xml")).isFile());
        assertEquals("我没有听懂，请再说一遍", ResUtil.getString(R.string.unknown_info));
        assertEquals("我没有听懂，请再说一遍", ResUtil.getString("unknown_info"));
        assertArrayEquals(new String[] {"你好音箱"}, ResUtil.getStringArray(R.array.wakeup_name));
        // Items written on one line, with no white space between them, are all kept.
        assertArrayEquals(new String[] {"嗯嗯", "啊啊", "哦哦", "呃呃", "那个"},
                ResUtil.getStringArray(R.array.invalid_word));
        assertEquals(9, ResUtil.getStringArray(R.array.wakeup_command).length);
    }
}
