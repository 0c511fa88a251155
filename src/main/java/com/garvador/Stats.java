/*
 * Reads the stored statistics array through WMemory and shows it as one block of text, with total
 * play time formatted as days, hours, minutes and seconds. onCreate inherits MainActivity's setup
 * before replacing the content, and Back returns to the menu with CLEAR_TOP.
 */
package com.garvador;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

public class Stats extends MainActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* Load stats */
		setContentView(R.layout.stats);
		/* Handle stats */
		handle_stats();
	}
	
	private String time_to_string(int t){
		String chaine ="";
		
		// Each range shows only the units it needs: 3725 gives "1h 2mn 5s" and 90061 gives "1j 1h
		// 1mn 1s", because hours are taken modulo 24 there.
		if(t < 60) chaine+=t+"s";
		else if(t < 3600) chaine+=t/60+"mn "+ t%60+"s";
		else if(t < 86400) chaine+=t/60/60+"h "+ (t/60)%60+"mn " + t%60+"s";
		else chaine+=t/86400+"j "+(t/60/60)%24+"h "+ (t/60)%60+"mn " + t%60+"s";
		
		return chaine;
	}
	
	public void handle_stats(){
		/* Initialize vars */
		TextView txt = (TextView) findViewById(R.id.txt);
		Typeface font = Typeface.createFromAsset(getAssets(), "Poetsen.ttf");
		txt.setTypeface(font);
		int[] tab_stats;
		WMemory SD = new WMemory(getBaseContext());
		/* Read de file */
		tab_stats = SD.read_stats();
		// 0:games, 1:points, 2:succed, 3:succed_s, 4:mort_rondin, 5:marty, 6:igloo, 7:seconds
		/* Display information */
		String text = "";
		// Indexes follow the layout noted above: 7 holds total seconds, 0 to 3 counts, and 4 to 6
		// the death causes by enemy type.
		text+="Temps total de jeu : "+time_to_string(tab_stats[7]);
		text+="\n\nNombre total de parties jouées : "+tab_stats[0];
		text+="\nNombre total de points gagnés : "+tab_stats[1];
		text+="\nEnnemis évités : "+tab_stats[2];
		text+="\nEsquives de peu : "+tab_stats[3];
		text+="\n\nTypes de mort :";
		text+="\n  - Ecrasé par une bûche : "+tab_stats[4];
		text+="\n  - Assomé par un ballon : "+tab_stats[5];
		text+="\n  - Congelé par une boule de neige : "+tab_stats[6];
		txt.setText(text);
	}
	
	/**
	 * Managing return button
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		boolean defaultv;
		
		if(keyCode == KeyEvent.KEYCODE_BACK){ // Bouton Retour
			Intent i = new Intent(this,MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // pas de second menu sur la pile
			startActivity(i);
			finish();
			defaultv=true;
		}
		else defaultv=super.onKeyDown(keyCode, event);
		
		return defaultv;
	}
}
