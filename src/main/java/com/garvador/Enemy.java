/*
 * Base for falling obstacles, holding a type code and a dodge flag; subclasses decide collision
 * and near miss against the bubble.
 */
package com.garvador;

import android.graphics.Bitmap;

public abstract class Enemy extends Sprite {
	public int type;
	public boolean already_esquive=false;
	public Enemy(GameView gameView, Bitmap bmp_, int x_, int y_,int type_) {
		super(gameView, bmp_, x_, y_);
		type=type_;
	}	
	public abstract boolean collision(Bubble b);	
	public abstract boolean esquive(Bubble b);	
}
