/*
 * An ArrayList whose single-element adds can be vetoed by an optional AddObserver. Bulk adds only
 * notify the observer, and the whole collection is always added. With no observer set, it behaves
 * like a plain ArrayList. The copy constructor runs before any observer can exist, so its elements
 * are never checked.
 */
package com.oblavia.hunger.data.entity;

import java.util.ArrayList;
import java.util.Collection;

public class  FilterArrary<E> extends ArrayList<E> {

    private static final String TAG="FilterArrary";
    private AddObserver<E> mAddObserver;
    public FilterArrary(){

    }
    public FilterArrary(Collection<? extends E>  collection){
        super(collection);
    }

    public void setAddObserver(AddObserver<E> addObserver){
        mAddObserver=addObserver;
    }
    /**
     * onAdd is asked once for each single add and can refuse it. onAddAll is only informed, and
     * cannot stop a bulk add.
     */
    public interface AddObserver<T>{
        //如果为true，即可以允许添加(add)
        public boolean onAdd(T value);
        public void onAddAll(Collection<? extends T> collection);
    }
    @Override
    public boolean add(E e) {
        if(mAddObserver!=null) {
            if (mAddObserver.onAdd(e) == false)
                return false;
        }
        return super.add(e);
    }

    @Override
    public void add(int index, E element) {
        if(mAddObserver!=null){
            if(mAddObserver.onAdd(element)==false)
                return ;
        }
        super.add(index, element);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        if(mAddObserver!=null){
            mAddObserver.onAddAll(c);
        }
        return super.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        if(mAddObserver!=null){
            mAddObserver.onAddAll(c);
        }
        return super.addAll(index, c);
    }
}
