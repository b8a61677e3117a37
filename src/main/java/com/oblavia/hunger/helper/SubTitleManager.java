/*
 * Sends subtitle network requests through RequestHelper: a plain download of a given URL and the
 * srtList203 query for a video id. Each call builds a new RequestHelper and RequestObject and
 * hands it to doService, and nothing is returned to the caller.
 */
package com.oblavia.hunger.helper;

import com.oblavia.data.restapi.RequestParams;
import com.oblavia.data.restapi.RequestUrl;
import com.oblavia.framework.network.RequestHelper;
import com.oblavia.framework.network.RequestObject;
import com.oblavia.hunger.data.entity.SrtList203Entity;

import java.util.Map;

public final class SubTitleManager {

    public static final void download(String url){
        RequestHelper requestHelper = new RequestHelper();
        // Request type 4 with no params and no entity to parse into, unlike srtList203, which uses
        // type 1 with an SrtList203Entity.
        RequestObject requestObject = new RequestObject(4 , url , null , null);
        requestObject.setEntity(null);
        requestHelper.doService(requestObject);
    }

    public static final void srtList203(String videojId){
        RequestHelper requestHelper = new RequestHelper();
        String url = RequestUrl.getInstance().srtList203();
        Map<String,Object> params = RequestParams.getInstance().srtList203(videojId);
        RequestObject requestObject = new RequestObject(1 , url , params ,null);
        requestObject.setEntity(new SrtList203Entity());
        requestHelper.doService(requestObject);
    }
}
