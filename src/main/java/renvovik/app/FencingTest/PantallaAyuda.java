/*
 * Shows a help screen whose text is read from a raw resource and keeps the screen on while it is
 * in front. onCreate creates the full wake lock and fills the text view through loadText. onResume
 * acquires the lock and onPause releases it, so the two calls stay paired. The first back press
 * opens TestReaccion and finishes this screen.
 */
package renvovik.app.FencingTest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class PantallaAyuda extends Activity {

	private TextView ayuda;
	private WakeLock wakeLock;

	/**
	 * Reads the whole resource line by line and appends '\n' after every line, so lines "a" and
	 * "b" give "a\nb\n". It returns null if a read fails.
	 */
	public String loadText(Context context, int resId) {
		InputStream inputStream = context.getResources().openRawResource(
				resId);
		InputStreamReader inputreader = new InputStreamReader(inputStream);
		try {
			// Replaces the default-charset reader with an ISO-8859-1 one; if that charset were
			// unsupported, the default reader would stay in use.
			inputreader = new InputStreamReader(inputStream, "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		StringBuilder text = new StringBuilder();
		try {
			while ((line = buffreader.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
		} catch (IOException e) {
			// on a read error, return null
			return null;
		} finally {
			try {
				buffreader.close();
			} catch (IOException e) {
			}
		}
		return text.toString();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pantallaayuda);
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"GLGame");

		ayuda = (TextView) findViewById(R.id.ayudatext);
		ayuda.setText(loadText(this, R.raw.helpfile));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			try {
				// Blocks the UI thread for 700 ms before switching screens.
				Thread.sleep(700);
			} catch (Exception e) {
				Log.v("interrupt exception en sleep back", e.toString());
			}
			Intent i = new Intent(PantallaAyuda.this, TestReaccion.class);

			startActivity(i);

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		wakeLock.release();
	}

	@Override
	public void onResume() {
		super.onResume();
		wakeLock.acquire();
	}
}
