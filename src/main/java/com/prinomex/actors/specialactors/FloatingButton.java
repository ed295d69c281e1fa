package com.prinomex.actors.specialactors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prinomex.actors.RegionActor;

/**
 * A picture button. Pressed, it grows to its press scale; released over it, it shrinks back and
 * runs onReleaseButton.
 */
public class FloatingButton extends RegionActor {

    private float pressScale = 1, duration;

    public FloatingButton(Texture texture, float x, float y) {
        super(texture, x, y);
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                addAction(Actions.scaleTo(pressScale, pressScale, duration));
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                addAction(Actions.scaleTo(1, 1, duration));
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                onReleaseButton();
            }
        });
    }

    // The scale the button reaches when pressed, and the time it takes.
    public void setParams(float pressScale, float duration) {
        this.pressScale = pressScale;
        this.duration = duration;
    }

    public void onReleaseButton() {
    }
}
