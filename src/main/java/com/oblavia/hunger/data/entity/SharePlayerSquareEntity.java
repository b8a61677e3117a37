/*
 * Response wrapper around a single Data object that holds share-task details: a name, title,
 * reward, task id, hook, icon and trigger URL as strings, plus an integer trigger. Data starts as
 * null until setDate is called.
 */
package com.oblavia.hunger.data.entity;

import com.oblavia.framework.entity.BaseResponseEntity;

public class SharePlayerSquareEntity extends BaseResponseEntity {

    private Data data;


    /**
     * The setter is named setDate while the getter is getData, so code that writes this field must
     * call setDate.
     */
    public void setDate(Data data){
            this.data = data;
    }

    public Data getData(){
        return this.data;
    }



    /**
     * Data is an inner, non-static class, so every instance needs an enclosing
     * SharePlayerSquareEntity, for example outer.new Data().
     */
    public class Data {
        private String name;
        private String title;
        private String reward;
        private String task_id;
        private String hook;
        private String icon;
        private String trigger_url;
        /**
         * Trigger is a primitive int, so it reads as 0 when never set. An unset value cannot be
         * told apart from an explicit 0.
         */
        private int trigger;

        public void setName(String name){
            this.name = name;
        }

        public String getName(){
            return this.name;
        }

        public void setTitle(String title){
            this.title = title;
        }

        public String getTitle(){
            return this.title;
        }

        public void setReward(String reward){
            this.reward = reward;
        }

        public String getReward(){
            return this.reward;
        }

        public void setTask_id(String task_id){
            this.task_id = task_id;
        }

        public String getTask_id(){
            return this.task_id;
        }

        public void setHook(String hook){
            this.hook = hook;
        }

        public String getHook(){
            return this.hook;
        }

        public void setIcon(String icon){
            this.icon = icon;
        }

        public String getIcon(){
            return this.icon;
        }

        public void setTrigger_url(String url){
            this.trigger_url = url;
        }

        public String getTrigger_url(){
            return this.trigger_url;
        }

        public void setTrigger(int trigger){
            this.trigger = trigger;
        }

        public int getTrigger(){
            return this.trigger;
        }
    }
}
