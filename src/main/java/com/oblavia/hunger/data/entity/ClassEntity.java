package com.oblavia.hunger.data.entity;

/**
 * An ad's module_url parsed as JSON: the target class name and its typed parameters, the same
 * shape as BaseAdEntity.AdClass, e.g. {"className": "...VipActivity", "paramter": [{"type",
 * "typeKey", "typeValue"}]}.
 */
public class ClassEntity extends BaseAdEntity.AdClass {
}
