/*
 * Entry menu activity: it forces landscape fullscreen, stores the sensor manager and accelerometer
 * in statics that GameView reads, and wires the play, score, help and stats buttons. Play sends a
 * player whose stored score is zero to Help, which sets first_game so the next MainActivity opens
 * the game right away; otherwise a new GameView becomes the content. onPause and onResume pause
 * and restart the game loop and show a pause dialog, and the back key's action depends on
 * GameView.state.
 */
package com.garvador;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends Activity {
	
	/**
	 * Static so GameView.Update can register its listener without a reference to this activity.
	 */
	static SensorManager mSensorManager=null;
	static Sensor mAccelerometer=null;
	
	GameView gv = null;
	/**
	 * Keeps onResume from stacking a second pause dialog on top of one already shown.
	 */
	boolean is_alert=false;
	
	/**
	 * Assigning actions to buttons
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//Capteur
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		/* Handle first game */
		if(Help.first_game){
			Help.first_game=false;
			gv = new GameView(this);
			setContentView(gv);
		}
		else{
			/* Load menu */
			setContentView(R.layout.menu);
			/* Handle menu */
			handle_menu();
		}
	}
	
	private void handle_menu(){
		/* Create all variables */
		ImageView jouer = (ImageView) findViewById(R.id.jouer);
		ImageView score = (ImageView) findViewById(R.id.score);
		TextView help = (TextView) findViewById(R.id.help);
		ImageView stats = (ImageView) findViewById(R.id.stats);
		/* Choose font of title */
		Typeface font = Typeface.createFromAsset(getAssets(), "soupofjustice.ttf");
		help.setTypeface(font);
		
		/* Button jouer */
		jouer.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				WMemory SD = new WMemory(getBaseContext());
				// This activity finishes here, so Back from Help creates a new MainActivity, whose
				// onCreate then sees first_game and starts the game.
				if(SD.ReadScore()==0){
					Intent i = new Intent(MainActivity.this,Help.class);
					startActivity(i);
					finish();
				}
				else{
					// Keeps the screen on during play; alertpause clears the flag and the Non
					// button sets it again.
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					gv = new GameView(MainActivity.this);
					setContentView(gv);
				}
			}
		});
		/* Button score */
		score.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				Intent i = new Intent(MainActivity.this,Score.class);
				startActivity(i);
			}
		});
		/* Button help */
		help.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				Intent i = new Intent(MainActivity.this,Help.class);
				startActivity(i);
			}
		});
		/* Button stats */
		stats.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				Intent i = new Intent(MainActivity.this,Stats.class);
				startActivity(i);
			}
		});
	}
	
	/**
	 * Actions on application pause
	 */
	@Override
    protected void onResume() {
        super.onResume();
        // Only a game that was running or paused when the activity left is resumed, and the player
        // must confirm through the dialog.
        if(GameView.state==GameView.GameState.pause && gv!=null){
        	gv.resume();
        	if(!is_alert)alertpause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Covers both play and an already paused game, so the loop is stopped whenever the
        // activity leaves.
        if((GameView.state==GameView.GameState.pause || GameView.state==GameView.GameState.game1) && gv!=null) gv.pause();
    }
	
	/**
	 * Pause alert
	 */
	public void alertpause(){
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Setting pause makes Update zero the bubble's horizontal speed while the dialog is open.
        GameView.state=GameView.GameState.pause;
        is_alert=true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Pause"); builder.setMessage("Voulez vous vraiment revenir au menu ?");
		builder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
           		// menu makes the next Update start MainActivity and stop the loop.
           		GameView.state=GameView.GameState.menu;
           		is_alert=false;
           }
       });
		builder.setNegativeButton("Non, jouer!", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int which) {
	                GameView.state=GameView.GameState.game1;
	                is_alert=false;
	                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	                dialog.cancel();
	            }
		});
		// Not cancelable, so the dialog closes only through one of its two buttons, each of which
		// resets is_alert.
		builder.setCancelable(false);
		builder.show();
	}
	
	/**
	 * Manage back button
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		boolean defaultv;
		
		if(GameView.state==GameView.GameState.menu){
			if(keyCode == KeyEvent.KEYCODE_BACK){
		    	// In the menu, Back moves the task away and ends the whole process.
		    	moveTaskToBack(true);
		        System.runFinalization();
		        System.exit(0);
		        defaultv=true;
		    }
			else defaultv=super.onKeyDown(keyCode, event);
		}
		else if(GameView.state==GameView.GameState.game1){
			if(keyCode == KeyEvent.KEYCODE_BACK){
				alertpause();
				defaultv=true;
			}
			else defaultv=super.onKeyDown(keyCode, event);
		}
		else{
			// Here any key during pause resumes play; other states, such as finish, use the
			// default handling.
			if(GameView.state==GameView.GameState.pause){
				GameView.state=GameView.GameState.game1;
				defaultv=true;
			}
			else defaultv=super.onKeyDown(keyCode, event);
		}
		return defaultv;
    }
}
