package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseEntity;

/**
 * Event: an apk was installed, so the download list refreshes.
 */
public class InstallApkSuccessEvent extends BaseEntity {
}
