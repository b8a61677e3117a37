package com.oblavia.hunger.data.entity;

import com.lorrorex.util.ContextUtil;

/**
 * Public entry to the statistics store of this package.
 */
public class StatisticsOpen {

    private StatisticsOpen() {
    }

    /**
     * The process-wide statistics instance, opened on the application context at first use.
     */
    public static IStatistics getStatistics() {
        IStatistics statistics = StatisticsImp.getInstance();
        if (statistics.getDataBaseStatistics() == null) {
            synchronized (StatisticsOpen.class) {
                if (statistics.getDataBaseStatistics() == null) {
                    statistics.init(ContextUtil.getBaseContext());
                }
            }
        }
        return statistics;
    }
}
