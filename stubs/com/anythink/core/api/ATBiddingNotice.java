// Stand-in for the TopOn ad SDK (not rebuilt): how TopOn tells a bidder whether it won.
package com.anythink.core.api;

import java.util.Map;

public interface ATBiddingNotice {
    void notifyBidWin(double costPrice, double secondPrice, Map<String, Object> extra);

    void notifyBidLoss(String lossReason, double winPrice, Map<String, Object> extra);

    void notifyBidDisplay(boolean isWin, double displayPrice);

    ATAdConst.CURRENCY getNoticePriceCurrency();
}
