package com.oblavia.hunger.data.entity;

import java.io.Serializable;

/**
 * One entry of an ad's download_desc list. No field of it is read.
 */
public class Dl implements Serializable {
}
