/*
 * Grid of 15 columns with up to two falling enemies each. update() may spawn one enemy above the
 * top of a random column, moves every enemy down by the shared speed, then removes those below the
 * screen and counts them in tab_stats[2]. init_vars(), up_speed() and up_enemy() tune the speed
 * and spawn rate, and gameView.level chooses the enemy type.
 */
package com.garvador;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class Enemys {
	/**
	 * The first index is the screen column and the second is the slot; deletion shifts later slots
	 * down, so slot 0 holds the older enemy.
	 */
	private Enemy enemy[][]=new Enemy[15][2];
	private float speed=3;
	/**
	 * Each update spawns with odds of 1 in higher_ran; up_enemy() lowers it to a floor of 1, where
	 * every update tries to spawn.
	 */
	private int higher_ran=20;
	private Resources res;
	private GameView gameView;
	private Bitmap bmp_rock,bmp_ball,bmp_boule_neige;
	public Enemys(Resources resource, GameView gameView_) {
		for(int i = 0; i < enemy.length; i++){ 
			  for(int j = 0; j < enemy[i].length; j++){
			    enemy[i][j] = null; 
			  }
			}
		this.res=resource;
		this.gameView=gameView_;
        bmp_rock = BitmapFactory.decodeResource(res, R.drawable.rock); //rock.png
        bmp_ball = BitmapFactory.decodeResource(res, R.drawable.ballon);
        bmp_boule_neige = BitmapFactory.decodeResource(res, R.drawable.neige_boule);

	}
	public Enemy[][] get_enemy()
	{
		return this.enemy;
	}
	public void init_vars()
	{
		this.speed=3;
		this.higher_ran=20;
	}
	public void up_speed(float i)
	{
		speed+=i;
	}
	public void up_enemy()
	{
		if(higher_ran>1)
			higher_ran--;
	}
	public void clear()
	{
		for(int i = 0; i < enemy.length; i++){ 
			  for(int j = 0; j < enemy[i].length; j++){
			    enemy[i][j] = null; 
			  }
			}
	}	
	private boolean two_free()
	{
		// Returns false if any two adjacent columns both have a slot-0 enemy.
		for(int i = 0; i < enemy.length-1; i++){
		    if((enemy[i][0]!=null)&&(enemy[i+1][0]!=null))
		    	return false;
			}
		return true;
	}
	private void create_enemy()
	{
		int j;
		
      	
		// With higher_ran 20, random()*20 truncates to 0 with probability 1/20.
		if((int) (Math.random()*higher_ran)==0)
		{
			j=(int) (Math.random()*enemy.length);
	      	for(int n=0;n<enemy[j].length;n++)
	      	{
	      		if(enemy[j][n]==null)
	      		{
	      			// A second enemy in a column is added only after the first has passed half the
	      			// screen height and no adjacent pair of columns is occupied; slots fill in
	      			// order, so enemy[j][n-1] is non-null here.
	      			if((n>0)&&((enemy[j][n-1].get_y()<gameView.getHeight()/2)||(!two_free())))
		      			return;
	      			if(gameView.level==GameView.Level.cascade)
		      			this.enemy[j][n]=new Rondin(gameView, this.bmp_rock,(gameView.getWidth()/enemy.length)*j,-this.bmp_rock.getHeight(),0);
	      			else if (gameView.level==GameView.Level.plage)
		      			this.enemy[j][n]=new Ballon(gameView, this.bmp_ball,(gameView.getWidth()/enemy.length)*j,-this.bmp_ball.getHeight(),1);
	      			else
		      			this.enemy[j][n]=new Ballon(gameView, this.bmp_boule_neige,(gameView.getWidth()/enemy.length)*j,-this.bmp_boule_neige.getHeight(),2);
	      			return;
	      		}
	      	}
		}
	}
	private void delete_enemy()
	{
		for(int i = 0; i < enemy.length; i++){
		    for(int j = 0; j < enemy[i].length; j++){
		      if((enemy[i][j]!=null)&&(enemy[i][j].get_y()>gameView.getHeight()))
		      	{
		    	  // Shifts later slots down so the occupied slots stay contiguous from 0.
		    	  for(int jj=j;jj<enemy[i].length-1;jj++)
		    	  {
		    		  enemy[i][jj]=enemy[i][jj+1];
		    	  }
		    	  enemy[i][enemy[i].length-1]=null;
		    	  gameView.tab_stats[2]=gameView.tab_stats[2]+1;		    	  
		      	}
		    }
		  }
	}
	public void update()
	{
		create_enemy();
		for(int i = 0; i < enemy.length; i++){ 
			  for(int j = 0; j < enemy[i].length; j++){
			    if(enemy[i][j]!=null)
			    	enemy[i][j].move(0, speed);
			  }
			}
		delete_enemy();
	}
	@SuppressLint("WrongCall")
	public void onDraw(Canvas canvas) {
		for (int i = 0; i < enemy.length; i++) {
			for (int j = 0; j < enemy[i].length; j++) {
				if (enemy[i][j]!= null) {
					enemy[i][j].onDraw(canvas);
				}
			}
		}
	}
}
