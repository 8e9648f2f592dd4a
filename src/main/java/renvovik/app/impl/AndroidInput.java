/*
 * Collects touch and key events from one view as they arrive and hands them to the game loop in
 * batches. Each getter swaps in a fresh list and returns the old one, so every event is delivered
 * once. Touch coordinates are rescaled from view pixels to the frame buffer size given at
 * construction, so screens work in buffer coordinates whatever the display size.
 */
package renvovik.app.impl;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import renvovik.app.framework.Input;

/**
 * Guarda los toques y teclas de la vista entre frames; los toques se escalan al frame buffer.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {

    private final int bufferWidth, bufferHeight;
    private List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
    private List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();

    public AndroidInput(View view, int bufferWidth, int bufferHeight) {
        this.bufferWidth = bufferWidth;
        this.bufferHeight = bufferHeight;
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
    }

    @Override
    public synchronized boolean onTouch(View view, MotionEvent event) {
        TouchEvent touch = new TouchEvent();
        // A first or extra finger going down is type 0 and a move is type 2. Every other action,
        // including up and cancel, becomes type 1.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                touch.type = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                touch.type = 2;
                break;
            default:
                touch.type = 1;
        }
        int index = event.getActionIndex();
        // For example, a touch at x = 360.5 on a 720-pixel-wide view with an 800-pixel buffer
        // gives 400.55, which the cast truncates to 400.
        touch.x = (int) (event.getX(index) * bufferWidth / view.getWidth());
        touch.y = (int) (event.getY(index) * bufferHeight / view.getHeight());
        touchEvents.add(touch);
        // Returning true claims the gesture, so the view keeps sending its later events here.
        return true;
    }

    /** Las teclas siguen hasta la actividad, que las atiende en onKeyDown. */
    @Override
    public synchronized boolean onKey(View view, int keyCode, KeyEvent event) {
        keyEvents.add(event);
        return false;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        // Because the swap happens under the lock, events added while a screen walks the returned
        // list go into the new list for the next frame.
        List<TouchEvent> events = touchEvents;
        touchEvents = new ArrayList<TouchEvent>();
        return events;
    }

    @Override
    public synchronized List<KeyEvent> getKeyEvents() {
        List<KeyEvent> events = keyEvents;
        keyEvents = new ArrayList<KeyEvent>();
        return events;
    }
}
