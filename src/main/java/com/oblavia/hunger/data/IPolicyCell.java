/*
 * Controller exposing an integer level, with preset values 0, 1000 and 1000000.
 */
package com.oblavia.hunger.data;

import com.oblavia.hunger.helper.IController;

/**
 * 对应的视图模型
 */
public interface IPolicyCell extends IController {
    int DEFUALT = 0;
    int MID = 1000;
    int SUPER_HIGHT = 1000000;
    int level();

}
