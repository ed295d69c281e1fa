/*
 * Gives every touch area one setup path. The shorter constructors fill in a square size or the
 * visibility and call the full one, which sets the bounds and adds a listener that calls
 * onTouchDown, the hook that subclasses override.
 */
package com.prinomex.actors.specialactors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * An invisible touch area with its lower-left corner at (x, y). A hidden button takes no touches.
 */
public class ActionButton extends Actor {

    public ActionButton(float x, float y, float size) {
        this(x, y, size, size, true);
    }

    public ActionButton(float x, float y, float size, boolean visible) {
        this(x, y, size, size, visible);
    }

    public ActionButton(float x, float y, float width, float height) {
        this(x, y, width, height, true);
    }

    public ActionButton(float x, float y, float width, float height, boolean visible) {
        setBounds(x, y, width, height);
        setVisible(visible);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                onTouchDown();
                // Returning true marks the touch as handled and gives this button the touch-up and
                // drags that follow.
                return true;
            }
        });
    }

    public void onTouchDown() {
    }
}
