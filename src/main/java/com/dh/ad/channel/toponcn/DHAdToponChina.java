/*
 * Provides the single TopOn China channel instance; its name ends in China, so the base
 * constructor sets mMax to 0 and init never queues delayed loading.
 */
package com.dh.ad.channel.toponcn;

import com.dh.ad.channel.common.BaseAdTopon;

public class DHAdToponChina extends BaseAdTopon {

    static final DHAdToponChina INSTANCE = new DHAdToponChina();

    private DHAdToponChina() {
    }

    @Override
    public String sdkName() {
        return "DHAdToponChina";
    }

    @Override
    public String sdkVersion() {
        return "6.3.25";
    }

    public static DHAdToponChina getInstance() {
        return INSTANCE;
    }
}
