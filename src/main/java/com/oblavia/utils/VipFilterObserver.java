/*
 * Keeps a FilterArrary of ad items in line with the VipManager level and reorders items that carry
 * a stream location. The constructor registers this object with the list. While isLevel3 is true,
 * onAdd refuses items whose getAdMold is not 0, and onAddAll strips such items from a batch.
 * notifyChange applies the same rule to the whole list or to one item. checkStreamlocation
 * reinserts items with a positive stream location at that one-based position and drops department
 * "1" items placed past the list's end.
 */
package com.oblavia.utils;

import android.util.Log;

import com.oblavia.framework.VipManager;
import com.oblavia.hunger.data.entity.CollectionChange;
import com.oblavia.hunger.data.entity.FilterArrary;
import com.oblavia.hunger.data.entity.IAdExpression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * description ：vipName 观察者
 */
public class VipFilterObserver<B  extends IAdExpression> implements FilterArrary.AddObserver<B>, CollectionChange<B> {

    private static final String TAG = "VipFilterObserver";
    //监听的集合
    private FilterArrary<B>  collections;

    public VipFilterObserver(FilterArrary<B> collections) {
        this.collections = collections;
        // Registering in the constructor lets the list call back into this object from creation
        // on.
        this.collections.setAddObserver(this);
    }

    /**
     * At level 3 an item with mold 2 returns false and one with mold 0 returns true; below level 3
     * every item returns true.
     */
    @Override
    public boolean onAdd(B b) {
        //true 表示可以添加
        return !VipManager.getInstance().isLevel3() || b.getAdMold() == 0 ;
    }

    @Override
    public void notifyChange() {
        //跟当前vipName 进行调和
        if(collections.isEmpty()){
            return;
        }
        if(VipManager.getInstance().isLevel3()){
            // Matches are gathered first and removed after the loop, because removing during the
            // for-each can throw ConcurrentModificationException.
            Collection remSet = new ArrayList<>();
            for(B b : collections){
                if(b.getAdMold() != 0){
                    remSet.add(b);
                }
            }
            if(!remSet.isEmpty()){
                collections.removeAll(remSet);
            }
        }
    }

    @Override
    public void notifyChange(B b) {
        //跟当前vipName 进行调和
        if(VipManager.getInstance().isLevel3()){
            // For level 3, b is removed unless its ad mold is 0.
            if(b.getAdMold() != 0){
                collections.remove(b);
            }
        }
    }

    @Override
    public void onAddAll(Collection<? extends B> objects) {
        //跟当前vipName 进行调和
        if(VipManager.getInstance().isLevel3()){
            Collection remSet = new ArrayList<>();
            for(B b : objects){
                if(b.getAdMold() != 0){
                    remSet.add(b);
                }
            }
            // The batch is changed in place, so callers must pass a modifiable collection.
            objects.removeAll(remSet);
        }
    }

    /**
     * 流位广告校验，按流位重新排列广告
     */
    public void checkStreamlocation(){
        try {
        List<IAdExpression> adList = new ArrayList<>();
        List<IAdExpression> operations = new ArrayList<>();

        // location holds the stream location of the item at the front of adList and decides front
        // insertions.
        int location = 1;
        for(IAdExpression ad : collections){

            if(ad.getStream_location() <= 0){
                continue;
            }

            //判断投放部门，运营投放且流位超出集合大小的单独移除
            if(!StringUtil.isNull(ad.getDepartment())){
                 switch (ad.getDepartment()){
                     case "1":
                         // With 5 items, a department "1" item at location 7 is set aside, while
                         // one at location 3 is sorted with the rest.
                         if(ad.getStream_location() > collections.size()){
                             Log.i(TAG, ad.toString() + "  OPERATION_DEPARTMENT: ");
                             operations.add(ad);
                             continue;
                         }
                         //未超出时与 "2" 同样处理
                     case "2":
                         Log.i(TAG, ad.toString() + "  MARKETING_DEPARTMENT: ");
                         break;
                     default:
                         break;
                 }
            }

            if(adList.size() == 0){
                adList.add(ad);
                location = ad.getStream_location();
                continue;
            }

            // An item already queued, judged by equals, is skipped so that each item is placed
            // once.
            if(adList.contains(ad)){
                continue;
            }

            if(ad.getStream_location() <= location){
                adList.add(0,ad);
                location = ad.getStream_location();
                continue;
            }
            // Otherwise the item goes before the first queued item that is not at the front
            // location and whose location is at least its own, or last if there is none; a queue
            // [2,5] with front 2 and a new 4 becomes [2,4,5].
            boolean inserted = false;
            for (int i = 0; i < adList.size(); i++) {
                IAdExpression ad1 = adList.get(i);
                if(ad1.getStream_location() != location && ad.getStream_location() <= ad1.getStream_location()){
                    adList.add(i,ad);
                    inserted = true;
                    break;
                }
            }
            if(!inserted){
                adList.add(ad);
            }
        }

        Log.i(TAG, " adList.size() = " + adList.size());
            // Queued and set-aside items are all removed first, so each insert index counts only
            // the remaining items.
            collections.removeAll(operations);
            collections.removeAll(adList);
            for (IAdExpression ad : adList) {
                int pos = ad.getStream_location();
                // In a 4-item list, location 9 appends at the end and location 2 inserts at index
                // 1.
                if(pos > collections.size()){
                    collections.add((B) ad);
                }else{
                    collections.add(pos - 1,(B) ad);
                }
            }
        if(operations.size() >0){

            Log.i(TAG, " operations.size() = " + operations.size());
            //移除流位超出的运营投放
            collections.removeAll(operations);
        }
        Log.i(TAG, " collections.size() = " + collections.size());

        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
