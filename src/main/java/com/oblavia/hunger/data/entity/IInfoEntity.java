package com.oblavia.hunger.data.entity;

/**
 * Id and name access, plus a public clone that callers can use without casting to Cloneable.
 */
public interface IInfoEntity {
    String getId();
    String getName();
    /**
     * Declared here so callers can clone through the interface type.
     */
    Object clone();
}
