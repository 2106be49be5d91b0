package cn.belrafen.cinema;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.advertise.playerAdvertise.AdUtils;

/**
 * Signing in a user who is shown ads (seed user 10061, abroad) starts the player's ad
 * positions; the ad stand-in serves none, so the covers show none and the film plays on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theAdPositionsAreAskedForAndNoAdIsServed() throws Exception {
        StartTest.signIn(StartTest.backend, "13800000061");
        List<String> asked = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 30000; asked.size() < 4 && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            asked.clear();
            for (JsonElement e : StartTest.backend.list("ad_requests")) {
                asked.add(e.getAsString());
            }
        }
        assertTrue(asked.toString(), asked.contains(AdUtils.START) && asked.contains(AdUtils.PLAYING)
                && asked.contains(AdUtils.PAUSE) && asked.contains(AdUtils.END));
        // none served: the player's covers show none and the film plays on
        assertFalse(AdUtils.Companion.getInstance().isHaveStartAd());
        assertFalse(AdUtils.Companion.getInstance().isHavePauseAd());
    }
}
