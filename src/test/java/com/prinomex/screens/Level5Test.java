/*
 * Each test builds a fresh HeadlessGame, so MyGame starts on Level_5 in its first scene. The test
 * then drives it only through taps at virtual-screen points and runs of timed frames, and reads
 * state back by Level_5's field names through reflection. The helpers build on one another: most
 * start and end in scnPrincipal, and chains such as revealTheKey replay the play from the start,
 * so a test reaches a late state the way a player would.
 */
package com.prinomex.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prinomex.actors.Item;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Plays Level 5 from MyGame's start, by touches on the virtual screen.
 */
public class Level5Test {

    // The side controls; in a scene reached through an access, the left one goes back.
    private static final float[] LEFT = {60, 360}, RIGHT = {930, 360}, BACK = LEFT;

    private HeadlessGame game;

    @Before
    public void start() throws InterruptedException {
        // A new game for each test, so no state carries over between tests; the constructor
        // returns once create has run.
        game = new HeadlessGame();
    }

    @Test
    public void theGameStartsInTheMainRoom() {
        // MyGame's level starts at 5, so the first screen is Level_5.
        assertTrue(game.level() instanceof Level_5);
        assertEquals("scnPrincipal", game.showing());
        assertTrue(visible("scnPrincipal", "regLataRoja_Principal"));
        assertTrue(visible("scnPrincipal", "regCajaCadena_Principal"));
    }

    @Test
    public void sideControlsAndAccessesWalkTheRoomsAndBack() {
        // The right control steps from scnPrincipal to scnLateral to scnFondo, and the left
        // control walks back the same way.
        go(RIGHT, "scnLateral");
        go(RIGHT, "scnFondo");
        go(LEFT, "scnLateral");
        go(LEFT, "scnPrincipal");
        visit(485, 340, "scnCode");
        visit(627, 300, "scnEstanteDerecha");
        visit(365, 355, "scnStante");
        visit(650, 203, "scnCajita");
        go(RIGHT, "scnLateral");
        visit(750, 286, "scnArchivo");
        visit(642, 237, "scnCajones");
        visit(540, 314, "scnMesa");
        visit(389, 333, "scnVidrio");
        go(RIGHT, "scnFondo");
        visit(365, 264, "scnCaja");
        visit(410, 366, "scnInterruptor");
        visit(701, 295, "scnRejilla");
        visit(306, 416, "scnTuberia");
        visit(622, 404, "scnCajaFuerte");
        tap(622, 404);
        // The first touch on the safe keeps scnCajaFuerte showing; the second, inside visit,
        // reaches the dial, and its back control returns to scnCajaFuerte.
        tap(540, 365);
        visit(540, 365, "scnCajaFuerte_Clave");
    }

    @Test
    public void containersOpenAndTheCabinetAndDrawersCloseOnEachVisit() {
        tap(RIGHT);
        tap(750, 286);
        tap(427, 389);
        // Two touches at one point are needed before the cabinet opens; the 0.4 s of frames lets
        // its timed actions finish before the checks.
        tap(427, 389);
        game.play(0.4f);
        assertTrue(visible("scnArchivo", "regArchivoAbierto"));
        assertTrue(visible("scnArchivo", "regClaveArchivo"));
        tap(BACK);
        tap(750, 286);
        // Coming back through the access shows the cabinet closed again, with its key hidden.
        assertFalse(visible("scnArchivo", "regArchivoAbierto"));
        assertFalse(visible("scnArchivo", "regClaveArchivo"));
        tap(BACK);
        tap(642, 237);
        tap(384, 447);
        game.play(0.4f);
        assertTrue(visible("scnCajones", "regCajonesAbierto"));
        tap(BACK);
        tap(642, 237);
        assertFalse(visible("scnCajones", "regCajonesAbierto"));
        tap(BACK);
        tap(540, 314);
        tap(555, 477);
        game.play(0.4f);
        assertTrue(visible("scnMesa", "catchLataAzul"));
        tap(BACK);
        tap(RIGHT);
        tap(365, 264);
        tap(532, 362);
        game.play(0.4f);
        assertTrue(visible("scnCaja", "catchSerrucho"));
        assertTrue(visible("scnCaja", "catchLuminol"));
        tap(BACK);
        tap(622, 404);
        tap(540, 365);
        // A single touch on the safe still leaves its closed picture showing.
        assertTrue(visible("scnCajaFuerte", "regCajaFuerte"));
    }

