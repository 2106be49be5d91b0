package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.belrafen.cinema.activity.PersonCenterActivity;
import cn.belrafen.cinema.utils.IntentUtil;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The personal centre (job 17): the user icon opens it, showing the signed-in user from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonCenterTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void personalCentreShowsTheUser() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // as the home title's, the new arrivals' and the narration tab's user icons do
        IntentUtil.INSTANCE.jumpPersonCenterActivity(main);
        Activity centre = StartTest.runUntilIdle(main);
        assertEquals(PersonCenterActivity.class, centre.getClass());
        StartTest.show(centre, "person_center.png");
        List<String> texts = StartTest.texts(centre);
        assertTrue(texts.toString(), texts.contains("影迷阿远"));
        // the page's blocks show at phone size: the header, the VIP card, the common functions, scan and messages
        StartTest.assertShown(centre.getWindow().getDecorView(), R.id.fragment_personal_center_title_content,
                R.id.view_personal_center_title_content_name, R.id.fragment_personal_center_vip_renew_layout,
                R.id.fragment_personal_center_common_fun_layout, R.id.fragment_personal_center_scan_icon, R.id.fragment_personal_center_msg_icon);
        assertTrue(texts.toString(), texts.contains("扫一扫") && texts.contains("消息"));
        // the settings list (设置 ahead of the server's rows) shows inside the page's scroll
        StartTest.assertShown(centre.getWindow().getDecorView(), R.id.fragment_personal_center_setting_list, R.id.personal_setting_item);
        assertTrue(texts.toString(), texts.contains("设置") && texts.contains("联系我们"));
    }
}
