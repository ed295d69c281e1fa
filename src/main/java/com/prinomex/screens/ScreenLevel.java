/*
 * Runs one level as a libGDX screen. show casts the level to CreatingLevel, loads its assets in
 * one blocking step, builds it, then gives input to the stage, which holds the scenes group and,
 * drawn above it, the inventory. setActualScene hides the scene it leaves before it shows the new
 * one. Assets are queued with loadAsset and fetched by path with getAsset or its helpers, and
 * dispose frees them together with the stage.
 */
package com.prinomex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.prinomex.MyGame;
import com.prinomex.Statics;
import com.prinomex.actors.Inventory;
import com.prinomex.actors.Item;
import com.prinomex.actors.Scene;

public abstract class ScreenLevel implements Screen {

    /**
     * The steps that build a level. ScreenLevel calls loadLevelResources, waits for the assets,
     * then calls createLevel, which calls the other three itself.
     */
    public interface CreatingLevel {
        void loadLevelResources();
        void createLevel();
        void addItems();
        void addScenes();
        void linkScenes();
    }

    protected MyGame game_;

    private final AssetManager assets = new AssetManager();
    private final ObjectMap<String, AtlasRegion> regions = new ObjectMap<String, AtlasRegion>();
    private final Stage stage = new Stage(new FitViewport(Statics.VIRTUAL_WIDTH, Statics.VIRTUAL_HEIGHT));
    // The scenes are drawn under the inventory, so an item moving over a scene stays in sight.
    private final Group scenes = new Group();
    private final Inventory inventory = new Inventory();
    private Scene actualScene;

    public ScreenLevel(MyGame game) {
        game_ = game;
        stage.addActor(scenes);
        stage.addActor(inventory);
    }

    @Override
    public void show() {
        // A level class that does not implement CreatingLevel throws a ClassCastException here.
        CreatingLevel level = (CreatingLevel) this;
        level.loadLevelResources();
        // Blocks until every queued asset is loaded, so createLevel can fetch any of them;
        // getAsset on a path that was never queued throws.
        assets.finishLoading();
        level.createLevel();
        Gdx.input.setInputProcessor(stage);
    }

    public void loadAsset(String path, Class<?> type) {
        assets.load(path, type);
    }

    public <T> T getAsset(String path, Class<T> type) {
        return assets.get(path, type);
    }

    // A picture in the folder of the level being played.
    public Texture getLvlTexture(String name) {
        // For level 5 and the name a.png, the path is gfx/levels/level5/a.png.
        return getAsset("gfx/levels/level" + game_.getLevel() + "/" + name, Texture.class);
    }

    public BitmapFont getFont(String name) {
        return getAsset("fnt/" + name, BitmapFont.class);
    }

    public void playSound(String name) {
        getAsset("sfx/" + name, Sound.class).play();
    }

    public void playMusic(String name, boolean loop) {
        Music music = getMusic(name);
        music.setLooping(loop);
        music.play();
    }

    public Music getMusic(String name) {
        return getAsset("sfx/" + name, Music.class);
    }

    public void addAtlasRegions(TextureAtlas atlas) {
        // A name already in the map is replaced, so when several atlases share a name, the last
        // atlas added wins.
        for (AtlasRegion region : atlas.getRegions()) regions.put(region.name, region);
    }

    public AtlasRegion getAtlasRegion(String name) {
        // Null for a name that was never added.
        return regions.get(name);
    }

    // An item waits hidden in the inventory row until it is captured.
    public void addItem(Item item) {
        item.setVisible(false);
        inventory.addActor(item);
    }

    public void addScene(Scene scene) {
        scenes.addActor(scene);
    }

    public void setActualScene(Scene scene) {
        // actualScene is null only before the first scene shows.
        if (actualScene != null) {
            actualScene.onExitScene();
            actualScene.setVisible(false);
        }
        actualScene = scene;
        scene.setVisible(true);
        // Runs after actualScene is updated, so a query made from onEnterScene sees the new scene.
        scene.onEnterScene();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void goToNextLevel() {
        game_.goToNextLevel();
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true centres the camera, so stage coordinates keep matching the Statics layout at any
        // window size.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Frees every loaded asset as well, so nothing fetched with getAsset may be used after the
        // screen is disposed.
        stage.dispose();
        assets.dispose();
    }
}