    @Test
    public void theFiveDialPositionsOpenTheSafe() {
        enterTheDial();
        dialTheCombination();
        // Once the combination is dialled, the same touch that used to lead to the dial shows the
        // open safe and the scalpel.
        tap(BACK);
        tap(540, 365);
        assertTrue(visible("scnCajaFuerte", "regCajaFuerteAbierta"));
        assertTrue(visible("scnCajaFuerte", "catchBisturi"));
    }

    @Test
    public void aWrongLastDialPositionOpensNothing() {
        enterTheDial();
        dial(4);
        dial(315);
        dial(170);
        dial(135);
        // Only the fifth position differs from dialTheCombination: 135 again instead of 170.
        dial(135);
        tap(BACK);
        assertFalse(visible("scnCajaFuerte", "btnAbrirFuerte"));
        tap(540, 365);
        // With no open button, the safe's touch still leads to the dial.
        assertEquals("scnCajaFuerte_Clave", game.showing());
    }

    @Test
    public void theCodePanelShowsAfterTheKeyAndKnows4197() {
        tap(485, 340);
        // Before revealTheKey, the panel's digits stay hidden.
        assertFalse(visible("scnCode", "password"));
        tap(BACK);
        revealTheKey();
        tap(485, 340);
        assertTrue(visible("scnCode", "password"));
        enterCode(4, 1, 9, 7);
        // Each digit starts at 0, so steps of 4, 1, 9 and 7 give 4197, and the first digit turns
        // green.
        assertTrue(game.<Boolean>get("esCorrecto"));
        assertEquals(Color.GREEN, game.<Actor>get("scnCode", "password", "cod1").getColor());
        enterCode(0, 0, 0, 3);
        // Three more steps on the last digit take 7 to 8, then 9, then wrap to 0, so the code
        // reads 4190 and turns wrong.
        assertEquals("0", game.<Label>get("scnCode", "password", "cod4").getText().toString());
        assertFalse(game.<Boolean>get("esCorrecto"));
        assertEquals(Color.WHITE, game.<Actor>get("scnCode", "password", "cod1").getColor());
    }

    @Test
    public void losingTheChaseGivesTheLevelAfresh() {
        revealTheKey();
        startTheChase();
        assertTrue(visible("scnPrincipal", "regZombi"));
        assertTrue(visible("scnPrincipal", "alertaRoja"));
        // Leaving and coming back does not stop the countdown, which reads 2 after 2.5 more
        // seconds.
        go(RIGHT, "scnLateral");
        go(LEFT, "scnPrincipal");
        game.play(2.5f);
        assertEquals("2", game.<Label>get("scnPrincipal", "contador").getText().toString());
        // 4.5 more seconds, 7 since the return, run past the end of the count.
        game.play(4.5f);
        assertTrue(visible("scnPrincipal", "mensajeDerrota"));
        Object lost = game.level();
        tap(492, 517);
        // A different screen object means the level was built anew, and the checks below see its
        // starting state.
        assertNotSame(lost, game.level());
        assertEquals("scnPrincipal", game.showing());
        assertFalse(game.<Boolean>get("esCorrecto"));
        assertFalse(game.<Item>get("itemLuminol").isCaptured());
    }

