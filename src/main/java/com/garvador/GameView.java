/*
 * Runs one round of a tilt-and-jump game on a SurfaceView: a GameLoopThread is started when the
 * surface appears or on resume, Update advances the bubble, enemies, difficulty and score, and
 * onDraw picks the scene for the current level, checks collisions and ends the round. loading must
 * run once the view has its size, because the sprites scale and place themselves from
 * getWidth/getHeight, and initialize then resets those objects for a new round. state, level,
 * point and tab_stats are static, so MainActivity and the dialogs change state directly and the
 * loop reacts on its next pass.
 */
package com.garvador;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

@SuppressLint("DrawAllocation")
public class GameView extends SurfaceView{
	
	//==============Vars==============
	enum Level {
		/**
		 * Levels follow each other in this order as the score grows; onDraw switches at 75 and 150
		 * points.
		 */
		cascade,
		plage,
		neige,
	}
	
	/**
	 * game1 is active play; menu makes Update reopen MainActivity and stop the loop, and pause
	 * zeroes the bubble's horizontal speed.
	 */
	enum GameState {
		menu,
		pause,
		finish,
		game1,
	}
	
	/* Ennemis */
	public static Enemys enemy;
	/**
	 * Number of enemy-count and speed increases already applied, compared against elapsed time in
	 * increase_difficulty.
	 */
	private int up_nb_enem=0;
	private int up_speed_enem=0;
	
	/* GameLoop */
	private GameLoopThread gameLoopThread;
	
	/* Objets */
	private static Bubble bubble;
	private static Sprite s_ground;
	private static Sprite s_herbe;
	private static Sprite s_cascade;
	private static Background s_ground_plage;
	private static Background s_plage;
	private static Background s_neige;
	private static Background s_neige_ground;
	
	/* Temps et points */
	private long time_pts=0;
	/**
	 * Score of the current round: +1 per 10 time units in Update and +2 for each close dodge.
	 */
	public static volatile int point=0;
	
	/* Booleens et autres */
	static boolean is_loaded = false;
	/**
	 * Static, so MainActivity's key handler and pause dialog can switch it from outside the loop.
	 */
	static GameState state = GameState.menu;
	static Level level = Level.cascade;
	private boolean end_game = false;
	private SurfaceHolder holder;
	
	/* Stats */
	public static int[] tab_stats; //0:games, 1:points, 2:succed, 3:succed_s, 4:mort_rondin, 5:marty, 6:igloo, 7:seconds
	
	//===========Sensor manager===========
	SensorEventListener mSensorEventListener = new SensorEventListener() {
	
		@Override
		public void onSensorChanged(SensorEvent event) {
			// values[1] is the accelerometer y axis, which changes when the device, forced to
			// landscape, is tilted sideways; it is scaled by 3 into horizontal speed, and only
			// during play, so a paused bubble stays put.
			float y = event.values[1];
			if(GameView.state == GameState.game1) bubble.set_xspeed(y * 3);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};
	
	//=============Constructor================
	public GameView(Context context) {				
		super(context);
		gameLoopThread = new GameLoopThread(this);
		holder = getHolder();
		holder.addCallback(new SurfaceHolder.Callback() {
			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Stops the loop and waits for it, retrying after interrupts, so the thread is
				// finished before the surface goes away.
				boolean retry = true;
				gameLoopThread.setRunning(false);
				while (retry) {
					try {
						gameLoopThread.join();
						retry = false;
					} catch (InterruptedException e) {
					}
				}
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				System.out.println("surface created");
				// A Java Thread cannot be started twice, so a terminated loop is replaced by a new
				// one before starting.
				if(gameLoopThread.isAlive()) return; // déjà relancée par resume()
				if(gameLoopThread.getState()==Thread.State.TERMINATED) gameLoopThread = new GameLoopThread(GameView.this);
				gameLoopThread.setRunning(true);
				gameLoopThread.start();
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width,
					int height) {
			}
		});
	}
	
	//============Pause et Resume===========
	public void pause(){
		System.out.println("Begin Pause");
		// Only asks the loop to stop, without waiting; resume does the join before starting a
		// fresh thread.
		state = GameState.pause;
		gameLoopThread.setRunning(false);
		System.out.println("End Pause");
	}
	
	public void resume(){
		System.out.println("Begin resume");
		try {
			// Waiting first ensures the old and new loops never run together, and a new thread is
			// needed because a finished one cannot restart.
			gameLoopThread.join(); // attendre la fin de l'ancienne boucle
		} catch (InterruptedException e) {
		}
		gameLoopThread = new GameLoopThread(this);
		gameLoopThread.setRunning(true);
		gameLoopThread.start();
		System.out.println("End resume");
	}
	
