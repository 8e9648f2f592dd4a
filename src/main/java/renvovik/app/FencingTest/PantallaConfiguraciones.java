/*
 * Edits the game's stored settings through a form. onCreate loads Settings from an
 * AndroidFileStore over the app's assets, copies each value into its widget and wires the save
 * button. On a click, isValidate checks the fields in a fixed order and reports the first failure
 * with a vibrating toast. Only when every check passes are the widgets parsed back into the static
 * Settings fields and Settings.save called; Settings.loadError then picks the confirmation or
 * error toast. The wake lock is held between onResume and onPause, and the back key leads to
 * TestReaccion.
 */
package renvovik.app.FencingTest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import renvovik.app.impl.AndroidFileStore;

public class PantallaConfiguraciones extends Activity {

	private EditText target_values, number_targets, wait_time, close_time,
			double_point_prob, triple_point_prob, max_on_screen,
			prob_combined, max_simultaneous, user_name;

	private CheckBox soundEnable, showPreparedChoose, showAutomatedPoints;

	private Button guardarcambios;

	private RadioButton targetNumber0, targetNumber1;

	private WakeLock wakeLock;

	/**
	 * Shows a long toast. When fail is true it first vibrates for 200 ms, which is how every
	 * validation error in isValidate is signalled.
	 */
	private void showMsg(String str, boolean fail) {
		if (fail) {
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(200);
		}

		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns true only when every field passes. Each failure branch shows its own message, and
	 * only the first problem found is reported.
	 */
	private boolean isValidate() {
		// Counts are checked against the geometry chosen on the form, the one that is saved.
		int geometry = targetNumber0.isChecked() ? 5 : 9;
		// After the target values, the remaining checks run in this order: open targets at least
		// 1, both times non-negative, each point probability within 0..1 with their sum at most 1,
		// max on screen from 1 to the geometry, combined probability within 0..1, and max
		// simultaneous from 2 to the geometry. For example, with geometry 5 a max simultaneous of
		// 6 fails.
		try {
			// A blank or whitespace-only name fails first; after that, its trimmed length must be
			// between 4 and 25.
			if (user_name.getText().toString().trim().equals(""))
				showMsg(getResources().getString(R.string.userNameEmpty), true);
			else if ((user_name.getText().toString().trim().length() > 25)
					|| (user_name.getText().toString().trim().length() < 4))
				showMsg(
						getResources().getString(R.string.userNameLengthError),
						true);
			else {
				// The bound uses the trimmed length but charAt reads the untrimmed text, so
				// leading spaces are tested as characters; trailing ones are dropped on save.
				// Only ASCII 0-9, A-Z and a-z pass.
				for (int i = 0; i < user_name.getText().toString().trim()
						.length(); i++)
					if (!(((user_name.getText().toString().charAt(i) >= 48) && (user_name
							.getText().toString().charAt(i) <= 57))
							|| ((user_name.getText().toString().charAt(i) >= 65) && (user_name
									.getText().toString().charAt(i) <= 90)) || ((user_name
							.getText().toString().charAt(i) >= 97) && (user_name
							.getText().toString().charAt(i) <= 122)))) {
						showMsg(getResources().getString(
								R.string.userNameInvalidChar), true);
						return false;
					}

				// The trimmed text must be 10 to 18 characters long before any value in it is
				// parsed.
				if ((target_values.getText().toString().trim().length() > 18)
						|| (target_values.getText().toString().trim()
								.length() < 10))
					showMsg(
							getResources().getString(R.string.targetValorsError),
							true);

				else {
					String tmpvalues = "";
					boolean fail = false;
					int searchcom;

					int countVal = 0;
					// For "10,20,30,40,50" only four values end in a comma, so countVal reaches 4
					// and geometry 5 fails.
					tmpvalues = target_values.getText().toString().trim();
					// only comma-terminated values are checked and counted;
					// text after the last comma is ignored
					while (!(tmpvalues.equals(""))) {
						String value = "";

						searchcom = tmpvalues.indexOf(',');
						if (searchcom == -1) {
							tmpvalues = "";
							continue;
						}
						// The index and the substring both come from the untrimmed remainder;
						// spaces around each value are then trimmed.
						value = tmpvalues.substring(0, searchcom)
								.trim();
						// Drops the value and its comma, so each pass consumes one comma and the
						// loop always ends.
						tmpvalues = tmpvalues.substring(searchcom + 1,
								tmpvalues.length());

						try {
							// Only checks that the value parses as an int; the result is
							// discarded. An empty value, such as the one between two commas in
							// ",,", fails here.
							Integer.parseInt(value);
						} catch (Exception e) {
							fail = true;
						}

						if (fail) {
							showMsg(
									getResources().getString(
											R.string.invalidTargetsValorNumberFormat),
									true);
							return false;
						}

						else
							countVal++;
					}

					// Needs at least as many comma-terminated integers as the chosen
					// geometry, e.g. 5 values for geometry 5.
					if (countVal < geometry) {
						showMsg(
								getResources().getString(
										R.string.notEnoughTargetValors),
								true);
						return false;
					}

					else if (number_targets.getText().toString().trim()
							.equals(""))
						showMsg(
								getResources().getString(
										R.string.targetsToOpenEmpty), true);

					else if (Integer.parseInt(number_targets.getText()
							.toString().trim()) < 1)
						showMsg(
								getResources().getString(
										R.string.targetsToOpenEmptyNotPositive),
								true);

					else if (wait_time.getText().toString().trim().equals(""))
						showMsg(
								getResources().getString(
										R.string.timeMaxOpenWaitEmpty),
								true);

					else if (Double
							.parseDouble(wait_time.getText().toString().trim()) < 0)
						showMsg(
								getResources().getString(
										R.string.timeMaxOpenWaitNotPositive),
								true);

					else if (close_time.getText().toString().trim().equals(""))
						showMsg(
								getResources().getString(
										R.string.timeForTargetsClosingEmpty),
								true);

					else if (Double.parseDouble(close_time.getText().toString()
							.trim()) < 0)
						showMsg(
								getResources().getString(
										R.string.timeForTargetsClosingNotPositive),
								true);

					else if (double_point_prob.getText().toString().trim()
							.equals(""))
						showMsg(
								getResources().getString(
										R.string.ProbDoublePointTargetEmpty),
								true);

					else if ((Double.parseDouble(double_point_prob.getText()
							.toString().trim()) < 0)
							|| (Double.parseDouble(double_point_prob.getText()
									.toString()) > 1))
						showMsg(
								getResources().getString(
										R.string.ProbDoublePointTargetRange),
								true);

					else if (triple_point_prob.getText().toString().trim()
							.equals(""))
						showMsg(
								getResources().getString(
										R.string.ProbTriplePointTargetEmpty),
								true);

					else if ((Double.parseDouble(triple_point_prob.getText()
							.toString().trim()) < 0)
							|| (Double.parseDouble(triple_point_prob.getText()
									.toString()) > 1))
						showMsg(
								getResources().getString(
										R.string.ProbTriplePointTargetRange),
								true);
					else if (((Double.parseDouble(double_point_prob.getText()
							.toString().trim()) + Double
							.parseDouble(triple_point_prob.getText().toString()))) > 1)
						showMsg(
								getResources().getString(
										R.string.ProbTriplePlusDouble), true);
					else if (max_on_screen.getText().toString().trim()
							.equals(""))
						showMsg(
								getResources().getString(
										R.string.NumMaxTargetsOnScreenEmpty),
								true);
					else if ((Integer.parseInt(max_on_screen.getText()
							.toString()) < 1)
							|| (Integer.parseInt(max_on_screen.getText()
									.toString()) > geometry))
						showMsg(
								getResources().getString(
										R.string.NumMaxTargetsOnScreenNotValid),
								true);
					else if (prob_combined.getText().toString().trim()
							.equals(""))
						showMsg(
								getResources().getString(
										R.string.SimultaneouslyProbEmpty), true);
					else if ((Double.parseDouble(prob_combined.getText()
							.toString().trim()) < 0)
							|| (Double.parseDouble(prob_combined.getText()
									.toString()) > 1))
						showMsg(
								getResources().getString(
										R.string.SimultaneouslyProbRange), true);
					else if (max_simultaneous.getText().toString().trim()
							.equals(""))
						showMsg(
								getResources().getString(
										R.string.NumMaxSimulTargetsEmpty), true);
					else if ((Integer.parseInt(max_simultaneous.getText()
							.toString().trim()) < 2)
							|| (Integer.parseInt(max_simultaneous.getText()
									.toString()) > geometry))
						showMsg(
								getResources().getString(
										R.string.NumMaxSimulTargetsNotValid),
								true);
					else
						return true;
				}
			}
		} catch (Exception e) {
			// Catches any exception from the checks above, for example "1.5" typed into an integer
			// field, which Integer.parseInt rejects.
			showMsg(getResources().getString(R.string.NumericFormatIncorrect),
					true);
		}
		// Failure branches that do not return directly fall through to this line.
		return false;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pantallaconfiguraciones);

		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"GLGame");

