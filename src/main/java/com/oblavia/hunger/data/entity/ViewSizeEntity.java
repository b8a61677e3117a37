/*
 * Abstract base for views rendered on a SurfaceView. Subclasses must supply the SurfaceView and
 * their width and height, since getW and getH are re-declared abstract over RequestLayoutEntity.
 * The SurfaceHolder.Callback methods are empty so that subclasses override only the ones they
 * need.
 */
package com.oblavia.hunger.data.entity;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class ViewSizeEntity extends RequestLayoutEntity implements SurfaceHolder.Callback {
	
	public ViewSizeEntity(int w, int h, String title, int type) {
		super(w, h, title, type);
	}
	
	public ViewSizeEntity() {
	}
	
	public abstract SurfaceView getSurfaceView();
	
	@Override
	public abstract int getW();
	
	@Override
	public abstract int getH();

	public  void surfaceCreated(SurfaceHolder surfaceHolder){
	
	}

	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2){
	
	}

	public  void surfaceDestroyed(SurfaceHolder surfaceHolder){
	
	}
}
