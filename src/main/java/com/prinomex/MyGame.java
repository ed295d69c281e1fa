package com.prinomex;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prinomex.screens.Level_5;

public class MyGame extends Game {

    // Level_5 is the only level in this code, so the game starts there.
    private int level = 5;

    @Override
    public void create() {
        Pixmap rojo = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        rojo.setColor(Color.RED);
        rojo.fill();
        Statics.REG_ROJO = new TextureRegion(new Texture(rojo));
        rojo.dispose();
        showLevel();
    }

    public int getLevel() {
        return level;
    }

    // Shows the same level built anew, with nothing solved.
    public void restartLevel() {
        showLevel();
    }

    public void goToNextLevel() {
        level++;
        showLevel();
    }

    private void showLevel() {
        Screen old = getScreen();
        switch (level) {
            case 5:
                setScreen(new Level_5(this));
                break;
            default:
                // There is no level past the last one: the game ends.
                Gdx.app.exit();
                return;
        }
        if (old != null) old.dispose();
    }
}
