package com.prirovel.urdu.recipes.cheftahircookingonabudget;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Starts the stand-in recipe server of stubs/, waits for the app's worker threads, and touches views. */
class TestSupport {

	static void startRecipeServer() throws Exception {
		if (serverIsUp()) return;
		final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/RecipeServer.java")
				.redirectErrorStream(true).redirectOutput(new File("target/recipe-server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 300 && !serverIsUp(); i++) Thread.sleep(100);
	}

	private static boolean serverIsUp() {
		try (Socket socket = new Socket("127.0.0.1", 8085)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds: worker threads post their results there. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** One finger from (x, y) moved by dy, in steps, a while after any earlier gesture. */
	static void drag(View view, float x, float y, float dy) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Two fingers about the view's centre, spread from one span to another (spans under 170 px do not zoom). */
	static void pinch(View view, float fromSpan, float toSpan) {
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, cx, cy - fromSpan / 2, 0));
		touch(view, time, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, fromSpan);
		for (int step = 1; step <= 10; step++) {
			touch(view, time, 10 + step * 10, MotionEvent.ACTION_MOVE, cx, cy, fromSpan + (toSpan - fromSpan) * step / 10);
		}
		touch(view, time, 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, toSpan);
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 130, MotionEvent.ACTION_UP, cx, cy - toSpan / 2, 0));
	}

	private static void touch(View view, long downTime, long after, int action, float cx, float cy, float span) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = cx;
			coords[i].y = cy + (i == 0 ? -span / 2 : span / 2);
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + after, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
