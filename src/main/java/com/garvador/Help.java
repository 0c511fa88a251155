/*
 * Shows the game rules in a custom font and flags a first game when the stored score is zero.
 * Extending MainActivity means super.onCreate first runs its landscape, fullscreen and sensor
 * setup, then the help layout replaces the content. Back returns to the menu activity with
 * CLEAR_TOP and finishes this screen.
 */
package com.garvador;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

public class Help extends MainActivity {
	
	/**
	 * Read and cleared by MainActivity.onCreate, which then opens the game directly instead of the
	 * menu.
	 */
	public static boolean first_game=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* Load menu */
		setContentView(R.layout.help);
		/* First game */
		WMemory SD = new WMemory(getBaseContext());
		// A stored score of zero is treated as never having played.
		if(SD.ReadScore()==0)first_game=true;
		/* Handle menu */
		handle_help();
	}

	private void handle_help(){
		/* Create all variables */
		TextView txt = (TextView) findViewById(R.id.txt);
		/* Choose font of title */
		Typeface font = Typeface.createFromAsset(getAssets(), "Poetsen.ttf");
		txt.setTypeface(font);
		
		/* Text to display */
		txt.setText("Survivez le plus longtemps possible pour faire le meilleur score !\n\n"
					+ "Comment jouer ?\n"
					+ "- Penchez votre téléhone ou votre tablette pour faire rouler Jack, votre Bubble\n"
					+ "- Touchez l'écran pour sauter\n\n"
					+ "Comment gagner des points ?\n"
					+ "- Survivre un maximum de temps\n"
					+ "- Froler un ennemi vous rapporte deux points\n\n\n"
					+ "N'oubliez pas qu'un clic sur une pub permet d'aider le developpeur :)\n\n"
					+ "Bon jeu!");
		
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
