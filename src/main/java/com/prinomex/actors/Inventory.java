package com.prinomex.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prinomex.Statics;

/**
 * The inventory row under the scene area: a fixed number of slots, each holding one item or
 * none, and at most one selected item.
 */
public class Inventory extends Group {

    private static final float SLOT_WIDTH = Statics.SCENE_WIDTH / 8;
    public static final float SLOT_Y = 46;

    final Item[] items = new Item[8];
    Item selected;

    public static float slotX(int index) {
        return Statics.SCENE_X + index * SLOT_WIDTH + 14;
    }

    public boolean isFull() {
        return freeSlot() < 0;
    }

    // The first empty slot, or -1 when every slot holds an item.
    int freeSlot() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) return i;
        }
        return -1;
    }
}
