/*
 * Opens each secondary screen with prepared storage and statics, and checks its text and that back
 * returns to the menu. Finish receives 42 points over 12 s and must keep the best score and add to
 * the stored stats. Stats must format the stored totals and the total playing time.
 */
package com.garvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends GarvaDorTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Back must start MainActivity and finish the screen it was sent to.
	 */
	private static void back(Activity a) {
		press_back(a);
		assertEquals(MainActivity.class, started(a));
		assertTrue(a.isFinishing());
	}

	/* Fin de partie après 42 points en 12 s */
	private Finish finish() {
		GameView.point = 42;
		// A fresh eight-slot array keeps counts from earlier tests out of what Finish adds.
		GameView.tab_stats = new int[8];
		// curTime is in tenths of a second, so 120 is 12 s, which is expected to be stored as 12
		// in stats[7].
		GameLoopThread.curTime = 120;
		return Robolectric.setupActivity(Finish.class);
	}

	@Test
	public void finish_keeps_best_score_and_adds_stats() {
		Finish f = finish();
		assertEquals("Vous avez gagné 42 points", text(f, R.id.pts));
		assertEquals("Meilleur score: 42", text(f, R.id.best_score));
		int[] stats = memory().read_stats();
		assertEquals(42, stats[1]);
		assertEquals(12, stats[7]);
		back(f);
	}

	@Test
	public void finish_below_best_keeps_it() {
		// A stored best of 100 beats 42, so Finish must show and keep 100.
		memory().WriteScore(100);
		assertEquals("Meilleur score: 100", text(finish(), R.id.best_score));
		assertEquals(100, memory().ReadScore());
	}

	@Test
	public void score_shows_best() {
		memory().WriteScore(12);
		Score s = Robolectric.setupActivity(Score.class);
		assertEquals("12", text(s, R.id.pts));
		back(s);
	}

	@Test
	public void help_shows_rules() {
		Help h = Robolectric.setupActivity(Help.class);
		assertTrue(text(h, R.id.txt).contains("Comment jouer ?"));
		back(h);
	}

	@Test
	public void stats_show_stored_stats() {
		// From the expected text, the slots are: 0 games, 1 points, 2 enemies dodged, 3 near
		// misses, 4 log deaths, 5 balloon deaths, 6 snowball deaths, 7 seconds played.
		memory().write_stats(new int[] {3, 120, 40, 5, 1, 2, 0, 59});
		Stats s = Robolectric.setupActivity(Stats.class);
		assertEquals("Temps total de jeu : 59s\n\nNombre total de parties jouées : 3\nNombre total de points gagnés : 120"
				+ "\nEnnemis évités : 40\nEsquives de peu : 5\n\nTypes de mort :\n  - Ecrasé par une bûche : 1"
				+ "\n  - Assomé par un ballon : 2\n  - Congelé par une boule de neige : 0", text(s, R.id.txt));
		back(s);
	}

	@Test
	public void stats_time_in_each_form() {
		// 61 = 60 + 1; 3661 = 3600 + 60 + 1; 90061 = 86400 + 3661, which is one day, one hour, one
		// minute and one second.
		int[] seconds = {61, 3661, 90061};
		String[] shown = {"1mn 1s", "1h 1mn 1s", "1j 1h 1mn 1s"};
		for (int i = 0; i < seconds.length; i++) {
			memory().write_stats(new int[] {0, 0, 0, 0, 0, 0, 0, seconds[i]});
			Stats s = Robolectric.setupActivity(Stats.class);
			assertTrue(text(s, R.id.txt).startsWith("Temps total de jeu : " + shown[i] + "\n"));
		}
	}
}