		user_name = (EditText) findViewById(R.id.usuarioedit);

		soundEnable = (CheckBox) findViewById(R.id.sonidocheck);

		target_values = (EditText) findViewById(R.id.valoresdianas);

		showPreparedChoose = (CheckBox) findViewById(R.id.valorespreparadocheck);

		showAutomatedPoints = (CheckBox) findViewById(R.id.puntoscerrarcheck);

		number_targets = (EditText) findViewById(R.id.numerodianasedit);

		wait_time = (EditText) findViewById(R.id.tiempoesperaedit);

		close_time = (EditText) findViewById(R.id.tiempocierredianasedit);

		double_point_prob = (EditText) findViewById(R.id.probPuntosDobles);

		triple_point_prob = (EditText) findViewById(R.id.probPuntosTriples);

		max_on_screen = (EditText) findViewById(R.id.nummaxdedianasenpantalla);

		prob_combined = (EditText) findViewById(R.id.probsimultaneas);

		max_simultaneous = (EditText) findViewById(R.id.nummaxdianascombinacion);

		targetNumber0 = (RadioButton) findViewById(R.id.radio0);

		targetNumber1 = (RadioButton) findViewById(R.id.radio1);

		guardarcambios = (Button) findViewById(R.id.Bguardarconfig);

		// Settings.load is called with an empty name, and the form shows whatever the static
		// Settings fields then hold.
		Settings.load(new AndroidFileStore(this.getAssets()), "");

