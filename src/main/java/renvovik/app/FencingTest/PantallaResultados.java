/*
 * Shows the outcome of one test and can write it to a text file named after the user. onCreate
 * reads the user name and a Results object from the starting intent's extras and fills the text
 * views, formatting times and precision with at least three decimals. The save button writes those
 * displayed strings and a timestamp to "<user>.txt" through an AndroidFileStore. created_time lets
 * onKeyDown ignore early back presses, and going back restarts TestReaccion with the user name.
 * The full wake lock is held between onResume and onPause.
 */
package renvovik.app.FencingTest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import renvovik.app.framework.FileStore;
import renvovik.app.impl.AndroidFileStore;

public class PantallaResultados extends Activity {

	private TextView user_name, points, maxReactionTime, minReactionTime,
			lastReactionTime, meanReactionTime, totalReactionTime, num_hits,
			num_failed_targets, num_failed_hits, num_totals, precision;

	/**
	 * Stays empty unless the "usuario" extra is present. It names the results file and is handed
	 * back to TestReaccion.
	 */
	private String user = "";
	private Results r;
	private WakeLock wakeLock;

	private Button guardar;

	/**
	 * Uptime in milliseconds at onCreate, compared with resume_time in onKeyDown.
	 */
	private long created_time = 0;

	private long resume_time = 0;

