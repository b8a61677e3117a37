/*
 * Adds no fields or behaviour and reuses everything inherited from Associate201Entity under its
 * own type name.
 */
package com.oblavia.hunger.data.entity;

public class SearcheHotGameEntity extends Associate201Entity {

}