	//=========load bmps=========
	public void loading(){
		is_loaded = true;
		enemy = new Enemys(getResources(),this);
		/* Load bmps */
		Bitmap bmp_ground = BitmapFactory.decodeResource(getResources(),R.drawable.ground);
		Bitmap bmp_bubble = BitmapFactory.decodeResource(getResources(),R.drawable.bubble);
		Bitmap bmp_bubble_eto = BitmapFactory.decodeResource(getResources(),R.drawable.bubble_eto);
		/* Apply bmps to objects*/
		s_ground = new Sprite(this, bmp_ground, 0, getHeight() - bmp_ground.getHeight());
		s_herbe = new Sprite(this, BitmapFactory.decodeResource(getResources(),R.drawable.herbe), 0, 0);
		s_cascade = new Sprite(this, BitmapFactory.decodeResource(getResources(),R.drawable.cascade), 0, 0);
		// The bubble starts horizontally centred, with its y set to the top edge of the ground.
		bubble = new Bubble(this,bmp_bubble,getWidth()/2-bmp_bubble.getWidth()/2,getHeight()-s_ground.get_height(),bmp_bubble_eto); // resize du bubble pour differentes resolutions
		s_ground_plage = new Background(this, BitmapFactory.decodeResource(getResources(),R.drawable.ground_plage), 0, 0);
		s_plage = new Background(this, BitmapFactory.decodeResource(getResources(),R.drawable.plage), 0, 0);
		s_neige = new Background(this, BitmapFactory.decodeResource(getResources(),R.drawable.neige), 0, 0);
		s_neige_ground = new Background(this, BitmapFactory.decodeResource(getResources(),R.drawable.neige_ground), 0, 0);
	}
	
	//=========Initialization===========
	public void initialize(){
		/* Init game vars*/
		GameLoopThread.init_time();
		// Clears every per-round value so a new game starts from zero score, no enemies and base
		// difficulty.
		point=0;
		time_pts=0;
		end_game = false;
		enemy.clear();
		enemy.init_vars();
		/* Init objects and background */
		s_ground.set_pos(0, getHeight()-s_ground.get_height());
		s_herbe.set_pos(0, getHeight()-s_herbe.get_height());
		bubble.init_all_var();
		// Puts the bubble centred and resting on the ground, using scaled sizes.
		bubble.set_pos(getWidth()/2-bubble.get_width()/2,getHeight()-s_ground.get_height()-bubble.get_height());
		// Beach and snow layers get their animation set up here but only advance in Update once
		// their level is reached.
		s_plage.animation(0, -s_plage.get_height(), 0, 0, 3, 0.5f);
		s_ground_plage.animation(0, getHeight(), 0, getHeight()-s_ground_plage.get_height(), 1, 0.05f);
		s_neige.animation(0, -s_neige.get_height(), 0, 0, 3, 0.5f);
		s_neige_ground.animation(0, getHeight(), 0, getHeight()-s_neige_ground.get_height(), 1, 0.05f);
		/* Increase difficulty */
		up_nb_enem=0;
		up_speed_enem=0;
		/* Level and game state */
		level = Level.cascade;
		state = GameState.game1;
		/* Stats */
		WMemory SD = new WMemory(getContext());
		// Loads the stored statistics; this copy is then updated during play, for example by
		// is_collision.
		tab_stats = SD.read_stats();
		tab_stats[0]++; // nb_games
	}
	
