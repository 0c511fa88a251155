/*
 * Shows the stored score read through WMemory. Extending MainActivity means its onCreate setup
 * runs first and the score layout then replaces the content; Back returns to the menu with
 * CLEAR_TOP and finishes this screen.
 */
package com.garvador;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

public class Score extends MainActivity {
	
	private WMemory SD;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score);
        SD = new WMemory(getBaseContext());
        
        handle_score();
    }
    
    public void handle_score(){
    	TextView pts = (TextView) findViewById(R.id.pts);
    	// Concatenating with an empty string turns the stored number into displayable text.
    	pts.setText(""+SD.ReadScore());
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
