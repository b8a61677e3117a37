/*
 * Holds two public ints, set once by the constructor.
 */
package com.oblavia.hunger.data.entity;

public class H_LEntity {

    public int code;
    public int syposition ;

    /**
     * Arguments come in the order syposition, code, the reverse of the field declarations.
     */
    public H_LEntity(int syposition, int code){
        this.syposition = syposition;
        this.code = code;
    }
}