		// Any geometry other than 5 selects the second radio button, which is saved back as 9.
		if (Settings.targetGeometry == 5)
			targetNumber0.setChecked(true);
		else
			targetNumber1.setChecked(true);

		// These checkboxes are only ever set to checked here, never cleared.
		if (Settings.soundEnabled)
			soundEnable.setChecked(true);
		if (Settings.showValuesPrepared)
			showPreparedChoose.setChecked(true);
		if (Settings.showPointsOnClose)
			showAutomatedPoints.setChecked(true);

		// Numbers are shown in Java's toString form, for example 1.0 for a double, so an unchanged
		// form parses back to the same values.
		target_values.setText(Settings.targetValues);
		number_targets.setText(Integer.toString(Settings.openTargets));
		wait_time.setText(Double.toString(Settings.maxOpenWait));
		close_time.setText(Double.toString(Settings.closeTime));
		double_point_prob.setText(Double.toString(Settings.doubleProb));
		triple_point_prob.setText(Double.toString(Settings.tripleProb));
		max_on_screen.setText(Integer.toString(Settings.maxOnScreen));
		prob_combined.setText(Double.toString(Settings.simultaneousProb));
		max_simultaneous.setText(Integer.toString(Settings.maxSimultaneous));
		user_name.setText(Settings.userName);

		guardarcambios.setOnClickListener(new OnClickListener() {
			boolean cambiar = false;

			public void onClick(View v) {
				// Values are parsed again; the target values are stored exactly as typed, the user
				// name without its trailing spaces.
				if (isValidate()) {
					// Geometry is saved from the same radio buttons that isValidate used for its
					// range checks.
					if (targetNumber0.isChecked())
						Settings.targetGeometry = 5;
					else if (targetNumber1.isChecked())
						Settings.targetGeometry = 9;
					if (soundEnable.isChecked())
						Settings.soundEnabled = true;
					else
						Settings.soundEnabled = false;
					if (showPreparedChoose.isChecked())
						Settings.showValuesPrepared = true;
					else
						Settings.showValuesPrepared = false;
					if (showAutomatedPoints.isChecked())
						Settings.showPointsOnClose = true;
					else
						Settings.showPointsOnClose = false;
					Settings.targetValues = target_values.getText()
							.toString();
					Settings.openTargets = Integer.parseInt(number_targets
							.getText().toString().trim());
					Settings.maxOpenWait = Double.parseDouble(wait_time
							.getText().toString());
					Settings.closeTime = Double.parseDouble(close_time
							.getText().toString());
					Settings.doubleProb = Double.parseDouble(double_point_prob
							.getText().toString());
					Settings.tripleProb = Double.parseDouble(triple_point_prob
							.getText().toString());
					Settings.maxOnScreen = Integer
							.parseInt(max_on_screen.getText().toString());
					Settings.simultaneousProb = Double.parseDouble(prob_combined
							.getText().toString());
					Settings.maxSimultaneous = Integer
							.parseInt(max_simultaneous.getText().toString());

					Settings.userName = user_name.getText().toString().trim();

					// Settings.save gets the same kind of store as the load, again with an empty
					// name. The outcome is read afterwards from Settings.loadError, and that flag
					// also decides whether the toast vibrates.
					Settings.save(new AndroidFileStore(getAssets()), "");
					if (!Settings.loadError)
						showMsg(getResources().getString(R.string.savedOk),
								Settings.loadError);
					else
						showMsg(getResources().getString(R.string.saveError),
								Settings.loadError);
				}
			}

		});
	}

	/**
	 * On the first back press, waits 500 ms, opens TestReaccion and finishes. The event is still
	 * passed on to the superclass afterwards.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				Log.v("interrupt exception en sleep back", e.toString());
			}
			Intent i = new Intent(PantallaConfiguraciones.this,
					TestReaccion.class);

			startActivity(i);

			finish();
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
