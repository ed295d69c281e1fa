package com.prinomex.actions;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.prinomex.actors.Item;

/**
 * Moves an item from its slot to (x, y) and runs onArrival there. The item is used up: it leaves
 * the inventory and the stage.
 */
public abstract class MoveItemFromInventory extends SequenceAction {

    public MoveItemFromInventory(float x, float y) {
        addAction(Actions.moveTo(x, y, MoveReturningItem.DURATION));
        addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                onArrival();
                ((Item) target).removeFromInvetory();
                target.remove();
            }
        }));
    }

    public abstract void onArrival();
}
