/*
 * Checks the game rules one object at a time on a prepared game: speed clamping, single jumps,
 * wrapping at the screen edges, near-miss scoring, dodged enemies, difficulty steps and background
 * animations. Enemies are built from decoded drawables and placed straight into GameView.enemy's
 * grid, bypassing spawning.
 */
package com.garvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/* Les règles sur lesquelles reposent les parties */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends GarvaDorTest {

	private static Bitmap bmp(GameView gv, int id) {
		return BitmapFactory.decodeResource(gv.getResources(), id);
	}

	@Test
	public void speed_is_clamped_to_max_speed() throws Exception {
		play();
		Bubble b = bubble();
		float x = b.get_x();
		// An xspeed of 100 is expected to move x by only 5. After up_maxspeed(0.3f), an xspeed of
		// -100 is expected to move x by only -0.3.
		b.set_xspeed(100);
		b.update();
		assertEquals(x + 5, b.get_x(), 0.001);
		b.up_maxspeed(0.3f);
		b.set_xspeed(-100);
		b.update();
		assertEquals(x - 0.3f, b.get_x(), 0.001);
	}

	@Test
	public void one_jump_at_a_time_back_to_ground() throws Exception {
		play();
		Bubble b = bubble();
		float ground = b.get_y();
		b.jump();
		b.update();
		float first = b.get_y();
		b.jump(); // ignoré : déjà en l'air
		b.update();
		// The expected rise on the second frame is 10 - 2 × 0.7 = 8.6, the same as if the second
		// jump had never been called.
		assertEquals(first - (10 - 2 * 0.7f), b.get_y(), 0.001);
		// Capped at 100 frames; the bubble must then be out of the jump and back at its starting
		// y.
		for (int i = 0; i < 100 && b.is_jumping; i++) b.update();
		assertFalse(b.is_jumping);
		assertEquals(ground, b.get_y(), 0.001);
	}

	@Test
	public void bubble_wraps_around_edges() throws Exception {
		GameView gv = play();
		Bubble b = bubble();
		// A bubble one pixel from the right edge is expected at x = -1 after a frame. One fully
		// off the left side is expected at width minus its own width.
		b.set_pos(gv.getWidth() - 1, b.get_y());
		b.update();
		assertEquals(-1, b.get_x(), 0.001);
		b.set_pos(-b.get_width(), b.get_y());
		b.update();
		assertEquals(gv.getWidth() - b.get_width(), b.get_x(), 0.001);
	}

	/* Un frôlement rapporte deux points une fois ; si le même ennemi touche ensuite, il est repris des stats */
	@Test
	public void near_miss_counts_once_and_is_taken_back_on_hit() throws Exception {
		GameView gv = play();
		Bubble b = bubble();
		Ballon ballon = new Ballon(gv, bmp(gv, R.drawable.ballon), 0, 0, 1);
		float bx = b.get_x() + b.rayon, by = b.get_y() + b.rayon; // centre de la bulle
		// Puts the balloon's centre level with the bubble's centre and 5 pixels further apart than
		// the sum of their radii: close, but not touching.
		ballon.set_pos(bx + b.rayon + ballon.rayon + 5 - ballon.get_width() / 2, by - ballon.get_height() / 2);
		GameView.enemy.get_enemy()[0][0] = ballon;
		assertFalse(gv.is_collision());
		// The second check must not count again, so the near miss gives 2 points and one near-miss
		// stat in all.
		assertFalse(gv.is_collision());
		assertEquals(2, GameView.point);
		assertEquals(1, GameView.tab_stats[3]);

		// Centring the balloon on the bubble makes a hit, which must take back the near-miss stat
		// and count a balloon death.
		ballon.set_pos(bx - ballon.get_width() / 2, by - ballon.get_height() / 2);
		assertTrue(gv.is_collision());
		assertEquals(0, GameView.tab_stats[3]);
		assertEquals(1, GameView.tab_stats[5]); // assommé par un ballon
	}

	@Test
	public void enemy_leaving_screen_is_dodged() {
		GameView gv = play();
		// A log placed one pixel above the bottom is expected to count as dodged after a single
		// grid update.
		GameView.enemy.get_enemy()[0][0] = new Rondin(gv, bmp(gv, R.drawable.rock), 0, gv.getHeight() - 1, 0);
		GameView.enemy.update();
		assertEquals(1, GameView.tab_stats[2]);
	}

	/* Plus d'ennemis toutes les 10 s, plus rapides toutes les 15 s */
	@Test
	public void difficulty_steps_at_10_and_15_seconds() throws Exception {
		GameView gv = play();
		// The argument is in tenths of a second. higher_ran is expected to drop from 20 to 19 at
		// 100 (10 s). At 150 (15 s), enemy speed is expected to rise from 3 to 3.3 and the
		// bubble's maxspeed to 5.3.
		gv.increase_difficulty(99);
		assertEquals(20, field(GameView.enemy, "higher_ran"));
		gv.increase_difficulty(100);
		assertEquals(19, field(GameView.enemy, "higher_ran"));
		gv.increase_difficulty(149);
		assertEquals(19, field(GameView.enemy, "higher_ran"));
		assertEquals(3f, field(GameView.enemy, "speed"));
		gv.increase_difficulty(150);
		assertEquals(3.3f, (float) field(GameView.enemy, "speed"), 0.001);
		assertEquals(5.3f, (float) field(bubble(), "maxspeed"), 0.001);
	}

	@Test
	public void background_animation_reaches_its_end() {
		GameView gv = play();
		Background down = new Background(gv, bmp(gv, R.drawable.plage), 0, 0);
		Background up = new Background(gv, bmp(gv, R.drawable.ground_plage), 0, 0);
		// One background slides down from above to y = 0 and the other up from below to rest on
		// the bottom edge. The loop is capped at 1000 frames and checks every frame that neither
		// passes its target.
		down.animation(0, -down.get_height(), 0, 0, 3, 0.5f);
		up.animation(0, gv.getHeight(), 0, gv.getHeight() - up.get_height(), 1, 0.05f);
		for (int i = 0; i < 1000 && !(down.anim_finish() && up.anim_finish()); i++) {
			down.update_anim();
			up.update_anim();
			assertTrue(down.get_y() <= 0 && up.get_y() >= gv.getHeight() - up.get_height()); // sans dépasser
		}
		assertTrue(down.anim_finish() && up.anim_finish());
		assertEquals(0, down.get_y(), 0);
		assertEquals(gv.getHeight() - up.get_height(), up.get_y(), 0);
	}
}
