/*
 * Round enemy that tests a bubble for overlap by comparing the distance between their centers with
 * the sum of their radii. esquive() widens that sum by 15 pixels to detect a near miss and sets
 * already_esquive.
 */
package com.garvador;

import android.graphics.Bitmap;

public class Ballon extends Enemy {
	int rayon=this.get_width()/2;

	public Ballon(GameView gameView, Bitmap bmp_, int x_, int y_,int type_) {
		super(gameView, bmp_, x_, y_, type_);
	}
	public boolean collision(Bubble b)
	{
		float dist=b.dist_p(this.x+this.get_width()/2, this.y+this.get_height()/2, b.x+b.rayon, b.y+b.rayon);
		return (dist<this.rayon+b.rayon);
	}
	public boolean esquive(Bubble b)
	{
		boolean esquived=true;
		float dist=b.dist_p(this.x+this.get_width()/2, this.y+this.get_height()/2, b.x+b.rayon, b.y+b.rayon);
		if(dist<this.rayon+b.rayon+15)
			this.already_esquive=true;
		else
			esquived=false;
		return esquived;
	}
}
