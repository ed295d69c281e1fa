package com.prinomex;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Statics {

    /**
     * A plain red region, made by MyGame when it starts. Level_5 stretches it over the scene
     * area for the pulsing alarm.
     */
    public static TextureRegion REG_ROJO;

    // The fixed virtual screen: the scene area, the inventory row under it and the side controls
    // beside it.
    public static final int VIRTUAL_WIDTH = 995, VIRTUAL_HEIGHT = 600;
    public static final float SCENE_X = 127, SCENE_Y = 157, SCENE_WIDTH = 741, SCENE_HEIGHT = 409;
}
