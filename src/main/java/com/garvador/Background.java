/*
 * Moves a sprite from a start point toward a target with a speed that grows by a fixed
 * acceleration each step. animation() sets the start, target and rates, update_anim() advances one
 * step, and anim_finish() reports arrival. Both axes use the same speed, so each axis can reach
 * its target at a different step.
 */
package com.garvador;

import android.graphics.Bitmap;

public class Background extends Sprite{
	
	float speed_anim=0,acceleration_anim=0;
	int xf_anim=0,yf_anim=0;
	public Background(GameView gameView, Bitmap bmp_, int x_, int y_) {
		super(gameView, bmp_, x_, y_);
	}
	public void animation(int xi,int yi,int xf,int yf,float speed,float acceleration)
	{
		this.set_pos(xi, yi);
		this.speed_anim=speed;
		this.xf_anim=xf;
		this.yf_anim=yf;
		this.acceleration_anim=acceleration;
	}
	public void update_anim()
	{
		if((this.x!=this.xf_anim)||(this.y!=this.yf_anim))
		{
			this.speed_anim+=this.acceleration_anim;
			if(this.x<this.xf_anim)
			{
				// Clamps to the target instead of overshooting, which lets the exact equality in
				// anim_finish() become true; for example x=90, target 100 and speed 15 give x=100.
				if(x+this.speed_anim<this.xf_anim)
					x+=this.speed_anim;
				else
					x=this.xf_anim;
			}
			else
			{
				if(this.x>this.xf_anim)
				{
					if(x-this.speed_anim>this.xf_anim)
						x-=this.speed_anim;
					else
						x=this.xf_anim;
				}
			}
			if(this.y<this.yf_anim)
			{
				if(y+this.speed_anim<this.yf_anim)
					y+=this.speed_anim;
				else
					y=this.yf_anim;
			}
			else
			{
				if(this.y>this.yf_anim)
				{
					if(y-this.speed_anim>this.yf_anim)
						y-=this.speed_anim;
					else
						y=this.yf_anim;
				}
			}
		}
	}
	public boolean anim_finish()
	{
		return ((this.x==this.xf_anim)&&(this.y==this.yf_anim));
	}

}
