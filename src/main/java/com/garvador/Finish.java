/*
 * End screen: on creation it saves the score through WMemory, adds the points to tab_stats[1] and
 * the elapsed seconds to tab_stats[7], writes the stats, and shows the points and best score in a
 * custom font. Back opens MainActivity and finishes this activity.
 */
package com.garvador;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

public class Finish extends MainActivity{
	private WMemory SD;
	@Override
	public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.finish);
        SD = new WMemory(getBaseContext());
        SD.WriteScore(GameView.point);
        GameView.tab_stats[1]+=GameView.point;
        // curTime counts tenths of a second, so /10 adds whole seconds; curTime 457 adds 45.
        GameView.tab_stats[7]+=((int)GameLoopThread.curTime/10);
        SD.write_stats(GameView.tab_stats);
        handle_finish();
    }
	public void handle_finish()
	{
		TextView pts=(TextView)findViewById(R.id.pts);
		TextView best_score=(TextView)findViewById(R.id.best_score);
	    Typeface font = Typeface.createFromAsset( getAssets(), "KETCHUM.TTF" );
	    pts.setTypeface(font);
	    best_score.setTypeface(font);
		pts.setText("Vous avez gagn\u00e9 "+GameView.point+" points");
		best_score.setText("Meilleur score: "+SD.ReadScore());
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		 switch(keyCode)
		    {
		        case KeyEvent.KEYCODE_BACK:
		        // finish() after starting MainActivity removes this screen from the back stack.
		        Intent intent = new Intent(Finish.this, MainActivity.class);
		    	startActivity(intent);    	
		    	finish();
		    	result=true;
		    	break;
		    	default:
		    		result=super.onKeyDown(keyCode,event);
		    }
		 return result;
	}

}