    @Test
    public void touchesTakeTheItemsAndTheSawCutsTheTubeWhileThereIsRoom() {
        takeTheFreeItems();
        takeTheScalpel();
        takeTheTape();
        for (String name : new String[]{"itemLataRoja", "itemLataVerde", "itemLataAzul", "itemPanio",
                "itemSerrucho", "itemLuminol", "itemBisturi", "itemCinta"}) {
            assertTrue(name, game.<Item>get(name).isVisible());
        }
        assertNull(game.<Actor>get("scnStante", "catchLataRoja").getStage());
        assertNull(game.<Actor>get("scnCaja", "catchLuminol").getStage());
        assertFalse(visible("scnPrincipal", "regLataRoja_Principal"));
        // The eight items fill all eight slots.
        assertTrue(game.level().getInventory().isFull());
        tap(RIGHT);
        tap(RIGHT);
        tap(306, 416);
        tap(485, 376);
        // With no free slot, the saw's trip leaves the tube where it is.
        use("itemSerrucho", 485, 376);
        assertFalse(game.<Item>get("itemTubo").isCaptured());
        tap(BACK);
        tap(LEFT);
        tap(LEFT);
        // A fusion takes out two items and puts one back, so eight become seven and one slot is
        // free.
        fuse("itemLataAzul", "itemLataRoja");
        tap(RIGHT);
        tap(RIGHT);
        tap(306, 416);
        tap(485, 376);
        // Entering the pipe's view alone captures nothing; the saw has to travel there.
        assertFalse(game.<Item>get("itemTubo").isCaptured());
        use("itemSerrucho", 485, 376);
        assertTrue(game.<Item>get("itemTubo").isCaptured());
        tap(BACK);
        tap(LEFT);
        tap(LEFT);
        assertFalse(visible("scnPrincipal", "regLataRoja_Principal"));
    }

    @Test
    public void aFullInventoryLeavesTheTapeInItsBox() {
        takeTheFreeItems();
        takeTheScalpel();
        takeTheTube();
        takeTheTape();
        // takeTheTube fills the eighth slot (six free items, the scalpel, the tube), so the tape
        // has no room.
        assertFalse(game.<Item>get("itemCinta").isCaptured());
        assertTrue(visible("scnCajita", "catchCinta"));
    }

    @Test
    public void selectingAnItemAndClickingItsPartnerCombinesThem() {
        takeTheFreeItems();
        takeTheScalpel();
        takeTheTape();
        select("itemLataVerde");
        // The red can's fusion partner is not the green can, so the click only moves the selection
        // to the red can.
        tap(game.<Item>get("itemLataRoja"));
        assertTrue(game.<Item>get("itemLataRoja").isSelected());
        makeTheDampCloth();
        Item dampCloth = game.get("itemPanioHumedo");
        assertTrue(dampCloth.isVisible());
        for (String name : new String[]{"itemLataRoja", "itemLataVerde", "itemLataAzul", "itemLataMorada",
                "itemLimpiador", "itemPanio"}) {
            // After the three fusions, none of the six items used in them holds a slot or stays on
            // the stage.
            assertEquals(name, -1, game.<Item>get(name).getInventoryIndex());
            assertNull(name, game.<Item>get(name).getStage());
        }
        int slot = game.<Item>get("itemBisturi").getInventoryIndex();
        select("itemCinta");
        tap(game.<Item>get("itemBisturi"));
        game.play(0.6f);
        // The result takes the clicked item's slot, because fuse passes that index on.
        assertEquals(slot, game.<Item>get("itemBisturiCinta").getInventoryIndex());
        assertNull(game.<Item>get("itemBisturi").getStage());
    }

    @Test
    public void theSawTheClothAndTheLuminolDoTheirWork() {
        takeTheFreeItems();
        takeTheTape();
        assertTrue(game.<Item>get("itemCinta").isCaptured());
        // Taking the tape also hides the chained box in scnPrincipal.
        assertFalse(visible("scnPrincipal", "regCajaCadena_Principal"));
        makeTheDampCloth();
        wipe(3);
        wipe(4);
        // Three wipes and then four, seven in all, still leave the glass dirty.
        assertFalse(game.<Boolean>get("limpiarVidrio"));
        wipe(1);
        // The eighth wipe cleans the glass and uses up the damp cloth.
        assertNull(game.<Item>get("itemPanioHumedo").getStage());
        flipTheSwitch();
        // flipTheSwitch ends in scnVidrio, where the luminol is used.
        assertEquals("scnVidrio", game.showing());
        use("itemLuminol", 484, 367);
        assertTrue(visible("scnVidrio", "regClaveLuminol"));
        assertTrue(game.<Boolean>get("esClave"));
        assertNull(game.<Item>get("itemLuminol").getStage());
        tap(BACK);
        assertTrue(visible("scnLateral", "regVentanaLimpia_Principal"));
    }

