package com.prinomex.actors.specialactors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

/**
 * A row of digits, each stepped by a touch. toCreatePassword adds them when the password is built.
 */
public class Password extends Group {

    private final Label.LabelStyle style;
    private final float fontScale;
    private final Array<Code> codes = new Array<Code>();

    public Password(Label.LabelStyle style, float fontScale) {
        this.style = style;
        this.fontScale = fontScale;
        toCreatePassword();
    }

    public void toCreatePassword() {
    }

    public void onChangeCode() {
    }

    public void addCodeToPass(Code code) {
        codes.add(code);
        addActor(code);
    }

    // True when the digits, in the order they were added, read password.
    public boolean isPassword(String password) {
        StringBuilder digits = new StringBuilder();
        for (Code code : codes) digits.append(code.value);
        return digits.toString().equals(password);
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
        for (Code code : codes) code.setColor(color);
    }

    /**
     * One digit, starting at 0. A touch steps it to the next digit, 9 back to 0, then runs
     * onChangeCode.
     */
    public class Code extends Label {

        private int value;

        public Code(float x, float y) {
            super("0", style);
            setFontScale(fontScale);
            setBounds(x, y, getPrefWidth(), getPrefHeight());
            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    value = (value + 1) % 10;
                    setText(String.valueOf(value));
                    onChangeCode();
                    return true;
                }
            });
        }
    }
}
