package com.prinomex.actions;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

/**
 * Makes the actor visible and fades it in from transparent; onFinish runs at the end.
 */
public class ShowIn extends AlphaAction {

    public ShowIn(float duration) {
        setAlpha(1);
        setDuration(duration);
    }

    @Override
    protected void begin() {
        target.getColor().a = 0;
        target.setVisible(true);
        super.begin();
    }

    @Override
    protected void end() {
        onFinish();
    }

    public void onFinish() {
    }
}