	/**
	 * Blocks saving the same results twice from this screen.
	 */
	private boolean salvado = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pantallaresultados);

		created_time = SystemClock.uptimeMillis();

		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"GLGame");

		user_name = (TextView) findViewById(R.id.usuarioresultado);

		points = (TextView) findViewById(R.id.puntos);

		maxReactionTime = (TextView) findViewById(R.id.tmpreaccionmax);

		minReactionTime = (TextView) findViewById(R.id.tmpreaccionmin);

		lastReactionTime = (TextView) findViewById(R.id.tmpreaccionult);

		meanReactionTime = (TextView) findViewById(R.id.tmpreaccionmed);

		totalReactionTime = (TextView) findViewById(R.id.tmpreacciontotal);

		num_hits = (TextView) findViewById(R.id.numaciertos);

		num_failed_targets = (TextView) findViewById(R.id.numdianasperdidas);

		num_failed_hits = (TextView) findViewById(R.id.numfallos);

		num_totals = (TextView) findViewById(R.id.numdianastotales);

		precision = (TextView) findViewById(R.id.precision);

		guardar = (Button) findViewById(R.id.Bguardar);

		// Uses the default locale's format. With a minimum of 3 fraction digits and HALF_UP
		// rounding, 0.25 shows as 0.250 and 1.23456 as 1.235.
		DecimalFormat d = new DecimalFormat();
		d.setMinimumFractionDigits(3);
		d.setRoundingMode(RoundingMode.HALF_UP);

		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			if (b.getString("usuario") != null) {
				user = b.getString("usuario");
				user_name.setText(user);
			}

			// Each getter feeds one view: times and precision go through d, and counts through
			// Integer.toString.
			if (b.getSerializable("resultados") != null) {
				r = (Results) b.getSerializable("resultados");
				points.setText(Integer.toString(r.getPoints()));
				maxReactionTime.setText(d.format(r.getMaxReactionTime()));
				minReactionTime.setText(d.format(r.getMinReactionTime()));
				lastReactionTime.setText(d.format(r.getLastReactionTime()));
				meanReactionTime.setText(d.format(r.getMeanReactionTime()));
				totalReactionTime.setText(d.format(r.getTotalReactionTime()));
				num_hits.setText(Integer.toString(r.getNumHits()));
				num_failed_targets.setText(Integer.toString(r.getNumFailedTargets()));
				num_failed_hits.setText(Integer.toString(r.getNumFailedHits()));
				num_totals.setText(Integer.toString(r.getNumTotalTargets()));
				precision.setText(d.format(r.getPrecision()));
			}
		}

		guardar.setOnClickListener(new OnClickListener() {

			boolean error = false;

			public void onClick(View v) {
				BufferedWriter f = null;
				// salvado is set only once a save has succeeded, so a failed write can be retried.
				if (!salvado) {
					error = false;
					// The pattern gives a 15-character stamp with second resolution.
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyyMMdd_HHmmss");
					String fe = sdf.format(new Date());
					FileStore fos = new AndroidFileStore(getAssets());
					OutputStream os = null;
					try {
						// The values written are the views' text, so the file matches what is on
						// screen rather than the raw Results fields.
						os = fos.openOutput(user + ".txt");
						f = new BufferedWriter(new OutputStreamWriter(os));
						f.write(getResources().getString(R.string.newTest)
								+ "\n");
						f.write("\n");
						f.write(getResources().getString(R.string.testDate)
								+ "\n");
						f.write(fe + "\n");
						f.write("\n");
						f.write(getResources().getString(
								R.string.testResults)
								+ "\n");
						f.write("\n");
						f.write(getResources().getString(R.string.points)
								+ "\n");
						f.write(points.getText().toString() + "\n");
						f.write(getResources().getString(
								R.string.maxReactionTime)
								+ "\n");
						f.write(maxReactionTime.getText().toString() + "\n");
						f.write(getResources().getString(
								R.string.minReactionTime)
								+ "\n");
						f.write(minReactionTime.getText().toString() + "\n");
						f.write(getResources().getString(
								R.string.lastReactionTime)
								+ "\n");
						f.write(lastReactionTime.getText().toString() + "\n");
						f.write(getResources().getString(
								R.string.meanReactionTime)
								+ "\n");
						f.write(meanReactionTime.getText().toString() + "\n");
						f.write(getResources().getString(
								R.string.totalReactionTime)
								+ "\n");
						f.write(totalReactionTime.getText().toString() + "\n");
						f.write(getResources().getString(
								R.string.numSuccessHits)
								+ "\n");
						f.write(num_hits.getText().toString() + "\n");
						f.write(getResources().getString(
								R.string.numFailedTargets)
								+ "\n");
						f.write(num_failed_targets.getText().toString() + "\n");
						f.write(getResources().getString(
								R.string.numFailedHits)
								+ "\n");
						f.write(num_failed_hits.getText().toString() + "\n");
						f.write(getResources()
								.getString(R.string.numTotalTargets) + "\n");
						f.write(num_totals.getText().toString() + "\n");
						f.write(getResources().getString(R.string.precision)
								+ "\n");
						f.write(precision.getText().toString() + "\n");
						f.write("\n");
					} catch (IOException e) {
						error = true;
					} finally {
						// Closing here flushes the buffered writer; a failure at that point sets
						// error.
						if (f != null)
							try {
								f.close();
							} catch (IOException e) {
								error = true;
							}
					}

					// Runs after the writer is closed, whether or not writing failed, with the
					// same store and file name. Its outcome does not change error.
					Settings.save(fos, user + ".txt");
					salvado = !error;
					if (!error)
						Toast.makeText(PantallaResultados.this,
								"Cambios Guardados Correctamente",
								Toast.LENGTH_SHORT).show();
					else {
						Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(200);

						Toast.makeText(PantallaResultados.this,
								"Error al guardar los cambios",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// A press after a successful save only vibrates and shows a notice.
					Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(200);

					Toast.makeText(PantallaResultados.this,
							"Los cambios ya fueron guardados",
							Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// A back press less than 1500 ms after onCreate is consumed and ignored; at 1200 ms,
			// for example, nothing happens. A later press waits 1 s, opens TestReaccion with the
			// user under "user" and finishes.
			resume_time = SystemClock.uptimeMillis();
			if (resume_time - created_time < 1500)
				return true;
			else {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					Log.v("interrupt exception en sleep back", e.toString());
				}
				Intent i = new Intent(PantallaResultados.this,
						TestReaccion.class);

				i.putExtra("user", user);

				startActivity(i);

				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releases the lock taken in onResume.
		wakeLock.release();
	}

	@Override
	public void onResume() {
		super.onResume();
		wakeLock.acquire();
	}
}
