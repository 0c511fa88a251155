package com.garvador;

import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/* Lance l'activité de démarrage comme le ferait le téléphone */
	@Test
	public void launch_shows_menu() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		assertTrue(menu.findViewById(R.id.jouer) instanceof ImageView);
		assertTrue(menu.findViewById(R.id.score) instanceof ImageView);
		assertTrue(menu.findViewById(R.id.stats) instanceof ImageView);
		assertTrue(menu.findViewById(R.id.help) instanceof TextView);
	}
}
