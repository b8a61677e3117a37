/*
 * One permission row: name, description, icon resource id and the isGet tag state.
 */
package com.oblavia.hunger.data

data class PermissionInfo(val name: String,
                          val content: String,
                          val resId: Int,
                          val isGet: Boolean)
