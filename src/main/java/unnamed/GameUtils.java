/*
 * Static helpers: arrays grown by one through copying, a random source seeded from the clock, the
 * current GameView with its size cached, and decimal digit extraction.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.game.TiledLayer;

public final class GameUtils {

	private static GameView currentScreen;

	public static int screenWidth = 0;
	public static int screenHeight = 0;

	private static Random random = new Random(System.currentTimeMillis());

	public static int[] zeroArray(int size) {
		int[] arr = new int[size];
		for (int i = 0; i < size; i++) {
			arr[i] = 0;
		}
		return arr;
	}

	public static int[] appendInt(int[] arr, int id) {
		int[] newArr = new int[arr.length + 1];
		for (int i = 0; i < arr.length; i++) {
			newArr[i] = arr[i];
		}
		newArr[arr.length] = id;
		return newArr;
	}

	public static TiledLayer[] appendLayer(TiledLayer[] arr, TiledLayer layer) {
		TiledLayer[] newArr = new TiledLayer[arr.length + 1];
		for (int i = 0; i < arr.length; i++) {
			newArr[i] = arr[i];
		}
		newArr[arr.length] = layer;
		return newArr;
	}

	public static Actor[] appendActor(Actor[] arr, Actor actor) {
		Actor[] newArr = new Actor[arr.length + 1];
		for (int i = 0; i < arr.length; i++) {
			newArr[i] = arr[i];
		}
		newArr[arr.length] = actor;
		return newArr;
	}

	/**
	 * Takes the remainder of the absolute value and adds one, so a remainder of 5 with range 6
	 * gives 6. A range of 0 throws ArithmeticException.
	 */
	public static int randomInt(int range) {
		int r = Math.abs(random.nextInt()) % range;

		return r + 1;
	}

	public static GameView getCurrentScreen() {

		return GameUtils.currentScreen;
	}

	/**
	 * Passing null clears the view but keeps the last cached width and height.
	 */
	public static void setCurrentScreen(GameView view) {
		GameUtils.currentScreen = view;

		if (view != null) {

			GameUtils.screenWidth = view.getWidth();
			GameUtils.screenHeight = view.getHeight();
		}
	}

	/**
	 * pos counts digits from 1 at the right: digitAt(2, 4732) computes 4732 % 100 = 32, then 32 /
	 * 10 = 3.
	 */
	public static int digitAt(int pos, int number) {

		int a = number % power(10, pos);
		int b = a / power(10, pos - 1);

		return b;
	}

	private static int power(int base, int exp) {
		int p = 1;
		for (int i = 0; i < exp; i++) {
			p = p * base;
		}
		return p;
	}
}
