/*
 * Chooses one ad for a named position from the static positions table, using each candidate's type
 * ratio as its weight. Cases without usable data return AdInfo("", "") rather than null: no table,
 * an unknown or empty position, or a total weight of zero or less.
 */
package app.ads;

import com.solnelia.base.ads.bean.AdInfo;
import com.solnelia.base.ads.bean.AdPosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

public class AdPositionPicker {
    /**
     * Until this is set, pickAd returns the empty AdInfo and hasPosition returns false.
     */
    public static AdPosition positions;

    // Picks one ad of the position at random, weighted by its type ratio.
    public static AdInfo pickAd(String position, int adType) {
        if (positions == null || positions.getPos() == null)
            return new AdInfo("", "");
        AdPosition.AdPositionInfo positionInfo = positions.getPos().get(position);
        if (positionInfo == null || positionInfo.getPosition() == null || positionInfo.getPosition().size() == 0)
            return new AdInfo("", "");
        List<AdInfo> adInfoList;
        // adType 0 takes every ad of the position; any other value keeps only ads of that type.
        if (adType != 0 && positionInfo.getPosition() != null)
            adInfoList = positionInfo.getPosition().stream().filter(adInfo -> adInfo.getAd_type() == adType).collect(Collectors.toList());
        else if (positionInfo.getPosition() != null)
            adInfoList = positionInfo.getPosition();
        else
            adInfoList = new ArrayList<>();
        int sum = 0;
        for (AdInfo adInfo : adInfoList) {
            sum += adInfo.getType_ratio();
        }
        if (sum <= 0)
            return new AdInfo("", "");
        Random random = new Random();
        // Each ad owns a half-open interval as wide as its ratio. E.g. ratios 2, 3, 5 give sum 10,
        // and rand 0-1 picks the first ad, 2-4 the second, 5-9 the third.
        int rand = random.nextInt(sum);
        int last = 0;
        for (AdInfo adInfo : adInfoList) {
            if (last <= rand && rand < last + adInfo.getType_ratio())
                return adInfo;
            last += adInfo.getType_ratio();
        }

        return new AdInfo("", "");
    }

    public static boolean hasPosition(String position) {
        if (positions == null || positions.getPos() == null)
            return false;
        return positions.getPos().containsKey(position);
    }
}
