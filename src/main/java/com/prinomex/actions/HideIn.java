package com.prinomex.actions;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

/**
 * Fades the actor out, then hides it.
 */
public class HideIn extends AlphaAction {

    public HideIn(float duration) {
        setAlpha(0);
        setDuration(duration);
    }

    @Override
    protected void end() {
        target.setVisible(false);
    }
}
