/*
 * One statistics entry with a running sum count and its own process.
 */
package com.oblavia.hunger.data.entity;

public  interface ICell {
    /**
     * Shared constant of 2; implementations may use it in getDefinitionValues.
     */
    int DEFINITION_VALUES=2;
    StatisticsEntity getData();
    long getSumCount();
    int getDefinitionValues();
    ICellProcess  process();

}
