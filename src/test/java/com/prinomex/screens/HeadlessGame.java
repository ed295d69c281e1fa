package com.prinomex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.prinomex.MyGame;
import com.prinomex.Statics;
import com.prinomex.actors.Scene;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Starts MyGame under the headless backend with a stand-in for GL, then plays it frame by frame
 * and touch by touch on the test's thread.
 */
class HeadlessGame extends HeadlessApplication {

    private static final float FRAME = 1 / 30f;

    boolean exited;

    HeadlessGame() throws InterruptedException {
        super(new MyGame(), config());
        mainLoopThread.join();
    }

    // No render loop: create() runs and the test plays the frames itself.
    private static HeadlessApplicationConfiguration config() {
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    // Every call succeeds: shaders compile and link, and every handle is 1.
                    if (method.getName().matches("glGet(Shader|Program)iv")) ((IntBuffer) args[2]).put(0, 1);
                    Class<?> type = method.getReturnType();
                    if (type == int.class) return method.getName().equals("glGetError") ? 0 : 1;
                    if (type == boolean.class) return false;
                    return type == String.class ? "" : null;
                });
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        return config;
    }

    @Override
    public void exit() {
        exited = true;
    }

    ScreenLevel level() {
        return (ScreenLevel) ((MyGame) listener).getScreen();
    }

    void play(float seconds) {
        for (float time = 0; time < seconds; time += FRAME) level().render(FRAME);
    }

    // A touch at (x, y) on the virtual screen, through the stage's input.
    void tap(float x, float y) {
        level().resize(Statics.VIRTUAL_WIDTH, Statics.VIRTUAL_HEIGHT);
        Stage stage = (Stage) field(level(), "stage");
        Vector2 screen = stage.stageToScreenCoordinates(new Vector2(x, y));
        stage.touchDown((int) screen.x, (int) screen.y, 0, 0);
        stage.touchUp((int) screen.x, (int) screen.y, 0, 0);
        play(FRAME);
    }

    // A field of the level, or one reached from it field by field: ("scnCode", "password").
    @SuppressWarnings("unchecked")
    <T> T get(String... path) {
        Object value = level();
        for (String name : path) value = field(value, name);
        return (T) value;
    }

    // The name of the one scene that shows.
    String showing() {
        String showing = null;
        for (Field field : Level_5.class.getDeclaredFields()) {
            if (field.getType() == Scene.class && this.<Scene>get(field.getName()).isVisible()) {
                if (showing != null) throw new AssertionError(showing + " and " + field.getName() + " both show");
                showing = field.getName();
            }
        }
        return showing;
    }

    private static Object field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
