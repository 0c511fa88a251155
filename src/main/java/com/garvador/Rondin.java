package com.garvador;

import android.graphics.Bitmap;

public class Rondin extends Enemy {	
	//==========Constructor=========
	public Rondin(GameView gameView, Bitmap bmp_, int x_, int y_,int type_) {
		super(gameView, bmp_, x_, y_,type_);
	}
	//========Collision with nubble========
	@Override
	public boolean collision(Bubble bubble){
		return bubble.collision_rect(this);
	}
	//=======Froller avec bulle ballon=====
	@Override
	public boolean esquive(Bubble bubble){
		boolean esquived = true;
		if(bubble.frole_rect(this)) already_esquive=true; // marque l'ennemi comme frôlé pour ne compter les points qu'une fois
		else esquived = false;
		
		return esquived;
	}
}
