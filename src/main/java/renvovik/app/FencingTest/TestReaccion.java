package renvovik.app.FencingTest;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import renvovik.app.framework.Screen;
import renvovik.app.implementation.GameActivity;

/**
 * Activity for the reaction test; the first screen comes from getInitScreen, and the "pantalla"
 * extra is read there before the start screen is built.
 */
public class TestReaccion extends GameActivity
{
    MenuHandler menuHelper;

    /**
     * Set through setResumePending; when true, onPause stops the test threads and onResume
     * relaunches the activity on the test screen.
     */
    private boolean resumePending = false;
    /**
     * Set through setFinished; once true, the back key on the test screen is no longer consumed
     * and returns false.
     */
    private boolean finished = false;
    /**
     * Stays empty unless the launching Intent carried a non-null "pantalla" extra.
     */
    private String screenName = "";

    /**
     * Crea la pantalla inicial del Test de Reacción.
     * @return pantalla inicial
     */
    @Override
    public Screen getInitScreen(){
        loadScreenFromIntent();
        return new LoadingScreen(this, this);
    }

    /**
     * Muestra un mensaje emergente en la pantalla sin interferir con la interfaz.
     * También vibra el dispositivo.
     *
     * @param text Mensaje a mostrar
     */
    public void showMessage(String text){
        Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mVibrator.vibrate(200);
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show();
    }

    /**
     * Only overwrites screenName when the extra exists, so a missing Bundle or key leaves the
     * empty default.
     */
    private void loadScreenFromIntent(){
        Bundle extras = getIntent().getExtras();

        if (extras!=null){
            if (extras.getString("pantalla") != null){
                screenName = extras.getString("pantalla");
            }
        }
    }

    public String getScreenName(){
        return screenName;
    }

    public void setFinished(){
        finished = true;
    }

    public void setResumePending(){
        resumePending = true;
    }

    public boolean isReady(){
        return ready;
    }

    /**
     * Crea el menú de opciones.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Create the helper
        menuHelper = new MenuHandler(this);

        // Construir el menu
        menuHelper.createMenu(menu);

        return true;
    }

    /**
     * Se ejecuta al cerrar la aplicación. Borra las referencias a las animaciones.
     */
    @Override
    public void onDestroy(){
        SpriteBank.clear();
        super.onDestroy();
    }

    /**
     * Acción que se realiza al detectar una pulsación del botón "atrás".
     * Según la pantalla en la que estemos manejará la acción de diferente manera.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Detect back key press
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            try
            {
                // Blocks the UI thread for one second on every first back press, before any screen
                // check is made.
                Thread.sleep(1000);
            }
            catch(Exception e)
            {
                Log.v("interrupt exception en sleep back",e.toString());
            }
            // If we're on the menu screen, exit the app
            if(getCurrentScreen().getName().equals("MainMenu")) {
                finish();
                return true;
            }

            // If we're in the game screen, go back to the menu screen
            if(getCurrentScreen().getName().equals("PantallaTest")){

                // Targets and the stimulus thread are stopped before leaving, so neither keeps
                // running against a screen that is no longer current.
                if (!finished){
                    ((PantallaTest)getCurrentScreen()).getReactionTargets().stop();

                    ((PantallaTest)getCurrentScreen()).getStimulusThread().requestStop();

                    setScreen(new MainMenuScreen(this, this));
                    if (Settings.soundEnabled){
                        SpriteBank.pulsar.play(1.0f);
                    }
                    return true;
                }
                // After the test is finished, back on the test screen is reported as not handled
                // and does not reach super.
                return false;

            }

        }
        // Pass on the rest to the parent
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acción que se realiza al presionar sobre alguno de los items del menú opciones.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // invalidateOptionsMenu exists only from API 11, so older devices skip it and the menu is
        // rebuilt on next display.
        if (Build.VERSION.SDK_INT >= 11)
            invalidateOptionsMenu();
        return menuHelper.onMenuItemSelected(item);
    }

    /**
     * Acción a realizar cuando el juego se pausa. Si hay que reanudar la pantalla de test,
     * detiene sus hilos.
     */
    @Override
    public void onPause(){
        // Same guard as onResume, so threads are stopped only when a relaunch will follow.
        if (resumePending && getCurrentScreen().getName().equals("PantallaTest")){
            ((PantallaTest)getCurrentScreen()).getReactionTargets().stop();
            ((PantallaTest)getCurrentScreen()).getStimulusThread().requestStop();
        }
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared first so that addExitItem rebuilds it from scratch and entries do
        // not pile up.
        menu.clear();
        menuHelper.addExitItem(menu);
        return true;
    }

    /**
     * Acción a realizar cuando el juego es reanudado. Si estaba en la pantalla de test,
     * vuelve a abrir la actividad en esa pantalla.
     */
    @Override
    public void onResume(){
        // Instead of resuming the test screen in place, a new instance is started with "pantalla"
        // set to "PantallaTest" and this one is finished.
        if (resumePending && getCurrentScreen().getName().equals("PantallaTest")){
            Intent intent = new Intent(TestReaccion.this,TestReaccion.class);
            intent.putExtra("pantalla","PantallaTest");
            startActivity(intent);
            finish();
        }
        super.onResume();
    }


}
