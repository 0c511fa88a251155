/*
 * Gives every test its way into the app. reset() runs before each test because game state lives in
 * static fields that would otherwise carry over between tests. game() and play() build the menu
 * activity and a ready GameView. Small helpers read private fields by reflection, make an
 * off-screen canvas, send the back key and report the next started activity.
 */
package com.garvador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;

import java.lang.reflect.Field;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

/* Base des tests : remet à zéro l'état statique du jeu et lance une partie comme le joueur */
public abstract class GarvaDorTest {

	/**
	 * Set only by game(), so tests that use controller or menu must call game() or play() first.
	 */
	ActivityController<MainActivity> controller;
	MainActivity menu;

	@Before
	public void reset() {
		GameView.state = GameView.GameState.menu;
		GameView.is_loaded = false;
		GameView.point = 0;
		Help.first_game = false;
	}

	WMemory memory() {
		return new WMemory(RuntimeEnvironment.getApplication());
	}

	/* Téléphone avec accéléromètre, meilleur score déjà fait, clic sur jouer : la GameView à l'écran */
	GameView game() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Adds an accelerometer and stores a best score of 1 before building the activity. With a
		// stored score the play button starts the game in place instead of opening Help, as
		// MenuTest checks.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		memory().WriteScore(1);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		menu = controller.get();
		menu.findViewById(R.id.jouer).performClick();
		// Idling runs the main-looper work posted by the click, so menu.gv is set before it is
		// returned.
		shadowOf(Looper.getMainLooper()).idle();
		return menu.gv;
	}

	/* Ce que fait GameLoopThread.run avant sa boucle */
	GameView play() {
		GameView gv = game();
		gv.loading();
		gv.initialize();
		return gv;
	}

	static Object field(Object o, String name) throws Exception {
		// A Class argument reads a static field (null receiver); any other object is read through
		// its own class. getDeclaredField does not search superclasses, so an inherited name
		// throws NoSuchFieldException.
		Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o instanceof Class ? null : o);
	}

	static Bubble bubble() throws Exception {
		return (Bubble) field(GameView.class, "bubble");
	}

	static Canvas canvas(GameView gv) {
		// The bitmap takes the view's size; a zero width or height would make createBitmap throw.
		return new Canvas(Bitmap.createBitmap(gv.getWidth(), gv.getHeight(), Bitmap.Config.ARGB_8888));
	}

	static void press_back(Activity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static Class<?> started(Activity a) {
		// getNextStartedActivity consumes the intent, so each call returns the next one and null
		// once none remain.
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : shadowOf(i).getIntentClass();
	}
}
