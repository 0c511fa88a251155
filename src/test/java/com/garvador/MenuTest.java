/*
 * Checks the menu activity's views and where its buttons lead. Score, stats and help start their
 * own screens. Play first goes through Help until a best score exists; after that, or when coming
 * back from Help, the GameView becomes the activity's content.
 */
package com.garvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends GarvaDorTest {

	/* Lance l'activité de démarrage comme le ferait le téléphone */
	@Test
	public void launch_shows_menu() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		assertTrue(menu.findViewById(R.id.jouer) instanceof ImageView);
		assertTrue(menu.findViewById(R.id.score) instanceof ImageView);
		assertTrue(menu.findViewById(R.id.stats) instanceof ImageView);
		assertTrue(menu.findViewById(R.id.help) instanceof TextView);
	}

	@Test
	public void buttons_open_their_screens() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		// Each click is checked right away because started() consumes the intent it reports.
		menu.findViewById(R.id.score).performClick();
		assertEquals(Score.class, started(menu));
		menu.findViewById(R.id.stats).performClick();
		assertEquals(Stats.class, started(menu));
		menu.findViewById(R.id.help).performClick();
		assertEquals(Help.class, started(menu));
	}

	@Test
	public void first_game_goes_through_help() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		// With no stored score, play opens Help and finishes the menu.
		menu.findViewById(R.id.jouer).performClick();
		assertEquals(Help.class, started(menu));
		assertTrue(menu.isFinishing());

		// Help is expected to set first_game, and back from it to return to MainActivity.
		Help help = Robolectric.setupActivity(Help.class);
		assertTrue(Help.first_game);
		press_back(help);
		assertEquals(MainActivity.class, started(help));

		// With first_game set, the new MainActivity must clear the flag and put gv as the first
		// child of the content root.
		MainActivity game = Robolectric.setupActivity(MainActivity.class);
		assertFalse(Help.first_game);
		assertSame(game.gv, ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
	}

	@Test
	public void play_with_best_score_starts_game() {
		GameView gv = game();
		// Null means play started no other activity and the game runs inside the menu activity
		// itself.
		assertNull(started(menu));
		assertSame(gv, ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0));
	}
}
