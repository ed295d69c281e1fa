package com.prinomex.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prinomex.Statics;
import com.prinomex.actors.specialactors.ActionButton;
import com.prinomex.screens.ScreenLevel;

/**
 * One view of a level, drawn in the scene area. Its actors use the stage's coordinates. Only the
 * level's actual scene is visible.
 */
public abstract class Scene extends Group {

    private final ScreenLevel screen;

    public Scene(ScreenLevel screen, Texture background) {
        this.screen = screen;
        setVisible(false);
        addActor(new RegionActor(background, Statics.SCENE_X, Statics.SCENE_Y,
                Statics.SCENE_WIDTH, Statics.SCENE_HEIGHT, true));
        onCreateScene();
    }

    // Builds the scene's actors, once, when the scene is built.
    public abstract void onCreateScene();

    public void onEnterScene() {
    }

    public void onExitScene() {
    }

    // Adds the accesses and side controls, once every scene of the level exists.
    public void linkToScenes() {
    }

    public void setLeftScene(Scene scene) {
        addSideControl(0, scene);
    }

    public void setRigthScene(Scene scene) {
        addSideControl(Statics.SCENE_X + Statics.SCENE_WIDTH, scene);
    }

    // A touch area that fills the margin beside the scene area at x and moves to target.
    private void addSideControl(float x, final Scene target) {
        addActor(new ActionButton(x, Statics.SCENE_Y, Statics.SCENE_X, Statics.SCENE_HEIGHT) {
            @Override
            public void onTouchDown() {
                screen.setActualScene(target);
            }
        });
    }

    /**
     * A touch area that moves to target. The target gets a back control in its left margin that
     * returns to the scene this access stands in.
     */
    public class AccessTo extends ActionButton {

        private final Scene target;

        public AccessTo(Scene target, float x, float y, float size) {
            this(target, x, y, size, size);
        }

        public AccessTo(Scene target, float x, float y, float width, float height) {
            super(x, y, width, height);
            this.target = target;
            target.addSideControl(0, Scene.this);
        }

        @Override
        public void onTouchDown() {
            screen.setActualScene(target);
        }
    }
}