	//==========Touch management=========
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(state==GameState.game1){
			// While the round runs a tap jumps; after the round has ended, a tap sets menu, which
			// Update turns into a return to MainActivity.
			if (event.getAction() == MotionEvent.ACTION_DOWN && !end_game){
				bubble.jump();
			}
			else if(end_game && event.getAction()==MotionEvent.ACTION_DOWN){
				state = GameState.menu;
			}
		}
		return true;
	}
	
	//=============Draw text=============
	public void DrawText(Canvas canvas,int x,int y,int size,String s){
		// Black serif text; y is the text baseline, so a y of 50 with size 50 places the text just
		// at the top.
		Paint p = new Paint();
		p.setARGB(255, 0, 0, 0);
		p.setTextSize(size);
		p.setTypeface(Typeface.SERIF);
		canvas.drawText(s, x, y, p);
	}
	
	//=========Collision Bubble with Ennemis============
	public boolean is_collision(){
		Enemy[][] enem = enemy.get_enemy(); // raccourci
		boolean collision = false;
		
		// break leaves only the inner loop, so enemies in later rows are still checked in the same
		// pass.
		for(int i=0;i<enem.length;i++){
			for(int j=0;j<enem[i].length;j++){
				if(enem[i][j] != null && enem[i][j].collision(bubble)){
					collision = true;
					// An enemy already counted as a close dodge that then hits the bubble has that
					// dodge taken back from the stats, while the 2 points stay.
					if(enem[i][j].already_esquive){ // cas particulier stats, proteges les points
						tab_stats[3]--;
					}
					// type selects the death cause: 0 log, 1 ball, 2 snowball, stored at indexes 4
					// to 6.
					tab_stats[4+enem[i][j].type]++; // cause de la mort
					break;
				}
				// Each enemy scores a dodge at most once, because esquive sets already_esquive on
				// the first near miss.
				if(enem[i][j] != null && !enem[i][j].already_esquive && enem[i][j].esquive(bubble)){
					// Stats
					bubble.set_esquive();
					tab_stats[3]++;
					point+=2;
				}
			}
		}
		return collision;
	}
	
	//=========Inrease difficulty===========
	public void increase_difficulty(long time){
		// At most one step per call, catching up over later calls: with time 250 and a counter at
		// 0, two calls raise it to 2, and the next step waits until time reaches 300.
		if(time/100-up_nb_enem > 0){
			enemy.up_enemy();
			up_nb_enem++;
		}
		// Each 150 time units both enemy speed and the bubble's maximum speed rise by 0.3, keeping
		// the bubble able to keep pace.
		if(time/150-up_speed_enem > 0){
			enemy.up_speed(0.3f);
			up_speed_enem++;
			bubble.up_maxspeed(0.3f);
		}
	}
	
	//===========Update game==============
	public void Update(long time){
		if(state==GameState.game1 && !end_game){
			bubble.update();					// update bubble coordinates
			enemy.update();						// update ennemi coordinate
			increase_difficulty(time);			// speed up ennemies and spawn more
			// time_pts moves by exactly 10, so a gap of 25 gives one point now and another on the
			// next call.
			if(time - time_pts >= 10) {			// add points
				point++;
				time_pts += 10;
			}
			// The beach keeps animating while the snow layer is still sliding in, so the scene
			// below stays in motion during the transition.
			if(level==Level.plage || (level==Level.neige && !s_neige.anim_finish())){
				s_plage.update_anim();			// apply animation on beach
				s_ground_plage.update_anim();	// ...			  on beach ground
			}
			if(level==Level.neige){
				s_neige.update_anim();			// apply animation on snow
				s_neige_ground.update_anim();	// ...			  on snow ground
			}
		}
		else if(state==GameState.menu){
			// Opens the menu activity and ends this loop; the touch handler and the pause dialog
			// reach this branch by setting menu.
			Intent i = new Intent(getContext(),MainActivity.class);
			((Activity) getContext()).startActivity(i);
			gameLoopThread.setRunning(false);
		}
		else if(state==GameState.pause){
			bubble.set_xspeed(0);
		}
		// Registers the accelerometer listener on each call, which needs MainActivity.onCreate to
		// have set the static sensor fields first.
		MainActivity.mSensorManager.registerListener(mSensorEventListener, MainActivity.mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
	}
	
	//==========Draw================
	@SuppressLint("WrongCall")
	@Override
	protected void onDraw(Canvas canvas) {
		// -fond-
		canvas.drawColor(Color.BLACK);
		// -game-	
		if(state==GameState.game1 || state==GameState.pause){
			// Gestion des niveaux
			int transition_plage = 75;
			// The level is derived from the score on every frame, so at 80 points it is plage and
			// at 150 it becomes neige.
			int transition_neige = 150;
			if(point>=transition_plage) level = Level.plage;
			if(point>=transition_neige) level = Level.neige;
			// Draw cascade
			if(level==Level.cascade || !s_plage.anim_finish()){
				s_cascade.onDraw(canvas);
				enemy.onDraw(canvas);
				s_ground.onDraw(canvas);
				s_herbe.onDraw(canvas);
			}
			// Draw plage
			if(level==Level.plage || (level==Level.neige && !s_neige.anim_finish())){
				s_plage.onDraw(canvas);
				enemy.onDraw(canvas);
				s_ground_plage.onDraw(canvas);
			}
			// Draw neige
			if(level==Level.neige){
				s_neige.onDraw(canvas);
				enemy.onDraw(canvas);
				s_neige_ground.onDraw(canvas);
			}
			// Collision des ennemis
			boolean collision = is_collision();
			if(!collision) bubble.onDraw(canvas);
			else end_game=true;
			if(!end_game) DrawText(canvas,50,50,50,Integer.toString(point));
			else {
				Intent i = new Intent(getContext(),Finish.class);
				((Activity) getContext()).startActivity(i);
				state = GameState.menu;
				gameLoopThread.setRunning(false);
				DrawText(canvas,50,100,30,"Vous avez perdu, vous avez "+Integer.toString(point)+" points");
			}
		}
	}
}
