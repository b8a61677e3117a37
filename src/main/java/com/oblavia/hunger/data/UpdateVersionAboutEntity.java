/*
 * Adds no members to UpdateVersionEntity; only its own type differs.
 */
package com.oblavia.hunger.data;

public class UpdateVersionAboutEntity extends UpdateVersionEntity{
}