    @Test
    public void fourStabsWithTheWeaponWinAndTheDoorEndsTheGame() {
        revealTheKey();
        takeTheScalpel();
        takeTheTape();
        takeTheTube();
        select("itemCinta");
        tap(game.<Item>get("itemBisturi"));
        game.play(0.6f);
        select("itemCinta");
        tap(game.<Item>get("itemTubo"));
        game.play(0.6f);
        // The two taped pieces fuse into itemTuboBisturi, the weapon used below.
        fuse("itemTuboCinta", "itemBisturiCinta");
        startTheChase();
        tap(332, 353);
        // During the chase the door does not end the game.
        assertFalse(game.exited);
        // Four trips of the weapon to the zombie; the 1.2 s after them lets the last actions
        // finish.
        for (int stab = 0; stab < 4; stab++) use("itemTuboBisturi", 483, 343);
        game.play(1.2f);
        assertFalse(visible("scnPrincipal", "regZombi"));
        assertFalse(visible("scnPrincipal", "alertaRoja"));
        assertFalse(game.<Boolean>get("esCorrecto"));
        go(RIGHT, "scnLateral");
        go(LEFT, "scnPrincipal");
        // Six seconds pass with no defeat message, so the countdown has stopped.
        game.play(6);
        assertFalse(visible("scnPrincipal", "mensajeDerrota"));
        tap(332, 353);
        // exited is set only by HeadlessGame.exit, so the game has asked to close.
        assertTrue(game.exited);
    }

    private boolean visible(String scene, String actor) {
        return game.<Actor>get(scene, actor).isVisible();
    }

    private void tap(float x, float y) {
        game.tap(x, y);
    }

    private void tap(float[] control) {
        game.tap(control[0], control[1]);
    }

    private void tap(Actor actor) {
        // For an item in slot 0 the x is slotX(0) = 127 + 14 = 141, plus half the item's width.
        game.tap(actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);
    }

    private void go(float[] control, String scene) {
        tap(control);
        assertEquals(scene, game.showing());
    }

    private void visit(float x, float y, String scene) {
        // Enters through the access at (x, y), checks the scene, then checks that the back control
        // returns to the starting scene.
        String from = game.showing();
        tap(x, y);
        assertEquals(scene, game.showing());
        go(BACK, from);
    }

    private void select(String item) {
        // Taps only if the item is not already selected, because a tap on the selected item would
        // deselect it.
        if (!game.<Item>get(item).isSelected()) tap(game.<Item>get(item));
    }

    private void fuse(String selected, String clicked) {
        select(selected);
        // The clicked item must be the one whose fusion partner is the selected item, or the tap
        // only moves the selection.
        tap(game.<Item>get(clicked));
    }

    // The selected item travels to (x, y) and back.
    private void use(String item, float x, float y) {
        select(item);
        tap(x, y);
        // 0.6 s covers the two 0.25 s legs of a MoveReturningItem trip.
        game.play(0.6f);
    }

    // From scnPrincipal to the dial of the safe, through the safe's door.
    private void enterTheDial() {
        tap(RIGHT);
        tap(RIGHT);
        tap(622, 404);
        tap(540, 365);
        // The first touch keeps scnCajaFuerte showing; the second reaches the dial.
        tap(540, 365);
        assertEquals("scnCajaFuerte_Clave", game.showing());
    }

    // A touch on the dial at angle degrees from its centre's right, and the time its turn takes.
    private void dial(double angle) {
        // The centre is (502, 333) and the radius 60, so angle 0 taps (562, 333) and angle 90 taps
        // (502, 393).
        tap((float) (502 + 60 * Math.cos(Math.toRadians(angle))), (float) (333 + 60 * Math.sin(Math.toRadians(angle))));
        // 0.7 s of frames lets each turn finish before the next touch.
        game.play(0.7f);
    }

