/*
 * Checks under Robolectric how the China TopOn reward listener reports to mCallback. A close with
 * no reward gives ret 5, code 1 "closed", and repeated rewards give a single code 0 "reward". The
 * close that follows a reward adds nothing.
 */
package com.dh.ad.channel.common;

import static org.junit.Assert.assertEquals;

import com.anythink.core.api.ATAdInfo;
import com.dh.ad.channel.toponcn.DHAdToponChina;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseAdToponTest {
    @Test
    public void closingWithoutRewardFailsAndRewardCountsOncePerShowing() {
        BaseAdTopon ad = DHAdToponChina.getInstance();
        List<String> results = new ArrayList<>();
        ad.mCallback = (ret, code, msg) -> results.add(ret + "/" + code + "/" + msg);
        ATAdInfo info = new ATAdInfo();
        ad.rewardVideoListener.onRewardedVideoAdClosed(info);
        ad.rewardVideoListener.onReward(info);
        ad.rewardVideoListener.onReward(info);
        // This close follows the rewards, so it adds nothing; the close after it counts as a
        // showing without a reward.
        ad.rewardVideoListener.onRewardedVideoAdClosed(info);
        ad.rewardVideoListener.onRewardedVideoAdClosed(info);
        assertEquals(Arrays.asList("5/1/closed", "5/0/reward", "5/1/closed"), results);
    }
}
