package com.oblavia.framework.entity;

/**
 * Base of the server's JSON replies: every reply carries "result", true when the request
 * succeeded. Subclasses add their "data". ResponseHandler clones the entity set on a request and
 * lets Gson fill a copy of the same class from the reply.
 */
public class BaseResponseEntity extends BaseEntity {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
