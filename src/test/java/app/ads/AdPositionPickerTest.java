/*
 * Checks AdPositionPicker's weighted choice of an ad for a position id and an ad type, using a
 * config that Gson parses into the picker's static positions field before each test. Each test
 * calls pickAd many times, then checks either the set of pos_ids seen or how often one pos_id came
 * up. Type 0 draws from every type. An unknown position, an unknown type, an empty list or a null
 * config all yield an AdInfo whose pos_id and adv are empty. hasPosition is true for a configured
 * position even when its list is empty.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.solnelia.base.ads.bean.AdInfo;
import com.solnelia.base.ads.bean.AdPosition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdPositionPickerTest {

    @Before
    public void parsePositions() {
        // Position 200402 has two type-3 ads, one with ratio 0, and two type-5 ads with ratios 2
        // and 3. Position 200410 exists but has an empty list, so presence and emptiness are
        // tested apart.
        String json = "{\"interval\":30,\"enabled\":true,\"pos\":{"
                + "\"200402\":{\"position\":[{\"ad_type\":3,\"type_ratio\":1,\"pos_id\":\"inter-a\"},"
                + "{\"ad_type\":3,\"type_ratio\":0,\"pos_id\":\"inter-never\"},"
                + "{\"ad_type\":5,\"type_ratio\":2,\"pos_id\":\"native-a\"},"
                + "{\"ad_type\":5,\"type_ratio\":3,\"pos_id\":\"native-b\"}]},"
                + "\"200410\":{\"position\":[]}}}";
        // Parsed again before every test because two tests set positions to null.
        AdPositionPicker.positions = new Gson().fromJson(json, AdPosition.class);
    }

    @Test
    public void picksOnlyAdsOfTheTypeAndNeverARatioZeroAd() {
        Set<String> picked = new HashSet<>();
        // With 200 draws, a drawable ad is all but certain to appear; comparing the whole set
        // shows that inter-never, with ratio 0, was not drawn in any of them.
        for (int i = 0; i < 200; i++) picked.add(AdPositionPicker.pickAd("200402", 3).getPos_id());
        assertEquals(Set.of("inter-a"), picked);
        picked.clear();
        for (int i = 0; i < 200; i++) picked.add(AdPositionPicker.pickAd("200402", 5).getPos_id());
        assertEquals(Set.of("native-a", "native-b"), picked);
        picked.clear();
        // Type 0 takes ads of every type, but the ratio-0 ad is still left out.
        for (int i = 0; i < 300; i++) picked.add(AdPositionPicker.pickAd("200402", 0).getPos_id());
        assertEquals(Set.of("inter-a", "native-a", "native-b"), picked);
    }

    @Test
    public void weightsFollowTheTypeRatio() {
        int nativeB = 0;
        for (int i = 0; i < 5000; i++) if (AdPositionPicker.pickAd("200402", 5).getPos_id().equals("native-b")) nativeB++;
        // native-b has 3 of the total ratio 2+3=5, so about 3000 of 5000 are expected. The
        // standard deviation is sqrt(5000*0.6*0.4), about 35, so the band of ±300 allows close to
        // nine of them.
        assertTrue("native-b (ratio 3 of 5) picked " + nativeB + " of 5000", nativeB > 2700 && nativeB < 3300);
    }

    @Test
    public void unknownPositionTypeOrEmptyListGivesTheEmptyAd() {
        // An unknown position, a type with no ads, and a position with an empty list.
        for (AdInfo info : new AdInfo[] {AdPositionPicker.pickAd("999999", 0), AdPositionPicker.pickAd("200402", 7),
                AdPositionPicker.pickAd("200410", 0)}) {
            assertEquals("", info.getPos_id());
            assertEquals("", info.getAdv());
        }
        // A null config also yields the empty ad rather than throwing.
        AdPositionPicker.positions = null;
        assertEquals("", AdPositionPicker.pickAd("200402", 3).getPos_id());
    }

    @Test
    public void hasPositionTellsConfiguredPositions() {
        // 200410 counts as present although its list is empty.
        assertTrue(AdPositionPicker.hasPosition("200410"));
        assertFalse(AdPositionPicker.hasPosition("200405"));
        AdPositionPicker.positions = null;
        assertFalse(AdPositionPicker.hasPosition("200402"));
    }
}
