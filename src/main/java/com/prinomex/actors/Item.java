package com.prinomex.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prinomex.screens.ScreenLevel;

/**
 * An item of the level. Once captured it lives in a slot of the inventory row, where a click
 * selects it, fuses it with the selected item or runs onClick.
 */
public class Item extends RegionActor {

    private final Inventory inventory;
    private Item fusionWith, fusionResult;
    private int inventoryIndex = -1;
    private boolean captured;

    public Item(ScreenLevel screen, AtlasRegion region) {
        super(region, 0, 0, region.getRegionWidth(), region.getRegionHeight());
        inventory = screen.getInventory();
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClick();
                if (fusionWith != null && fusionWith.isSelected()) {
                    fuse();
                } else {
                    select(!isSelected());
                }
            }
        });
    }

    // A click on the item in the inventory, before it is selected or fused.
    public void onClick() {
    }

    public boolean isSelected() {
        return inventory.selected == this;
    }

    private void select(boolean selected) {
        if (inventory.selected != null) inventory.selected.setColor(Color.WHITE);
        inventory.selected = selected ? this : null;
        if (selected) setColor(Color.YELLOW);
    }

    // A click on this item while with is selected takes both out and puts result in this slot.
    public void setToFusion(Item with, Item result) {
        fusionWith = with;
        fusionResult = result;
    }

    private void fuse() {
        int index = inventoryIndex;
        fusionWith.removeFromInvetory();
        fusionWith.remove();
        removeFromInvetory();
        remove();
        fusionResult.addToInvetory(index);
    }

    public void setRegionToCatch(RegionActor region) {
        setRegionToCatch(region, false);
    }

    /**
     * A touch on the region takes this item into the inventory and the region goes. With flying
     * set, the item flies from the region to its slot; else it appears in its slot at once.
     */
    public void setRegionToCatch(final RegionActor region, final boolean flying) {
        region.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (inventory.isFull()) return false;
                region.remove();
                if (flying) {
                    setPosition(region.getX(), region.getY());
                    moveToInventory();
                } else {
                    addToInvetory(inventory.freeSlot());
                }
                return true;
            }
        });
    }

    public boolean isCaptured() {
        return captured;
    }

    // Takes the next free slot and flies there from where the item stands.
    public void moveToInventory() {
        float x = getX(), y = getY();
        addToInvetory(inventory.freeSlot());
        setPosition(x, y);
        addAction(Actions.moveTo(Inventory.slotX(inventoryIndex), Inventory.SLOT_Y, 0.5f));
    }

    public int getInventoryIndex() {
        return inventoryIndex;
    }

    public void addToInvetory(int index) {
        inventory.items[index] = this;
        inventoryIndex = index;
        captured = true;
        setPosition(Inventory.slotX(index), Inventory.SLOT_Y);
        setVisible(true);
    }

    public void removeFromInvetory() {
        if (isSelected()) select(false);
        inventory.items[inventoryIndex] = null;
        inventoryIndex = -1;
    }
}
