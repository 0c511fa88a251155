/*
 * Drives a running game through GameView's static fields (state, point, level, enemy, tab_stats),
 * which is why the tests read and write them through the class. The tests start the loop thread
 * from a surface callback and step Update and onDraw by hand until a hit. They also feed touch and
 * accelerometer input, raise the points to switch levels, and answer the back-key pause dialog.
 * Every test starts from game() or play() in the base class, so the shared statics are reset
 * before it.
 */
package com.garvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends GarvaDorTest {

	@Test
	public void surface_starts_game_loop() throws Exception {
		GameView gv = game();
		FakeSurfaceHolder holder = shadowOf(gv).getFakeSurfaceHolder();
		SurfaceHolder.Callback callback = holder.getCallbacks().iterator().next();
		callback.surfaceCreated(holder);
		// Polls at most 50 times at 100 ms, about 5 s, for the loop thread to score a first point.
		// surfaceDestroyed then runs so the thread does not outlive the test.
		for (int i = 0; i < 50 && GameView.point == 0; i++) Thread.sleep(100);
		callback.surfaceDestroyed(holder);
		assertEquals(GameView.GameState.game1, GameView.state);
		assertTrue(GameView.point > 0);
	}

	@Test
	public void hit_ends_game_and_opens_finish() {
		GameView gv = play();
		Canvas canvas = canvas(gv);
		// The 100000-frame cap keeps the test from hanging if no enemy ever hits, and the loop
		// stops as soon as state leaves game1.
		for (int i = 0; i < 100000 && GameView.state == GameView.GameState.game1; i++) {
			gv.Update(0);
			gv.onDraw(canvas);
		}
		assertEquals(GameView.GameState.menu, GameView.state);
		// A hit must send state back to menu and have the menu activity start Finish.
		assertEquals(Finish.class, started(menu));
		assertEquals(1, GameView.tab_stats[4]); // écrasé par une bûche
		assertEquals(1, GameView.tab_stats[0]); // une partie jouée
	}

	@Test
	public void touch_jumps_and_tilt_rolls() throws Exception {
		GameView gv = play();
		gv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(bubble().is_jumping);

		gv.Update(0); // enregistre l'écoute de l'accéléromètre
		float x = bubble().get_x();
		// The listener receives a y reading of 1, and the next Update is expected to move the
		// bubble by exactly 3 in x.
		shadowOf(MainActivity.mSensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(MainActivity.mAccelerometer, new float[] {0, 1, 0}).build());
		gv.Update(0);
		assertEquals(x + 3, bubble().get_x(), 0.001);
	}

	@Test
	public void points_change_level_and_enemies() {
		GameView gv = play();
		Canvas canvas = canvas(gv);
		// Setting 75 points is expected to switch the level to plage with type 1 enemies, and 150
		// points to neige with type 2.
		GameView.point = 75;
		gv.onDraw(canvas);
		assertEquals(GameView.Level.plage, GameView.level);
		assertEquals(1, first_enemy(gv).type);

		// Clearing the grid first makes first_enemy return an enemy spawned under the new level
		// rather than a leftover one.
		GameView.enemy.clear();
		GameView.point = 150;
		gv.onDraw(canvas);
		assertEquals(GameView.Level.neige, GameView.level);
		assertEquals(2, first_enemy(gv).type);
	}

	/**
	 * Runs up to 10000 frames and after each one scans the top slot of every column. It returns
	 * null if nothing spawned, which would make the caller's .type throw.
	 */
	private static Enemy first_enemy(GameView gv) {
		for (int n = 0; n < 10000; n++) {
			gv.Update(0);
			for (Enemy[] column : GameView.enemy.get_enemy())
				if (column[0] != null) return column[0];
		}
		return null;
	}

	@Test
	public void back_pauses_and_dialog_answers() {
		play();
		press_back(menu);
		assertEquals(GameView.GameState.pause, GameView.state);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Voulez vous vraiment revenir au menu ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The negative button resumes the game; idling the main looper runs the posted work before
		// state is checked.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GameView.GameState.game1, GameView.state);

		press_back(menu);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// This time the positive button leaves the game for the menu.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GameView.GameState.menu, GameView.state);
	}

	@Test
	public void leaving_app_pauses_game_and_holds_clock() throws Exception {
		GameView gv = play();
		FakeSurfaceHolder holder = shadowOf(gv).getFakeSurfaceHolder();
		SurfaceHolder.Callback callback = holder.getCallbacks().iterator().next();
		callback.surfaceCreated(holder);
		// Pausing the activity must move a running game to pause.
		controller.pause();
		assertEquals(GameView.GameState.pause, GameView.state);
		callback.surfaceDestroyed(holder);

		controller.resume(); // retour dans l'appli : la surface est recréée
		callback.surfaceCreated(holder);
		// Recreating the surface shows the pause dialog again. Answering no must let the loop
		// score again within about 5 s.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int points = GameView.point;
		for (int i = 0; i < 50 && GameView.point == points; i++) Thread.sleep(100);
		assertTrue(GameView.point > points);
		controller.pause();
		callback.surfaceDestroyed(holder);

		GameLoopThread.curTime = 50; // 5 s de jeu, puis 5 s de pause
		// startTime is set 10 s in the past, which is twice the 5 s held in curTime = 50. After
		// handle_time, curTime is expected to stay at 50 while paused, and to stay within 1 of 50
		// once back in game1, instead of counting the paused span.
		GameLoopThread.startTime = System.currentTimeMillis() - 10000;
		GameLoopThread loop = new GameLoopThread(gv);
		loop.handle_time();
		assertEquals(50, GameLoopThread.curTime);
		GameView.state = GameView.GameState.game1;
		loop.handle_time();
		assertEquals(50, GameLoopThread.curTime, 1);
	}
}
