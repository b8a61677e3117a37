package com.oblavia.hunger.data.entity;

/**
 * A cell holding one statistics record. Loading it writes the record to the statistics store;
 * getSumCount counts the writes.
 */
class StatisticsCell implements ICell {

    private final StatisticsEntity data;
    private long sumCount;
    private final ICellProcess process = new ICellProcess() {

        private boolean stop;

        /**
         * Writes the record unless the cell was stopped or cancelled.
         */
        @Override
        public void load() {
            if (stop) {
                return;
            }
            StatisticsOpen.getStatistics().insertOne(StatisticsCell.this);
            sumCount++;
        }

        @Override
        public void stop() {
            stop = true;
        }

        @Override
        public void cancel() {
            stop = true;
        }

        @Override
        public boolean isStop() {
            return stop;
        }
    };

    private StatisticsCell(StatisticsEntity data) {
        this.data = data;
    }

    static ICell createDefaultParameter(StatisticsEntity entity) {
        return new StatisticsCell(entity);
    }

    @Override
    public StatisticsEntity getData() {
        return data;
    }

    @Override
    public long getSumCount() {
        return sumCount;
    }

    @Override
    public int getDefinitionValues() {
        return DEFINITION_VALUES;
    }

    @Override
    public ICellProcess process() {
        return process;
    }
}
