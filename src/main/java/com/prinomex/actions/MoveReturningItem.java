package com.prinomex.actions;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.prinomex.actors.Inventory;
import com.prinomex.actors.Item;

/**
 * Moves an item from its slot to (x, y), runs onArrival there, and moves it back to its slot.
 */
public abstract class MoveReturningItem extends SequenceAction {

    // One way of the trip. Four trips there and back fit well within the chase's five seconds.
    static final float DURATION = 0.25f;

    public MoveReturningItem(float x, float y) {
        addAction(Actions.moveTo(x, y, DURATION));
        addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                onArrival();
            }
        }));
        addAction(new MoveToAction() {
            @Override
            protected void begin() {
                setPosition(Inventory.slotX(((Item) target).getInventoryIndex()), Inventory.SLOT_Y);
                setDuration(DURATION);
                super.begin();
            }
        });
    }

    public abstract void onArrival();
}
