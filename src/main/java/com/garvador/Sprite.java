package com.garvador;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

@SuppressLint("NewApi")
public class Sprite {
	/**
	 * Scale factors relative to the reference size, set once in the constructor.
	 */
	protected float proportion_height=0;
	protected float proportion=0;
	
	protected GameView gameView;
	protected Bitmap bmp; //image de l'objet
	protected float x; //position de l'image
	protected float y;
	
	//==========constructeur===============
	public Sprite(GameView gameView, Bitmap bmp_, int x_, int y_) {
		this.gameView = gameView; //on conserve l'objet gameview pour pouvoir y accéder plus tard
		x = x_; y = y_;
		//ajout resize de image
		set_proportion();
		Matrix matrix = new Matrix();//matrice de mise à l'échelle de l'image
        matrix.postScale(proportion, proportion_height); //echelle de deux vecteur : width et height
        // The bitmap is scaled once here, so a later change in view size does not rescale it.
        bmp = Bitmap.createBitmap(bmp_, 0, 0, bmp_.getWidth(), bmp_.getHeight(), matrix, false);
	}
	
	//==========Dimmensionnement des images========
	protected void set_proportion(){
		// Images are drawn for 1024x600. On a 2048x1200 view, both factors are 2 and every bitmap
		// is doubled.
		final float ref_width = 1024;
		final float ref_height = 600;
		
		this.proportion = gameView.getWidth()/ref_width;
		this.proportion_height = gameView.getHeight()/ref_height;
	}
	
	//========permet de bouger l'objet=======
	public void move(float x_, float y_){
		this.x += x_;
		this.y += y_;
	}
	
	//========autre===============
	public Bitmap get_bmp(){
		return bmp;
	}
	
	public int get_width(){
		return bmp.getWidth();
	}
	
	public int get_height(){
		return bmp.getHeight();
	}
	
	public float get_x(){
		return x;
	}
	
	public float get_y(){
		return y;
	}
	
	public void set_pos(float x_,float y_){
		this.x = x_;
		this.y = y_;
	}
	
	//====================================
	//comprends si un point est dans le rectangle de l'objet
	//====================================
	public boolean intersect(float x_, float y_){
		// Edges count as inside. The bounds use the scaled bitmap size.
		return (x_ >= this.x)
	    	    && (x_  <= this.x + bmp.getWidth())
	    	    && (y_ >= this.y)
	    	    && (y_ <= this.y + bmp.getHeight());
	}
	
	//=================
	//Permet d'afficher l'image sur le canvas
	//=================
	public void onDraw(Canvas canvas){
		canvas.drawBitmap(bmp, x, y, null);
	}
}
