/*
 * Turns a texture region into a scene2d actor. The texture constructors wrap the whole texture in
 * a new region and pass it to the region constructor, which sets the bounds and centres the
 * origin; draw renders the region with the actor's transform.
 */
package com.prinomex.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * A picture on the stage. It is drawn with the actor's colour and alpha, and turns and scales
 * about its centre.
 */
public class RegionActor extends Actor {

    private final TextureRegion region;

    /**
     * The actor takes the texture's full size and is visible from the start.
     */
    public RegionActor(Texture texture, float x, float y) {
        this(texture, x, y, true);
    }

    public RegionActor(Texture texture, float x, float y, boolean visible) {
        this(texture, x, y, texture.getWidth(), texture.getHeight(), visible);
    }

    public RegionActor(Texture texture, float x, float y, float width, float height, boolean visible) {
        this(new TextureRegion(texture), x, y, width, height);
        setVisible(visible);
    }

    /**
     * setOrigin(Align.center) works from the width and height already set, so setBounds must come
     * first or the origin would stay at the corner.
     */
    public RegionActor(TextureRegion region, float x, float y, float width, float height) {
        this.region = region;
        setBounds(x, y, width, height);
        setOrigin(Align.center);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // Multiplying by parentAlpha makes a fading parent group fade this picture too.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
    }
}
