/*
 * Upper-cases the text a view shows, using the locale read from the context's configuration when
 * the object is built; focus changes are ignored.
 */
package android.support.v7.e;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public class a implements TransformationMethod {
	private Locale ᵔʻ;

	public a(Context context) {
		this.ᵔʻ = context.getResources().getConfiguration().locale;
	}

	@Override
	public CharSequence getTransformation(CharSequence source,
			View view) {
		// A null source gives null, and the locale stays the one captured in the constructor even
		// if the configuration changes later.
		if (source != null)
			return source.toString().toUpperCase(this.ᵔʻ);
		return null;
	}

	@Override
	public void onFocusChanged(View view, CharSequence sourceText,
			boolean focused, int direction, Rect previouslyFocusedRect) {
	}
}
