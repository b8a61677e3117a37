package com.oblavia.hunger.data.entity;

import com.oblavia.data.model.respones.InitializeCjlpEntity;

/**
 * Reply of the 229 initialisation. It has the same shape as InitializeCjlpEntity, and both are
 * cached under the same preferences key, so it shares that class's data.
 */
public class InitializeLpdsEntity extends InitializeCjlpEntity {

    /**
     * Used when nothing usable is cached: every section present and empty, so the readers'
     * getter chains (qq, discover, taobao, sysj_web, sys_global_controller ...) find zeros and
     * nulls instead of missing sections.
     */
    public static final InitializeLpdsEntity DEFAULT = createDefault();

    private static InitializeLpdsEntity createDefault() {
        InitializeLpdsEntity entity = new InitializeLpdsEntity();
        DataBean data = entity.new DataBean();
        data.setQq(data.new QqBean());
        data.setEmail(data.new EmailBean());
        data.setBug(data.new BugBean());
        data.setOperation(data.new OperationBean());
        data.setCharge(data.new ChargeBean());
        data.setCooperation(data.new CooperationBean());
        data.setTaobao(data.new TaobaoBean());
        data.setDiscover(data.new DiscoverBean());
        data.setSysj_web(data.new SysjWebBean());
        data.setAdvertisement(data.new AdvertisementBean());
        data.setSys_global_controller(data.new SysGlobalControllerBean());
        data.setCancellation(data.new CancellationBean());
        entity.setData(data);
        return entity;
    }
}
