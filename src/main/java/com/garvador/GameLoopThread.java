/*
 * Drives the game: run() loads the view if needed and initializes it unless resuming from pause,
 * then loops while running. Each pass calls Update with the elapsed time, advances the clock and
 * draws on the locked surface canvas. curTime counts tenths of a second since startTime, and while
 * paused startTime slides forward so curTime stays frozen.
 */
package com.garvador;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

public class GameLoopThread extends Thread {
    private GameView view;
    /**
     * volatile so a setRunning() call from another thread is seen by the loop.
     */
    private volatile boolean running = false;
    static long curTime=0;
    static long startTime=0;
    
    public GameLoopThread(GameView view) {
          this.view = view;
    }

    public void setRunning(boolean run) {
          running = run;
    }

	static void init_time()
	{
    	startTime = System.currentTimeMillis();
    	curTime=0;		
	}
	void handle_time()
	{
  	  if(view.state!=GameView.GameState.pause)
  		curTime=(System.currentTimeMillis()-startTime)/100;
  	  else		
  	  {//recalage à curtime redéfini
  		  // tri is the wall-clock moment that matches curTime; startTime 1000 and curTime 50 give
  		  // tri 6000, and at 8000 ms startTime becomes 3000, leaving curTime at 50.
  		  long tri=(startTime+(curTime*100));
  		  startTime+=(System.currentTimeMillis()-tri);
  	  }
	}

    @SuppressLint("WrongCall")
	@Override
    public void run() 
    {
    	startTime = System.currentTimeMillis();
    	if(!view.is_loaded)
    		view.loading();
    	if(view.state!=GameView.GameState.pause)
    		view.initialize();
    	else
    		startTime-=curTime*100;
        while (running) {
        	view.Update(curTime);
        	handle_time();
              Canvas c = null;
              try {
                     c = view.getHolder().lockCanvas();
                     if(c!=null)
                     {
                	  synchronized (view.getHolder()) {
                    view.onDraw(c);
                	  }
                     }
              } finally {
                     // Unlocking in finally posts the surface even if drawing throws.
                     if (c != null) {
                           view.getHolder().unlockCanvasAndPost(c);
                     }
              }
        }
    } 
}
