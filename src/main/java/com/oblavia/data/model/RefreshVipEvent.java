package com.oblavia.data.model;

/**
 * @Description 刷新vip状态
 */

public class RefreshVipEvent {
}
