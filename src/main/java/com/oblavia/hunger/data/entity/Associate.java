package com.oblavia.hunger.data.entity;

import java.io.Serializable;

/**
 * One item of the 201 associate reply (Associate201Entity's data list). No field of it is read.
 */
public class Associate implements Serializable {
}
