/*
 * Runs the launcher screen against the test server: it waits until the home list has an adapter,
 * pauses for pending work, lays out the window at its current size, prints each visible non-empty
 * text depth first and saves a PNG of the drawn window.
 */
package com.braneza.ecmobile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braneza.ecmobile.activity.MainActivity;
import com.myfsix.ecmobile.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the launcher in its host, Robolectric, against the shop server stand-in,
 * prints the texts that the screen shows and writes a screenshot to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends ShopTestCase {

	@Test
	public void start() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final View decor = activity.getWindow().getDecorView();
		final View container = activity.findViewById(R.id.fragment_container);
		// HomeFragment sets the adapter in its reply handler, so an adapter is the sign that the
		// home data has arrived.
		waitFor(() -> firstList(container) != null && firstList(container).getAdapter() != null);
		// The pause plus one more idle let pending main-thread work, such as picture loads, run
		// before drawing.
		Thread.sleep(1500);
		waitFor(() -> true);
		decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, decor.getWidth(), decor.getHeight());
		printTexts(decor);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/start.png");
	}

	private static void printTexts(View view) {
		// A hidden or gone view hides its whole subtree, so the walk stops there.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