    // Turns the dial to 72, -144, -216, -252 and -324.
    private void dialTheCombination() {
        dial(4);
        dial(315);
        dial(170);
        dial(135);
        dial(170);
    }

    // In scnCode, steps each digit by its count.
    private void enterCode(int... steps) {
        float[] xs = {307, 406, 507, 611};
        for (int digit = 0; digit < 4; digit++) {
            // Taps 12 units right of each digit's left edge; n taps step a digit from 0 to n, as
            // long as n is below 10.
            for (int step = 0; step < steps[digit]; step++) tap(xs[digit] + 12, 336);
        }
    }

    // From scnPrincipal and back: both cans on the shelves, the blue can from the table's box, the
    // cloth behind the grille, and the saw and the luminol from the box.
    private void takeTheFreeItems() {
        tap(365, 355);
        tap(426, 271);
        tap(BACK);
        tap(627, 300);
        tap(447, 292);
        tap(BACK);
        tap(RIGHT);
        tap(540, 314);
        tap(555, 477);
        // The box on the table is given 0.4 s to open before the can inside is touched.
        game.play(0.4f);
        tap(458, 296);
        tap(BACK);
        tap(RIGHT);
        tap(701, 295);
        tap(424, 227);
        tap(BACK);
        tap(365, 264);
        tap(532, 362);
        game.play(0.4f);
        tap(486, 267);
        // Two touches at one point take the saw and the luminol in turn.
        tap(486, 267);
        tap(BACK);
        tap(LEFT);
        tap(LEFT);
        // 0.6 s covers the 0.5 s flight of any item sent to its slot with moveToInventory.
        game.play(0.6f);
    }

    private void takeTheScalpel() {
        enterTheDial();
        dialTheCombination();
        tap(BACK);
        tap(540, 365);
        // With the safe open, this touch takes the scalpel.
        tap(506, 365);
        tap(BACK);
        tap(LEFT);
        tap(LEFT);
    }

    // The saw cuts the chain of the small box in scnPrincipal, which then opens on the tape.
    private void takeTheTape() {
        tap(650, 203);
        use("itemSerrucho", 503, 335);
        tap(503, 335);
        tap(365, 385);
        tap(BACK);
        // Lets the tape's trip to the inventory end before the next step.
        game.play(0.6f);
    }

    // From scnPrincipal and back: the saw cuts the pipe in scnTuberia.
    private void takeTheTube() {
        tap(RIGHT);
        tap(RIGHT);
        tap(306, 416);
        use("itemSerrucho", 485, 376);
        tap(BACK);
        tap(LEFT);
        tap(LEFT);
    }

    private void makeTheDampCloth() {
        fuse("itemLataAzul", "itemLataRoja");
        fuse("itemLataMorada", "itemLataVerde");
        fuse("itemLimpiador", "itemPanio");
    }

    // From scnPrincipal and back: wipes the glass with the damp cloth.
    private void wipe(int times) {
        tap(RIGHT);
        tap(389, 333);
        for (int wipe = 0; wipe < times; wipe++) use("itemPanioHumedo", 484, 367);
        tap(BACK);
        tap(LEFT);
    }

    // From scnPrincipal and back: cleans the glass, flips the switch and puts luminol on the glass.
    private void revealTheKey() {
        takeTheFreeItems();
        makeTheDampCloth();
        wipe(8);
        flipTheSwitch();
        use("itemLuminol", 484, 367);
        tap(BACK);
        tap(LEFT);
    }

    // From scnPrincipal: flips the switch in scnInterruptor, which leads to the glass.
    private void flipTheSwitch() {
        tap(RIGHT);
        tap(RIGHT);
        tap(410, 366);
        tap(488, 350);
        // As at the safe, the first touch keeps the scene and the second moves on, here to
        // scnVidrio.
        tap(488, 350);
    }

    // From scnPrincipal: sets 4197 on the code panel and comes back to the zombie.
    private void startTheChase() {
        tap(485, 340);
        enterCode(4, 1, 9, 7);
        tap(BACK);
    }
}
