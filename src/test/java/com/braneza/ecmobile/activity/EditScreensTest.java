/*
 * Checks two edit screens in Robolectric without the server: each is opened with its text in
 * intent extras, edited, and left by save or back, and the result code and result intent that the
 * activity set are read through its shadow.
 */
package com.braneza.ecmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.myfsix.ecmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The order note and owner details screens: save hands the edited text back, back hands nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class EditScreensTest {

	/**
	 * extras are read as key, value pairs; an odd count throws on the last key, as extras[i + 1]
	 * is past the end.
	 */
	private static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void orderNoteSaveReturnsTheEditedTextAndBackReturnsNothing() {
		TheOrderActivity note = open(TheOrderActivity.class, "postscript", "请周末送货");
		EditText text = (EditText) note.findViewById(R.id.et_order);
		assertEquals("请周末送货", text.getText().toString());
		text.setText("请工作日送货");
		// Save must put the changed text, not the extra the screen was opened with, under the same
		// postscript key.
		note.findViewById(R.id.order_save).performClick();
		ShadowActivity shadow = shadowOf(note);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("请工作日送货", shadow.getResultIntent().getStringExtra("postscript"));

		// A fresh screen, so the first one's result does not mix in.
		TheOrderActivity leftBy = open(TheOrderActivity.class, "postscript", "请周末送货");
		leftBy.findViewById(R.id.order_back).performClick();
		// Back sets no result, so the code stays canceled with no intent.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(leftBy).getResultCode());
		assertNull(shadowOf(leftBy).getResultIntent());
	}

	@Test
	public void ownerDetailsSaveReturnsBothEditedFields() {
		DetailInfomationActivity details = open(DetailInfomationActivity.class, "ownerName", "张三", "idNumbers", "110101199001011234");
		assertEquals("110101199001011234", ((EditText) details.findViewById(R.id.id_numbers)).getText().toString());
		((EditText) details.findViewById(R.id.owner_name)).setText("李四");
		details.findViewById(R.id.detail_save).performClick();

		// Both fields come back, the untouched id number as it was opened.
		Intent result = shadowOf(details).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
		assertEquals("李四", result.getStringExtra("ownerName"));
		assertEquals("110101199001011234", result.getStringExtra("idNumbers"));
	}
}
