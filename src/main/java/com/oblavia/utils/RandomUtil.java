/*
 * Returns a random int from min to max inclusive; for example, 3 and 5 give 3, 4 or 5.
 */
package com.oblavia.utils;

import java.util.Random;

/**
 * 随机的工具类
 */
public class RandomUtil {

    /** 获取一个不小于min的随机数**/
    public static int getRandom(int min,int max){

        Random r = new Random();
        int a = r.nextInt(max-min+1) + min;
        System.out.println(a);
        return a;
    }
}
