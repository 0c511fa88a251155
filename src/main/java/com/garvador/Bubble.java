/*
 * Player ball: update() applies horizontal speed, jump physics with gravity and screen wraparound,
 * then recomputes the center (cx, cy) that the collision tests read. onDraw() rotates the bitmap
 * by an accumulated angle and shows the dodge bitmap while esquive is set. set_esquive() starts a
 * timer that update() uses to clear the flag after about 200 ms.
 */
package com.garvador;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Bubble extends Sprite {

	/**
	 * Center of the scaled bitmap, set only in update(); collision_rect() and frole_rect() read
	 * these values.
	 */
	private float cx, cy;
	private float xspeed=0,yspeed=0,gravite=(float) 0.7;
	private float maxspeed=5;
	boolean is_jumping=false;
	private float angle=0;
	private boolean esquive=false;
	private long init_esquive=0;
	public int rayon;
	int sol_y;
	private Bitmap bmp_eto;

	public Bubble(GameView gameView, Bitmap bmp, int x_, int y_,Bitmap bmp_eto_) {
		super(gameView, bmp,x_,y_);
	    set_proportion();

	    Matrix matrix = new Matrix();
	    matrix.postScale(proportion, proportion);
	    this.bmp= Bitmap.createBitmap(bmp, 0, 0,bmp.getWidth(),bmp.getHeight(), matrix, false);
	    this.rayon=this.bmp.getWidth()/2;
	    // The constructor treats y_ as the bottom edge, so sol_y is the top y at which the bubble
	    // rests on the ground, and a jump ends there.
	    sol_y=y_-this.bmp.getHeight();
	    this.y=y_-this.bmp.getHeight();
	    this.bmp_eto = Bitmap.createBitmap(bmp_eto_, 0, 0,bmp.getWidth(),bmp.getHeight(), matrix, false);	    
	}
	public void init_all_var()
	{
		init_max_speed();
		init_jump();
		init_angle();
		esquive=false;
	}
	public void init_max_speed()
	{
		maxspeed=5;
	}
	public void init_jump()
	{
		is_jumping=false;
		yspeed=0;
	}
	public void init_angle()
	{
		angle=0;
	}
	public int get_rayon()
	{
		return rayon;
	}
	public void set_xspeed(float s)
	{
		 xspeed = s;
		 // Clamps to plus or minus maxspeed; with maxspeed 5, s=8 gives 5 and s=-8 gives -5.
		 if(xspeed>maxspeed)
			 xspeed=maxspeed;
		 else if(xspeed<-maxspeed)
			 xspeed=-maxspeed;
	}
	public void jump()
	{
		if(!is_jumping)
		{
			is_jumping=true;
			// A negative speed moves the bubble up; gravity adds 0.7 per update, so the rise stops
			// after about 14 updates (10/0.7).
			yspeed=-10;
		}
	}
	public void up_maxspeed(float i)
	{
		maxspeed+=i;
	}
	public float dist_p(float xa,float ya,float xb,float yb)
	{
		return (float) Math.sqrt( 
		Math.pow(xb-xa, 2)+
		Math.pow(yb-ya, 2)
				);
	}
	public void set_esquive()
	{
		esquive=true;
		init_esquive=System.currentTimeMillis();
	}
	public boolean collision_rect(Sprite s)
	{
		float x_=s.get_x();
		float y_=s.get_y();
		int width_=s.get_width();
		int height_=s.get_height();
		// The first test rejects rectangles whose center is farther away than the radius plus the
		// full diagonal; past that, it returns true only when one of the four corners lies inside
		// the circle.
		int diago_rect =(int) Math.sqrt(Math.pow(width_, 2)+Math.pow(height_, 2));
		float crectx=x_+width_/2;
		float crecty=y_+height_/2;		
		if(this.dist_p(cx, cy, crectx, crecty)>this.rayon+diago_rect)
			return false;
		else if(this.dist_p(cx, cy, x_, y_)<this.rayon)
			return true;
		else if(this.dist_p(cx, cy, width_+x_, y_)<this.rayon)
			return true;
		else if(this.dist_p(cx, cy, x_, height_+y_)<this.rayon)
			return true;
		else if(this.dist_p(cx, cy, width_+x_, height_+y_)<this.rayon)
			return true;
		else
			return false;
	}
	public boolean frole_rect(Sprite s)
	{
		float x_=s.get_x();
		float y_=s.get_y();
		int width_=s.get_width();
		int height_=s.get_height();
		float crectx=x_+width_/2;
		float crecty=y_+height_/2;
		// Returns false once the bubble's top is below the rectangle's bottom edge; otherwise it
		// reports a graze when the centers are within half the width plus the radius plus 15.
		if(y>s.get_y()+s.get_height())
			return false;
		if(this.dist_p(cx, cy, crectx, crecty)<s.get_width()/2+this.rayon+15)
			return true;
		else
			return false;
	}
	public void update() {
		// Elapsed milliseconds divided by 100 in integer math reaches 2 after 200 ms.
		if((esquive)&&((System.currentTimeMillis()-init_esquive)/100>=2))
			esquive=false;
    	if(is_jumping)
		{
    		yspeed+=gravite;
    		// The landing check runs before the move, so y snaps to sol_y instead of passing below
    		// the ground.
    		if(y+yspeed>sol_y)
    		{
    			y=sol_y;
    			is_jumping=false;
    			yspeed=0;
    		}
		}
    	x += xspeed;
        y = y + yspeed;
        // Wraps around the screen: a bubble more than half off one edge is shifted by one screen
        // width toward the other side.
        if (x < 0-bmp.getWidth()/2){
           x = x + gameView.getWidth();
        } else if (x > gameView.getWidth()-bmp.getWidth()/2) {
            x=x - gameView.getWidth();
        }
        cx=x + bmp.getWidth() / 2;
        cy=y + bmp.getHeight() / 2;

    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
    	// The angle grows by xspeed every frame, so the ball turns in the direction it travels.
    	angle+=xspeed%360;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle,bmp.getWidth()/2,bmp.getHeight()/2);
        matrix.postTranslate(x,y);
        if(!esquive)
        	canvas.drawBitmap(bmp, matrix, new Paint());
        else
        	canvas.drawBitmap(bmp_eto, matrix, new Paint());

    }
}
