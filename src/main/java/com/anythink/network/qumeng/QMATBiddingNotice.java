/*
 * Reports the outcome of an AnyThink client-side auction back to the Qumeng ad object. A win sends
 * the rounded second price through winNotice. A loss maps AnyThink's reason code and winning
 * network id to Qumeng's codes and sends them, with the rounded winning price, through lossNotice.
 * Each notice nulls the ad object afterwards, so only the first win or loss call reaches the SDK.
 */
package com.anythink.network.qumeng;

import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.Map;

public class QMATBiddingNotice implements ATBiddingNotice {
    private static final String TAG = "QMATBiddingNotice";
    // 广告源
    public static final String OTHER = "other";
    public static final String TIMEOUT_FILTER = "104";
    public static final String COMPETE_FILTER = "103";
    public static final String BLACKLIST_FILTER = "102";//黑名单
    public static final String PRICE_LOW = "101";//价格低
    public static final String PRICE_FILTER = "100";//价格低于设置的 底价

    public static final String QUMENG = "qumeng";
    public static final String SIGMOB = "sigmob";
    public static final String CSJ = "toutiao";
    public static final String GDT = "gdt";
    public static final String BAIDU = "baidu";
    public static final String KUAISHOU = "kuaishou";
    public static final String JINGDONG = "jingdong";
    public static final String XIAOMI = "xiaomi";
    public static final String VIVO = "vivo";
    public static final String OPPO = "oppo";
    public static final String ZS = "zs";

    IMultiAdObject adObject;

    public QMATBiddingNotice(IMultiAdObject adObject) {
        this.adObject = adObject;
    }

    @Override
    public void notifyBidWin(double costPrice, double secondPrice, Map<String, Object> extra) {
        if (adObject != null) {
            // Prices are in RMB cents, as getNoticePriceCurrency declares, and Math.round rounds
            // half up: 152.5 becomes 153 and 152.4 becomes 152.
            int roundedSecondPrice = (int) Math.round(secondPrice);// 整型化

            if (ATSDK.isNetworkLogDebug()) {
                Log.i(TAG, "notifyBidWin : second price: " + roundedSecondPrice);
            }

            adObject.winNotice(roundedSecondPrice);
            adObject = null;
        }
    }

    @Override
    public void notifyBidLoss(String lossReason, double mediumPriceCent, Map<String, Object> extra) {

        if (adObject != null) {

            // Any lossReason other than "2" or "5", including "102" and "103", is reported as
            // "101".
            String qmLossReason = "101";

            switch (lossReason) {
                case "2":
                    qmLossReason = "104";
                    break;
                case "5":
                    qmLossReason = "1001";
                    break;
                case "102":
                case "103":
                default:
                    qmLossReason = "101";
                    break;
            }

            String winnerBidder = OTHER;

            // A missing adn_id gives -1. Ids 1 and 2 report the winner as "qumeng" and 3 as "zs";
            // any other id leaves "other".
            int mediationNetwork = ATInitMediation.getIntFromMap(extra, "adn_id", -1);

            switch (mediationNetwork) {
                case 1:
                case 2:
                    winnerBidder = QUMENG;
                    break;
                case 3:
                    winnerBidder = ZS;
                    break;
            }

            // mediumPriceCent is the winning price, rounded the same way as in notifyBidWin.
            int winPrice = (int) Math.round(mediumPriceCent); // 整型化


            if (ATSDK.isNetworkLogDebug()) {
                Log.i(TAG, "notifyBidLoss : win price: " + winPrice + ", lossReason: " + qmLossReason + ", winnerBidder: " + winnerBidder);
            }

            adObject.lossNotice(winPrice, qmLossReason, winnerBidder);
            adObject = null;
        }

    }

    @Override
    public void notifyBidDisplay(boolean isWin, double secondPriceCent) {
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }
}
