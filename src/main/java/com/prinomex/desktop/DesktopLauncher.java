/*
 * Opens a desktop window the size of the virtual screen and runs MyGame in it, so the fit viewport
 * starts at a scale of one.
 */
package com.prinomex.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.prinomex.MyGame;
import com.prinomex.Statics;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("MyGame");
        config.setWindowedMode(Statics.VIRTUAL_WIDTH, Statics.VIRTUAL_HEIGHT);
        new Lwjgl3Application(new MyGame(), config);
    }
}
