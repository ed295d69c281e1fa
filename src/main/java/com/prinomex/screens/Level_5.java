/*
 * Builds the fifth escape-room level. It queues its textures, fonts and sounds, creates the
 * inventory items and their combinations, and builds seventeen scenes as anonymous Scene
 * subclasses. It then wires the hotspots and left/right neighbours between them and starts in
 * scnPrincipal. Most progress crosses scenes through the Level_5 boolean flags: a touch callback
 * in one scene sets a flag, and another scene reads it in its onEnterScene, so many effects only
 * show on the next entry. The chain goes from wiping the window, switching the light and applying
 * luminol to reveal a clue, through the four-digit code, to a timed zombie chase. The chase ends
 * in death with a restart button, or in a door that leads to the next level.
 */
package com.prinomex.screens;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prinomex.MyGame;
import com.prinomex.Statics;
import com.prinomex.actions.HideIn;
import com.prinomex.actions.MoveItemFromInventory;
import com.prinomex.actions.MoveReturningItem;
import com.prinomex.actions.RotateIn;
import com.prinomex.actions.ShowIn;
import com.prinomex.actors.Item;
import com.prinomex.actors.RegionActor;
import com.prinomex.actors.Scene;
import com.prinomex.actors.specialactors.ActionButton;
import com.prinomex.actors.specialactors.FloatingButton;
import com.prinomex.actors.specialactors.Password;

import java.util.Arrays;

/**
 * Helpers called unqualified here, such as loadAsset, getLvlTexture, addScene, playSound and
 * setActualScene, come from ScreenLevel or its interface, since this class defines none of them.
 */
public class Level_5 extends ScreenLevel implements ScreenLevel.CreatingLevel {

    // Items
    private Item itemBisturi,itemBisturiCinta,itemCinta,itemLataAzul,itemLataMorada,itemLataRoja,itemLataVerde,
            itemLimpiador,itemLuminol,itemPanio,itemPanioHumedo,itemSerrucho,itemTubo,itemTuboBisturi,itemTuboCinta;



    // Scenes
    private Scene scnArchivo,scnCaja,scnCajaFuerte_Clave,scnCajaFuerte,scnCajita,scnCajones,scnCode,scnEstanteDerecha,
            scnFondo,scnInterruptor,scnLateral,scnMesa,scnPrincipal,
            scnRejilla, scnStante,scnTuberia,scnVidrio;

    /**
     * Set once the glass in scnVidrio has been wiped eight times; scnInterruptor then offers the
     * switch and scnLateral shows the clean window.
     */
    private boolean limpiarVidrio;
    /**
     * Set when luminol is applied to the glass; scnVidrio shows the clue on entry only while
     * interPrendido also holds.
     */
    private boolean claveLuminol;
    /**
     * Set by btnAcs in scnInterruptor just before it jumps to scnVidrio, and cleared when
     * scnVidrio is left, so it lasts for a single visit.
     */
    private boolean interPrendido;
    /**
     * Raised by the dial in scnCajaFuerte_Clave when the five recorded turns match the
     * combination; scnCajaFuerte consumes and clears it on its next entry.
     */
    private boolean AbrirCajaFuerte;
    /**
     * Set when the saw cuts the chain in scnCajita; scnPrincipal then hides the chained box on
     * entry.
     */
    private boolean sinCadena;
    /**
     * Set together with claveLuminol; scnCode shows its password input on entry once this holds.
     */
    private boolean esClave;
    /**
     * Follows whether the code reads 4197 and drives the chase. The first entry to scnPrincipal
     * with it set starts the countdown, and clearing it freezes the countdown, both on death and
     * on the fourth stab.
     */
    private boolean esCorrecto;

    /**
     * Only hands the game to ScreenLevel; everything level-specific is built in loadLevelResources
     * and createLevel.
     */
    public Level_5(MyGame game) {
        super(game);
    }

    /**
     * Queues every asset the level later looks up by bare file name, for example
     * getLvlTexture("scnArchivo.jpg") for the first texture below. A texture, font or sound added
     * to a scene also needs a line here.
     */
    @Override
    public void loadLevelResources() {
        loadAsset("gfx/levels/level5/scnArchivo.jpg",Texture.class);
        loadAsset("gfx/levels/level5/scnCajones.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/scnCajaFuerte_Clave.jpg",Texture.class);
        loadAsset("gfx/levels/level5/scnCaja.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/scnCajaFuerte.jpg",Texture.class);
        loadAsset("gfx/levels/level5/scnCajita.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/scnCode.jpg",Texture.class);
        loadAsset("gfx/levels/level5/scnEstanteDerecha.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/scnFondo.jpg",Texture.class);
        loadAsset("gfx/levels/level5/scnInterruptor.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/scnLateral.jpg",Texture.class);
        loadAsset("gfx/levels/level5/scnMesa.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/scnPrincipal.jpg",Texture.class);
        loadAsset("gfx/levels/level5/scnRejilla.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/scnStante.jpg",Texture.class);
        loadAsset("gfx/levels/level5/scnTuberia.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/scnVidrio.jpg",Texture.class);
        loadAsset("gfx/levels/level5/catchBisturi.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/catchCinta.jpg",Texture.class);
        loadAsset("gfx/levels/level5/catchLataAzul.png",Texture.class);
        
        loadAsset("gfx/levels/level5/catchLataRoja.jpg",Texture.class);
        loadAsset("gfx/levels/level5/catchLataVerde.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/catchLuminol.jpg",Texture.class);
        loadAsset("gfx/levels/level5/catchPanio.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/catchSerrucho.jpg",Texture.class);
        loadAsset("gfx/levels/level5/catchTubo.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/regArchivoAbierto.jpg",Texture.class);
        loadAsset("gfx/levels/level5/regCajaAbierta.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/regCajaCadena_Principal.jpg",Texture.class);
        loadAsset("gfx/levels/level5/regCajaCadena.png",Texture.class);
        
        loadAsset("gfx/levels/level5/regCajaFuerte.jpg",Texture.class);
        loadAsset("gfx/levels/level5/regCajaFuerteAbierta.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/regCajitaAbierta.jpg",Texture.class);
        loadAsset("gfx/levels/level5/regCajonesAbierto.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/regClaveArchivo.jpg",Texture.class);
        loadAsset("gfx/levels/level5/regClaveCajaFuerte.png",Texture.class);
        
        loadAsset("gfx/levels/level5/regClaveLuminol.jpg",Texture.class);
        loadAsset("gfx/levels/level5/regMesaCajaAbierta.jpg",Texture.class);
        
        loadAsset("gfx/levels/level5/regPuerta_Principal.jpg",Texture.class);
        loadAsset("gfx/levels/level5/regTubo_Principal.jpg",Texture.class);
        loadAsset("gfx/levels/level5/regVentanaLimpia_Principal.jpg",Texture.class);


        loadAsset("gfx/levels/level5/regInterruptor.jpg",Texture.class);
        loadAsset("gfx/levels/level5/regLataAzul.png",Texture.class);
        loadAsset("gfx/levels/level5/regLataRoja_Principal.jpg",Texture.class);
        loadAsset("gfx/levels/level5/regLataVerd_Principal.jpg",Texture.class);
        loadAsset("gfx/levels/level5/regVidrioLimpio.jpg",Texture.class);
        loadAsset("gfx/levels/level5/regVidrioOscuro.jpg",Texture.class);
        loadAsset("gfx/levels/level5/regZombi.png",Texture.class);
        loadAsset("gfx/levels/level5/btnRestart.png",Texture.class);

        // Atlases
        loadAsset("gfx/levels/level5/items.atlas", TextureAtlas.class);

        //FNTs
        loadAsset("fnt/font.fnt", BitmapFont.class);
        // Used only by the red "You Died" label in scnPrincipal; font.fnt serves the password and
        // the countdown.
        loadAsset("fnt/stroke.fnt", BitmapFont.class);

        loadAsset("sfx/abrir_gabinete.mp3",Sound.class);
        loadAsset("sfx/dial.mp3",Sound.class);
        loadAsset("sfx/abrir_caja_fuerte.mp3",Sound.class);
        loadAsset("sfx/romper_cadena.mp3",Sound.class);
        loadAsset("sfx/boton.mp3",Sound.class);
        loadAsset("sfx/switch.mp3",Sound.class);
        loadAsset("sfx/sierra.mp3",Sound.class);
        loadAsset("sfx/stab.mp3",Sound.class);
        // Loaded as Music rather than Sound because scnPrincipal plays it looping through
        // playMusic and stops it through getMusic when the zombie dies.
        loadAsset("sfx/zombie.mp3",Music.class);
    }

    /**
     * The order matters. Atlas regions must be registered before addItems asks for them by name.
     * Items must exist before scene code binds catch regions to them and tests their state.
     * linkScenes needs every scene field assigned, because AccessTo targets and neighbours are
     * read from those fields. The flags are reset afterwards, so each build of the level starts
     * with no puzzle solved.
     */
    @Override
    public void createLevel() {
        addAtlasRegions(getAsset("gfx/levels/level5/items.atlas", TextureAtlas.class));
        addItems();
        addScenes();
        linkScenes();
        setActualScene(scnPrincipal);
        limpiarVidrio = false;
        claveLuminol = false;
        interPrendido = false;
        AbrirCajaFuerte = false;
        sinCadena = false;
        esClave = false;
        esCorrecto = false;
    }


    /**
     * Creates the fifteen items from atlas regions of the same names and gives the scalpel and the
     * tube their taping clicks. It declares the fusion pairs and registers every item. Morada,
     * limpiador, panioHumedo and the three taped items get no catch region anywhere in this file;
     * they come only from fusion or taping.
     */
    @Override
    public void addItems() {
        // Items
        itemBisturi = new Item(this, getAtlasRegion("itemBisturi")){
            // Reacts only while the tape is selected: the tape travels to the scalpel, and the
            // swap happens when it arrives. Any other selection leaves the click without effect.
            @Override
            public void onClick() {
                if(itemCinta.isSelected()){
                    itemCinta.addAction(new MoveReturningItem(
                            itemBisturi.getX(),
                            itemBisturi.getY())
                    {
                        // Replaces the scalpel with the taped scalpel in the same inventory slot.
                        // The index is read before removeFromInvetory so it can be passed to
                        // addToInvetory, and the position is copied from the scalpel so the new
                        // item appears where the old one was. The tape itself stays in the
                        // inventory, so it can also be applied to the tube.
                        @Override
                        public void onArrival() {
                            int index = itemBisturi.getInventoryIndex();
                            itemBisturi.removeFromInvetory();
                            itemBisturiCinta.addToInvetory(index);
                            itemBisturiCinta.setPosition(
                                    itemBisturi.getX(),
                                    itemBisturi.getY());
                            itemBisturi.remove();
                            itemBisturiCinta.toFront();
                        }
                    });
                }
            }
        };

        itemBisturiCinta = new Item(this, getAtlasRegion("itemBisturiCinta"));
        itemCinta = new Item(this, getAtlasRegion("itemCinta"));
        itemLataAzul = new Item(this, getAtlasRegion("itemLataAzul"));
        itemLataMorada = new Item(this, getAtlasRegion("itemLataMorada"));
        itemLataRoja = new Item(this, getAtlasRegion("itemLataRoja"));
        itemLataVerde = new Item(this, getAtlasRegion("itemLataVerde"));
        itemLimpiador = new Item(this, getAtlasRegion("itemLimpiador"));
        itemLuminol = new Item(this, getAtlasRegion("itemLuminol"));
        itemPanio = new Item(this, getAtlasRegion("itemPanio"));
        itemPanioHumedo = new Item(this, getAtlasRegion("itemPanioHumedo"));
        itemSerrucho = new Item(this, getAtlasRegion("itemSerrucho"));
        // Same taping swap as the scalpel: with the tape selected, the tube is replaced in its own
        // slot by itemTuboCinta.
        itemTubo = new Item(this, getAtlasRegion("itemTubo")){
            @Override
            public void onClick() {
                if(itemCinta.isSelected()){
                    itemCinta.addAction(new MoveReturningItem(
                            itemTubo.getX(),
                            itemTubo.getY())
                    {
                        @Override
                        public void onArrival() {
                            int index = itemTubo.getInventoryIndex();
                            itemTubo.removeFromInvetory();
                            itemTuboCinta.addToInvetory(index);
                            itemTuboCinta.setPosition(
                                    itemTubo.getX(),
                                    itemTubo.getY());
                            itemTubo.remove();
                            itemTuboCinta.toFront();
                        }
                    });
                }
            }
        };
        itemTuboBisturi = new Item(this, getAtlasRegion("itemTuboBisturi"));
        itemTuboCinta = new Item(this, getAtlasRegion("itemTuboCinta"));

        // Fusiones
        itemLataAzul.setToFusion(itemLataRoja, itemLataMorada);
        // Each pair is declared from both sides with the same second argument, so either item can
        // be used on the other. Blue and red give morada, green and morada give limpiador,
        // limpiador and panio give panioHumedo, and the two taped items give the tuboBisturi that
        // kills the zombie.
        itemLataRoja.setToFusion(itemLataAzul, itemLataMorada);
        itemLataVerde.setToFusion(itemLataMorada, itemLimpiador);
        itemLataMorada.setToFusion(itemLataVerde, itemLimpiador);
        itemLimpiador.setToFusion(itemPanio, itemPanioHumedo);
        itemPanio.setToFusion(itemLimpiador, itemPanioHumedo);
        itemTuboCinta.setToFusion(itemBisturiCinta, itemTuboBisturi);
        itemBisturiCinta.setToFusion(itemTuboCinta, itemTuboBisturi);

        // Agregar los items en el juego

        addItem(itemBisturi);
        // Every item is registered up front, including the ones that only appear through fusion or
        // taping.
        addItem(itemBisturiCinta);
        addItem(itemCinta);
        addItem(itemLataAzul);
        addItem(itemLataMorada);
        addItem(itemLataRoja);
        addItem(itemLataVerde);
        addItem(itemLimpiador);
        addItem(itemLuminol);
        addItem(itemPanio);
        addItem(itemPanioHumedo);
        addItem(itemSerrucho);
        addItem(itemTubo);
        addItem(itemTuboBisturi);
        addItem(itemTuboCinta);

    }

    /**
     * In each scene, onCreateScene builds the actors and binds catch regions to items, and
     * onEnterScene re-reads the shared flags or resets per-visit state. A few scenes also override
     * linkToScenes or onExitScene. Counters such as golpes and limpiezas live in these anonymous
     * objects, so a new call to addScenes starts them again from their initial values.
     */
    @Override
    public void addScenes() {
        // Creating scenes
        // Archivo
        scnArchivo = new Scene(this, getLvlTexture("scnArchivo.jpg")){
            RegionActor regArchivoAbierto, regClaveArchivo;
            ActionButton btnArchivo, btnZoom;
            // Two taps in place. The first plays the cabinet sound, fades in the open cabinet and
            // swaps btnArchivo for btnZoom at almost the same bounds; the second fades in the
            // close-up of the clue.
            @Override
            public void onCreateScene() {
                regArchivoAbierto = new RegionActor(getLvlTexture("regArchivoAbierto.jpg"),372,157,false);
                regClaveArchivo = new RegionActor(getLvlTexture("regClaveArchivo.jpg"),376,269,false);
                btnArchivo = new ActionButton(352,314,150){
                    @Override
                    public void onTouchDown() {
                        playSound("abrir_gabinete.mp3");
                        regArchivoAbierto.addAction(new ShowIn(0.3f));
                        btnArchivo.setVisible(false);
                        btnZoom.setVisible(true);
                    }
                };
                
                btnZoom = new ActionButton(352,315,150){
                    @Override
                    public void onTouchDown() {
                        regClaveArchivo.addAction(new ShowIn(0.3f));
                        btnZoom.setVisible(false);
                    }
                };
                
                // Kept hidden until btnArchivo opens the cabinet, so the clue can't be zoomed
                // first.
                btnZoom.setVisible(false);

                addActor(regArchivoAbierto);
                addActor(regClaveArchivo);
                addActor(btnArchivo);
                addActor(btnZoom);
            }

            // Closes the cabinet again on every visit, so both taps have to be repeated each time
            // the scene is entered.
            @Override
            public void onEnterScene() {
                regArchivoAbierto.setVisible(false);
                regClaveArchivo.setVisible(false);
                btnArchivo.setVisible(true);
                btnZoom.setVisible(false);
            }


        };

        // Caja
        scnCaja = new Scene(this, getLvlTexture("scnCaja.jpg")){
            RegionActor regCajaAbierta, catchLuminol, catchSerrucho;
            ActionButton btnAbrirCaja;
            // One tap opens the box and fades in both the luminol and the saw, which share the
            // same catch position; nothing in this scene closes the box again.
            @Override
            public void onCreateScene() {
                regCajaAbierta = new RegionActor(getLvlTexture("regCajaAbierta.jpg"),Statics.SCENE_X,Statics.SCENE_Y,false);
                catchLuminol = new RegionActor(getLvlTexture("catchLuminol.jpg"),436,217,false);
                catchSerrucho = new RegionActor(getLvlTexture("catchSerrucho.jpg"),436,217,false);
                btnAbrirCaja = new ActionButton(417,247,230){
                    @Override
                    public void onTouchDown() {
                        regCajaAbierta.addAction(new ShowIn(0.3f));
                        catchLuminol.addAction(new ShowIn(0.3f));
                        catchSerrucho.addAction(new ShowIn(0.3f));
                        btnAbrirCaja.setVisible(false);
                    }
                };
                addActor(regCajaAbierta);
                addActor(catchLuminol);
                addActor(catchSerrucho);
                addActor(btnAbrirCaja);
                itemLuminol.setRegionToCatch(catchLuminol);
                itemSerrucho.setRegionToCatch(catchSerrucho);
            }
        };

        // Caja Fuerte Clave
        scnCajaFuerte_Clave = new Scene(this, getLvlTexture("scnCajaFuerte_Clave.jpg")){
            // angulosCombinacion is the required sequence of five snapped turns;
            // rotacionesRealizadas records the turns made during this visit, and indiceActual is
            // its next free slot.
            int[] angulosCombinacion, rotacionesRealizadas;
            RegionActor regClaveCajaFuerte;
            ActionButton regRueda;
            int indiceActual;
            @Override
            public void onCreateScene() {
                angulosCombinacion = new int[]{72,-144,-216,-252,-324};
                regClaveCajaFuerte = new RegionActor(getLvlTexture("regClaveCajaFuerte.png"),412,243);

                addActor(regClaveCajaFuerte);

                // The touch area is sized to the dial image, so the x and y passed to clicked are
                // local to it and measured from its lower-left corner.
                regRueda = new ActionButton(regClaveCajaFuerte.getX(),regClaveCajaFuerte.getY(),regClaveCajaFuerte.getWidth(),regClaveCajaFuerte.getHeight());

                regRueda.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Turns the click direction into a turn relative to the dial's current
                        // rotation, minus a 9 degree offset. With the dial at 0, a click straight
                        // right of centre has angle 0, so 90 - 0 + 0 - 9 = 81. A click straight
                        // above has angle 90 and gives -9.
                        float anguloGiro = 90-(calcularAnguloCentral(x,y))+regClaveCajaFuerte.getRotation()-9;
                        // Snaps toward zero to a multiple of 36, because Java's % keeps the sign
                        // of the left side. 81 % 36 is 9, so 81 becomes 72, the first combination
                        // value. -9 becomes 0, and -50 becomes -36 since -50 % 36 is -14.
                        anguloGiro -= anguloGiro % 36;
                        System.out.println(anguloGiro);

                        // Only the first five clicks of a visit are recorded. Later clicks still
                        // turn the dial but leave the array unchanged, so a wrong sequence is
                        // cleared only by leaving and re-entering the scene.
                        if(indiceActual < 5)rotacionesRealizadas[indiceActual++] = (int)anguloGiro;

                        regClaveCajaFuerte.addAction(new RotateIn(anguloGiro,0.6f){
                            @Override
                            protected void begin() {
                                super.begin();
                                playSound("dial.mp3");
                            }

                            // Checked each time a turn finishes. Unused slots hold 0 and no
                            // combination value is 0, so the check passes only once all five turns
                            // are recorded and each matches in order. Success just raises
                            // AbrirCajaFuerte; the safe opens on the next visit to scnCajaFuerte.
                            @Override
                            public void onFinish() {
                                if(Arrays.equals(angulosCombinacion,rotacionesRealizadas))AbrirCajaFuerte = true;
                            }
                        });
                    }

                    // Returns the click direction from the dial's centre in degrees, 0 to 360,
                    // counter-clockwise from the positive x axis. The getX() and getY() terms
                    // cancel, leaving dx = x - width/2 and dy = y - height/2. atan of |dy|/|dx|
                    // gives the first-quadrant angle, and the signs pick the quadrant. For
                    // example, dx = -10 and dy = 10 give 45 first and 135 from the second branch.
                    public float calcularAnguloCentral(float x, float y){
                        float dx = (regRueda.getX()+x) - (regRueda.getX()+(regRueda.getWidth()/2));
                        float dy = (regRueda.getY()+y) - (regRueda.getY()+(regRueda.getHeight()/2));


                        float anguloPrimerCuadrante = (float)(Math.atan(Math.abs(dy)/Math.abs(dx))*180/Math.PI);

                        if(dx>=0 && dy>=0){
                            return anguloPrimerCuadrante;
                        }else if(dx < 0 && dy >0){
                            return  180 - anguloPrimerCuadrante;
                        }else if(dx <= 0 && dy <= 0){
                            return 180+anguloPrimerCuadrante;
                        }else{
                            return 360-anguloPrimerCuadrante;
                        }
                    }
                });

                addActor(regRueda);
            }

            // Resets the dial on every visit. The record array is allocated only here, so the
            // listener relies on the scene being entered before its first click.
            @Override
            public void onEnterScene() {
                rotacionesRealizadas = new int[5];
                regClaveCajaFuerte.setRotation(0);
                indiceActual = 0;
            }
        };

        // Caja Fuerte
        scnCajaFuerte = new Scene(this, getLvlTexture("scnCajaFuerte.jpg")){
            ActionButton btnFuerte, btnAbrirFuerte;
            RegionActor catchBisturi, regCajaFuerte, regCajaFuerteAbierta;
            AccessTo acsCajaFuerte_Clave;

            // The first tap reveals the closed safe and the access to the dial. btnAbrirFuerte
            // sits at the same bounds but is shown only by onEnterScene after the combination is
            // solved; its tap plays the safe sound and shows the open safe with the scalpel's
            // catch region.
            @Override
            public void onCreateScene() {
                regCajaFuerte = new RegionActor(getLvlTexture("regCajaFuerte.jpg"),Statics.SCENE_X,Statics.SCENE_Y,false);
                regCajaFuerteAbierta = new RegionActor(getLvlTexture("regCajaFuerteAbierta.jpg"),Statics.SCENE_X,Statics.SCENE_Y,false);
                catchBisturi = new RegionActor(getLvlTexture("catchBisturi.jpg"),456,315,false);
                btnFuerte = new ActionButton(465,290,150){
                    @Override
                    public void onTouchDown() {
                        regCajaFuerte.setVisible(true);
                        btnFuerte.setVisible(false);
                        acsCajaFuerte_Clave.setVisible(true);

                    }
                };

                btnAbrirFuerte = new ActionButton(465,290,150,false){
                    @Override
                    public void onTouchDown() {
                        playSound("abrir_caja_fuerte.mp3");
                        btnAbrirFuerte.setVisible(false);
                        regCajaFuerteAbierta.setVisible(true);
                        catchBisturi.setVisible(true);
                    }
                };

                addActor(regCajaFuerte);
                addActor(regCajaFuerteAbierta);
                addActor(btnFuerte);
                addActor(btnAbrirFuerte);
                addActor(catchBisturi);
                itemBisturi.setRegionToCatch(catchBisturi);
            }
            // The access to the dial is created hidden and shown only by btnFuerte, so the dial
            // can't be reached before the safe is revealed.
            @Override
            public void linkToScenes(){
                acsCajaFuerte_Clave = new AccessTo(scnCajaFuerte_Clave,465,290,150);
                acsCajaFuerte_Clave.setVisible(false);
                addActor(acsCajaFuerte_Clave);
            }

            // Consumes the dial result. On the first visit after a match it shows the open button,
            // hides the dial access and clears the flag, so later visits don't repeat this.
            @Override
            public void onEnterScene(){
                if(AbrirCajaFuerte) {
                    btnAbrirFuerte.setVisible(true);
                    acsCajaFuerte_Clave.setVisible(false);
                    AbrirCajaFuerte = false;
                }
            }
        };

        // Cajita
        scnCajita = new Scene(this, getLvlTexture("scnCajita.jpg")){
            RegionActor regCajaCadena;
            RegionActor regCajitaAbierta;
            RegionActor catchCinta;
            ActionButton btnCadena, btnAbrirCaja;
            // The chain has to be cut before the box opens. btnCadena reacts only while
            // itemSerrucho is selected; when the saw arrives, it plays the chain sound, hides the
            // chain, sets sinCadena and swaps in btnAbrirCaja at the same bounds, which reveals
            // the tape.
            @Override
            public void onCreateScene() {
                regCajaCadena  = new RegionActor(getLvlTexture("regCajaCadena.png"),274,163,true);
                regCajitaAbierta = new RegionActor(getLvlTexture("regCajitaAbierta.jpg"),315,335,false);
                catchCinta = new RegionActor(getLvlTexture("catchCinta.jpg"),315,335,false);

                btnCadena = new ActionButton(328,210,350,250){
                    @Override
                    public void onTouchDown() {
                        if(itemSerrucho.isSelected()){
                            itemSerrucho.addAction(new MoveReturningItem(328,210) {
                                @Override
                                public void onArrival() {
                                    playSound("romper_cadena.mp3");
                                    regCajaCadena.setVisible(false);
                                    sinCadena = true;
                                    btnCadena.setVisible(false);
                                    btnAbrirCaja.setVisible(true);
                                }
                            });
                        }
                    }
                };

                btnAbrirCaja = new ActionButton(328,210,350,250,false){
                    @Override
                    public void onTouchDown() {
                        regCajitaAbierta.setVisible(true);
                        catchCinta.setVisible(true);
                        btnAbrirCaja.setVisible(false);
                    }
                };

                addActor(regCajaCadena);
                addActor(regCajitaAbierta);
                addActor(catchCinta);
                addActor(btnCadena);
                addActor(btnAbrirCaja);
                itemCinta.setRegionToCatch(catchCinta,true);
            }
        };

        // Cajones
        scnCajones = new Scene(this, getLvlTexture("scnCajones.jpg")){
            ActionButton btnCajonAbrir;
            RegionActor regCajonesAbierto;
            @Override
            public void onCreateScene() {
                regCajonesAbierto = new RegionActor(getLvlTexture("regCajonesAbierto.jpg"),293,157,false);
                btnCajonAbrir = new ActionButton(309,372,150){
                    @Override
                    public void onTouchDown() {
                        regCajonesAbierto.addAction(new ShowIn(0.3f));
                        btnCajonAbrir.setVisible(false);
                    }
                };
                addActor(regCajonesAbierto);
                addActor(btnCajonAbrir);

            }

            // Closes the drawer on every visit, like the cabinet in scnArchivo.
            @Override
            public void onEnterScene(){
                btnCajonAbrir.setVisible(true);
                regCajonesAbierto.setVisible(false);
            }
        };

        // Code
        scnCode = new Scene(this, getLvlTexture("scnCode.jpg")){
            Label.LabelStyle styPass;
            Password password;
            // Four digit codes sit side by side. After each change onChangeCode plays the button
            // sound and tints the whole input green while isPassword("4197") holds, and white
            // otherwise.
            @Override
            public void onCreateScene() {
                styPass = new Label.LabelStyle(getFont("font.fnt"), Color.WHITE);
                password = new Password(styPass,0.8f){
                    Code cod1,cod2,cod3,cod4;
                    @Override
                    public void toCreatePassword(){
                        cod1 = new Code(307,321);
                        cod2 = new Code(406,321);
                        cod3 = new Code(507,321);
                        cod4 = new Code(611,321);

                        addCodeToPass(cod1);
                        addCodeToPass(cod2);
                        addCodeToPass(cod3);
                        addCodeToPass(cod4);
                    }

                    @Override
                    public void onChangeCode() {
                        playSound("boton.mp3");
                        // esCorrecto follows every change, so moving a digit away from the answer
                        // clears it again. The chase starts only if the flag still holds when
                        // scnPrincipal is next entered.
                        if(isPassword("4197")){
                            password.setColor(Color.GREEN);
                            esCorrecto = true;
                        }else{
                            password.setColor(Color.WHITE);
                            esCorrecto = false;
                        }
                    }
                };
                // Stays hidden until esClave is set in scnVidrio; nothing in this file hides it
                // again once shown.
                password.setVisible(false);
                addActor(password);
            }

            @Override
            public void onEnterScene(){
                if(esClave)password.setVisible(true);
            }
        };

        // Estante derecha
        scnEstanteDerecha = new Scene(this, getLvlTexture("scnEstanteDerecha.jpg")){
            RegionActor catchLataVerde;
            @Override
            public void onCreateScene() {
                catchLataVerde = new RegionActor(getLvlTexture("catchLataVerde.jpg"),397,217);
                addActor(catchLataVerde);
                itemLataVerde.setRegionToCatch(catchLataVerde,true);
            }
        };

        // Fondo
        scnFondo = new Scene(this,getLvlTexture("scnFondo.jpg")){
            RegionActor regTubo_Principal;
            AccessTo acsCaja,acsCajaFuerte,acsInterruptor,acsRejilla,acsTuberia;
            // Five hotspots lead to close-ups, and scnLateral becomes the left neighbour, matching
            // scnLateral's right link to this scene.
            @Override
            public void linkToScenes(){
                acsCaja = new AccessTo(scnCaja,315,214,100);
                acsCajaFuerte = new AccessTo(scnCajaFuerte,572,354,100);
                acsInterruptor = new AccessTo(scnInterruptor,360,316,100);
                acsRejilla = new AccessTo(scnRejilla,651,245,100);
                acsTuberia = new AccessTo(scnTuberia,256,366,100);

                addActor(acsCaja);
                addActor(acsCajaFuerte);
                addActor(acsInterruptor);
                addActor(acsRejilla);
                addActor(acsTuberia);
                setLeftScene(scnLateral);
            }

            @Override
            public void onCreateScene() {
                regTubo_Principal = new RegionActor(getLvlTexture("regTubo_Principal.jpg"),257,340,false);
                addActor(regTubo_Principal);
            }
            // Shows the tube region on entry once itemTubo.isCaptured() holds; nothing here hides
            // it again.
            @Override
            public void onEnterScene(){
                if(itemTubo.isCaptured()){
                    regTubo_Principal.setVisible(true);
                }
            }


        };

        // Interruptor
        scnInterruptor = new Scene(this, getLvlTexture("scnInterruptor.jpg")){
            ActionButton btnInterruptor, btnAcs;
            RegionActor regInterruptor;
            // The first tap flips the switch, plays its sound and reveals btnAcs at the same
            // bounds. Tapping btnAcs sets interPrendido and jumps straight to scnVidrio.
            @Override
            public void onCreateScene() {
                regInterruptor = new RegionActor(getLvlTexture("regInterruptor.jpg"),466,305,false);
                btnInterruptor = new ActionButton(428,275,120,150,false){
                    @Override
                    public void onTouchDown() {
                        regInterruptor.setVisible(true);
                        btnInterruptor.setVisible(false);
                        btnAcs.setVisible(true);
                        playSound("switch.mp3");
                    }
                };

                btnAcs = new ActionButton(428,275,120,150,false){
                    @Override
                    public void onTouchDown(){
                        interPrendido = true;
                        setActualScene(scnVidrio);
                    }
                };

                addActor(regInterruptor);
                addActor(btnInterruptor);
                addActor(btnAcs);
            }
            // Each visit starts with the switch drawn off and btnAcs hidden. btnInterruptor is
            // made visible only when limpiarVidrio holds. Because scnVidrio clears interPrendido
            // on exit, the switch must be used again before each visit that should show the clue.
            @Override
            public void onEnterScene(){
                if(limpiarVidrio) btnInterruptor.setVisible(true);
                regInterruptor.setVisible(false);
                btnAcs.setVisible(false);
            }
        };

        // Lateral
        scnLateral = new Scene(this, getLvlTexture("scnLateral.jpg")){
            RegionActor regVentanaLimpia_Principal;
            AccessTo acsArchivo, acsCajones, acsMesa, acsVidrio;

            // Links four close-ups and sits between scnPrincipal on its left and scnFondo on its
            // right.
            @Override
            public void linkToScenes(){
                acsArchivo = new AccessTo(scnArchivo,700,236,100);
                acsCajones = new AccessTo(scnCajones,592,187,100);
                acsMesa = new AccessTo(scnMesa,490,264,100);
                acsVidrio = new AccessTo(scnVidrio,339,283,100);

                addActor(acsArchivo);
                addActor(acsCajones);
                addActor(acsMesa);
                addActor(acsVidrio);
                setLeftScene(scnPrincipal);
                setRigthScene(scnFondo);
            }

            @Override
            public void onCreateScene() {
                regVentanaLimpia_Principal = new RegionActor(getLvlTexture("regVentanaLimpia_Principal.jpg"),322,233,false);
                addActor(regVentanaLimpia_Principal);
            }

            // The clean-window region appears once limpiarVidrio is set and is never hidden again
            // here.
            @Override
            public void onEnterScene(){
                if(limpiarVidrio)regVentanaLimpia_Principal.setVisible(true);
            }


        };

        // Mesa
        scnMesa = new Scene(this, getLvlTexture("scnMesa.jpg")){
            RegionActor regLataAzul, catchLataAzul, regMesaCajaAbierta;
            ActionButton btnCaja;
            // One tap opens the box on the table and fades in the blue can's catch region; nothing
            // here hides regLataAzul.
            @Override
            public void onCreateScene() {
                regLataAzul = new RegionActor(getLvlTexture("regLataAzul.png"),418,452);
                catchLataAzul = new RegionActor(getLvlTexture("catchLataAzul.png"),418,246,false);
                regMesaCajaAbierta = new RegionActor(getLvlTexture("regMesaCajaAbierta.jpg"),Statics.SCENE_X,Statics.SCENE_Y,false);
                btnCaja = new ActionButton(480,402,150){
                    @Override
                    public void onTouchDown() {
                        catchLataAzul.addAction(new ShowIn(0.3f));
                        regMesaCajaAbierta.addAction(new ShowIn(0.3f));
                        btnCaja.setVisible(false);
                    }
                };
                addActor(regLataAzul);
                addActor(regMesaCajaAbierta);
                addActor(catchLataAzul);
                addActor(btnCaja);

                itemLataAzul.setRegionToCatch(catchLataAzul);
            }
        };

        // Principal
        scnPrincipal = new Scene(this, getLvlTexture("scnPrincipal.jpg")){
            RegionActor regLataRoja_Principal,
                    regLataVerd_Principal,
                    regCajaCadena_Principal,
                    regPuerta_Principal,
                    regZombi,
                    alertaRoja;

            ActionButton btnMatarZombi;
            AccessTo acsCode, acsEstanteDerecha, acsStante, acsCajita;


            // Stabs that have reached the zombie; the fourth one wins the chase.
            int golpes = 0;

            Label contador, mensajeDerrota;
            // Seconds left in the chase. The zombie's growth action reads it as its duration, and
            // the countdown label subtracts frame time from it.
            float tiempoLimite = 5;

            @Override
            public void linkToScenes(){
                acsCode = new AccessTo(scnCode,435,290,100);
                acsEstanteDerecha = new AccessTo(scnEstanteDerecha,577,250,100);
                acsStante = new AccessTo(scnStante,315,305,100);
                acsCajita = new AccessTo(scnCajita,600,158,100,90);

                addActor(acsCode);
                addActor(acsEstanteDerecha);
                addActor(acsStante);
                addActor(acsCajita);

                setRigthScene(scnLateral);
            }

            @Override
            public void onCreateScene() {
                regLataRoja_Principal = new RegionActor(getLvlTexture("regLataRoja_Principal.jpg"),379,343);
                regLataVerd_Principal = new RegionActor(getLvlTexture("regLataVerd_Principal.jpg"),638,262);

                regCajaCadena_Principal = new RegionActor(getLvlTexture("regCajaCadena_Principal.jpg"),587,158);
                regPuerta_Principal = new RegionActor(getLvlTexture("regPuerta_Principal.jpg"),252,188,false);
                regZombi = new RegionActor(getLvlTexture("regZombi.png"),443,229,80,224,false);
                alertaRoja = new RegionActor(Statics.REG_ROJO,Statics.SCENE_X,Statics.SCENE_Y,Statics.SCENE_WIDTH,Statics.SCENE_HEIGHT);

                // The overlay pulses forever: half a second fading to alpha 0.5, then half a
                // second back to 0, both with sine easing. The loop runs from creation, but the
                // overlay stays hidden until the chase starts.
                AlphaAction aparecer = new AlphaAction();

                aparecer.setDuration(0.5f);
                aparecer.setAlpha(0.5f);
                aparecer.setInterpolation(Interpolation.sine);

                AlphaAction desaparecer = new AlphaAction();

                desaparecer.setDuration(0.5f);
                desaparecer.setAlpha(0);
                desaparecer.setInterpolation(Interpolation.sine);

                alertaRoja.addAction(Actions.forever(new SequenceAction(
                        aparecer,
                        desaparecer)));


                alertaRoja.setVisible(false);
                addActor(alertaRoja);

                // Shown only when the chase starts. It reacts only while itemTuboBisturi is
                // selected and sends the weapon to the button's centre, (433 + 100/2, 223 + 240/2)
                // = (483, 343), counting a stab when it arrives.
                btnMatarZombi = new ActionButton(433,223,100,240,false){
                    @Override
                    public void onTouchDown() {
                        if(itemTuboBisturi.isSelected()){
                            itemTuboBisturi.addAction(new MoveReturningItem(
                                    btnMatarZombi.getX() + (btnMatarZombi.getWidth()/2),
                                    btnMatarZombi.getY() + (btnMatarZombi.getHeight()/2)) {
                                @Override
                                public void onArrival(){
                                    golpes++;
                                    playSound("stab.mp3");
                                    // The fourth arrival ends the chase in the player's favour.
                                    if (golpes == 4){
                                        // Clearing the flag stops the countdown and keeps the chase
                                        // from starting again on the next entry.
                                        esCorrecto = false;

                                        // Removing the zombie's actions drops the pending growth
                                        // before it ends, so its end() and the death sequence
                                        // never run; the zombie then fades out over a second with
                                        // the countdown.
                                        regZombi.clearActions();
                                        regZombi.addAction(new HideIn(1));
                                        contador.addAction(new HideIn(1));

                                        alertaRoja.setVisible(false);
                                        btnMatarZombi.setVisible(false);

                                        // The door becomes the exit only now: a click on it calls
                                        // goToNextLevel. The door region itself was shown when the
                                        // chase started.
                                        regPuerta_Principal.addListener(new ClickListener(){
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                                super.clicked(event, x, y);
                                                goToNextLevel();
                                            }
                                        });

                                        getMusic("zombie.mp3").stop();

                                    }
                                }
                            });
                        }
                    }
                };

                addActor(regLataRoja_Principal);
                addActor(regLataVerd_Principal);
                addActor(regCajaCadena_Principal);
                addActor(regPuerta_Principal);
                addActor(regZombi);
                addActor(btnMatarZombi);
                // scale goes through the font's data, so it changes the BitmapFont object returned
                // by getFont, not just this label.
                Label.LabelStyle style = new Label.LabelStyle();
                style.font = getFont("stroke.fnt");
                style.font.getData().scale(0.5f);
                style.fontColor = Color.RED;

                mensajeDerrota = new Label("You Died",style);
                mensajeDerrota.setVisible(false);
                mensajeDerrota.setPosition(303,164);
                addActor(mensajeDerrota);
            }
            // Brings the view in line with progress on every entry. The red and green cans
            // disappear once captured, the chained box once sinCadena holds, and the overlay is
            // raised above the other actors.
            @Override
            public void onEnterScene(){
                alertaRoja.toFront();
                if(itemLataRoja.isCaptured()){
                    regLataRoja_Principal.setVisible(false);
                }else{
                    regLataRoja_Principal.setVisible(true);
                }

                if(itemLataVerde.isCaptured()){
                    regLataVerd_Principal.setVisible(false);
                }else{
                    regLataVerd_Principal.setVisible(true);
                }

                if(sinCadena)regCajaCadena_Principal.setVisible(false);

                // The chase starts on the first entry while the code is correct; later entries
                // find it running.
                if(esCorrecto && contador == null){
                    Label.LabelStyle style = new Label.LabelStyle();
                    style.font = getFont("font.fnt");
                    style.font.getData().scale(0.5f);

                    // The countdown label is built once, when the chase starts. It
                    // counts down only while esCorrecto holds and shows the whole seconds
                    // truncated, so 4.7 remaining displays as 4.
                    contador = new Label("0",style){
                        @Override
                        public void act(float delta) {
                            super.act(delta);
                            if(esCorrecto) {
                                tiempoLimite = tiempoLimite - delta;
                                contador.setText(((int) tiempoLimite) + "");
                            }
                        }
                    };
                    contador.setPosition(778,356);
                    contador.setVisible(false);
                    addActor(contador);
                    playMusic("zombie.mp3",true);
                    btnMatarZombi.setVisible(true);
                    regPuerta_Principal.setVisible(true);
                    regZombi.setVisible(true);
                    alertaRoja.setVisible(true);

                    // The overlay covers the whole scene, so it is made untouchable before being
                    // raised; touches then reach btnMatarZombi and the other actors below it.
                    alertaRoja.setTouchable(Touchable.disabled);
                    alertaRoja.toFront();
                    contador.setVisible(true);

                    // The zombie grows by 0.6 in scale over tiempoLimite seconds. The amount and
                    // duration are set in begin(), on the action's first act, so tiempoLimite is
                    // read at that moment. If the action ends without being cleared, the player
                    // has lost.
                    regZombi.addAction(new ScaleByAction(){
                        @Override
                        protected void begin() {
                            super.begin();
                            setAmount(0.6f);
                            setDuration(tiempoLimite);
                        }

                        // Death sequence. Clearing esCorrecto freezes the countdown, which then
                        // fades out, and the overlay is hidden. The zombie grows by a further 3.6
                        // and moves 350 down; both actions run side by side over 0.5 s.
                        @Override
                        protected void end() {
                            esCorrecto = false;
                            contador.addAction(new HideIn(1));
                            alertaRoja.setVisible(false);
                            regZombi.addAction(new ScaleByAction(){
                                @Override
                                protected void begin() {
                                    super.begin();
                                    setAmount(3.6f);
                                    setDuration(0.5f);
                                }

                                @Override
                                protected void end() {
                                    // "You Died" fades in only after the final growth ends, and
                                    // the restart button appears only after that fade finishes.
                                    mensajeDerrota.addAction(new ShowIn(1){
                                        @Override
                                        public void onFinish(){
                                            // The restart button is created on demand, so it
                                            // exists only after a death; releasing it calls
                                            // restartLevel on the game.
                                            FloatingButton fltRestart = new FloatingButton(getLvlTexture("btnRestart.png"),392,487){
                                                @Override
                                                public void onReleaseButton() {
                                                    game_.restartLevel();
                                                }
                                            };
                                            fltRestart.setParams(1.15f,0.1f);
                                            fltRestart.toFront();
                                            addActor(fltRestart);
                                        }
                                    });
                                }
                            });
                            regZombi.addAction(new MoveByAction(){
                                @Override
                                protected void begin() {
                                    super.begin();
                                    setDuration(0.5f);
                                    setAmountY(-350);
                                }
                            });
                        }
                    });
                    // These three accesses stay hidden for the rest of the level; nothing in this
                    // file shows them again.
                    acsEstanteDerecha.setVisible(false);
                    acsStante.setVisible(false);
                    acsCode.setVisible(false);
                }
            }
        };

        // Rejilla
        scnRejilla = new Scene(this, getLvlTexture("scnRejilla.jpg")){
            RegionActor catchPanio;

            // Holds only the cloth's catch region, found behind the grate reached from scnFondo.
            @Override
            public void onCreateScene() {
                catchPanio = new RegionActor(getLvlTexture("catchPanio.jpg"),364,187);
                addActor(catchPanio);
                itemPanio.setRegionToCatch(catchPanio,true);
            }
        };

        // Stante
        scnStante = new Scene(this, getLvlTexture("scnStante.jpg")){
            RegionActor catchLataRoja;

            @Override
            public void onCreateScene() {
                catchLataRoja = new RegionActor(getLvlTexture("catchLataRoja.jpg"),386,211);
                addActor(catchLataRoja);
                itemLataRoja.setRegionToCatch(catchLataRoja,true);
            }
        };

        // Tuberia
        scnTuberia = new Scene(this, getLvlTexture("scnTuberia.jpg")){
            ActionButton btnTubo;
            RegionActor catchTubo;
            // Nothing can be caught here directly: the tube only enters the inventory through the
            // saw cut below.
            @Override
            public void onCreateScene() {
                catchTubo = new RegionActor(getLvlTexture("catchTubo.jpg"),460,161);

                btnTubo = new ActionButton(410,251,150,250){
                    @Override
                    public void onTouchDown() {
                        // The pipe can be cut only with the saw selected and only while the
                        // inventory has room, since the tube goes straight into it. When the saw
                        // arrives, the sound plays, the tube is placed at the cut (410, 251) and
                        // moved to the inventory, and the pipe region and button are hidden.
                        if(itemSerrucho.isSelected() && !getInventory().isFull()){
                            itemSerrucho.addAction(new MoveReturningItem(410,251) {
                                @Override
                                public void onArrival() {
                                    playSound("sierra.mp3");
                                    itemTubo.setPosition(410,251);
                                    itemTubo.moveToInventory();
                                    catchTubo.setVisible(false);
                                    btnTubo.setVisible(false);
                                }
                            });
                        }
                    }
                };

                addActor(catchTubo);
                addActor(btnTubo);

            }
        };


        // Vidrio
        scnVidrio = new Scene(this, getLvlTexture("scnVidrio.jpg")){
            ActionButton btnLimpiador, btnLuminol;
            RegionActor regVidrioLimpio, regVidrioOscuro, regClaveLuminol;
            // Wipes made with the wet cloth; eight make the clean-glass overlay fully opaque.
            int limpiezas  =0;
            @Override
            public void onCreateScene() {
                regVidrioLimpio = new RegionActor(getLvlTexture("regVidrioLimpio.jpg"),Statics.SCENE_X,Statics.SCENE_Y,true);
                // The clean glass starts fully transparent and fades in step by step with each
                // wipe.
                regVidrioLimpio.setColor(1,1,1,0);
                regVidrioOscuro = new RegionActor(getLvlTexture("regVidrioOscuro.jpg"),Statics.SCENE_X,Statics.SCENE_Y,false);
                regClaveLuminol = new RegionActor(getLvlTexture("regClaveLuminol.jpg"),Statics.SCENE_X,Statics.SCENE_Y,false);

                btnLimpiador = new ActionButton(389,272,190){
                    @Override
                    public void onTouchDown(){
                        if(itemPanioHumedo.isSelected()){
                            itemPanioHumedo.addAction(new MoveReturningItem(389,272){
                                @Override
                                public void onArrival() {
                                    // Each wipe raises alpha by 0.125: three wipes give 0.375, and
                                    // eight give 1.0.
                                    limpiezas++;
                                    regVidrioLimpio.setColor(1,1,1,limpiezas*0.125f);
                                    // On the eighth wipe the wet cloth is used up, and the wipe
                                    // button gives way to btnLuminol at the same bounds.
                                    // limpiarVidrio then unlocks the switch in scnInterruptor and
                                    // the clean window in scnLateral.
                                    if(limpiezas == 8){
                                        itemPanioHumedo.remove();
                                        itemPanioHumedo.removeFromInvetory();
                                        btnLimpiador.setVisible(false);
                                        limpiarVidrio = true;
                                        btnLuminol.setVisible(true);
                                    }
                                }
                            });
                        }
                    }
                };

                btnLuminol = new ActionButton(389,272,190,false){
                    @Override
                    public void onTouchDown() {
                        if(itemLuminol.isSelected()){
                            // esClave is set whether or not the light is switched, which already
                            // unlocks the code input in scnCode. The clue itself fades in only
                            // while interPrendido holds, and is hidden otherwise.
                            itemLuminol.addAction(new MoveItemFromInventory(389,272){
                                @Override
                                public void onArrival() {
                                    claveLuminol = true;
                                    esClave = true;
                                    if(interPrendido){
                                        regClaveLuminol.addAction(new ShowIn(0.3f));
                                    }else{
                                        regClaveLuminol.setVisible(false);
                                    }
                                }
                            });
                        }
                    }
                };

                addActor(regVidrioLimpio);
                addActor(regVidrioOscuro);
                addActor(regClaveLuminol);
                addActor(btnLimpiador);
                addActor(btnLuminol);
            }

            // While interPrendido holds, the dark overlay is shown, and the clue appears with it
            // once luminol has been applied.
            @Override
            public void onEnterScene(){
                if(interPrendido)regVidrioOscuro.setVisible(true);
                if(claveLuminol && interPrendido){
                    regClaveLuminol.setVisible(true);
                }
            }

            // Leaving always hides the dark overlay and the clue and clears interPrendido. The
            // next visit from scnLateral therefore shows neither unless the switch in
            // scnInterruptor is used first.
            @Override
            public void onExitScene(){
                regVidrioOscuro.setVisible(false);
                regClaveLuminol.setVisible(false);
                if(interPrendido)interPrendido = false;
            }
        };



        // Adding scenes
        addScene(scnArchivo);
        // All seventeen scenes are registered, including the close-ups reached only through
        // AccessTo hotspots.
        addScene(scnCaja);
        addScene(scnCajaFuerte_Clave);
        addScene(scnCajaFuerte);
        addScene(scnCajita);
        addScene(scnCajones);
        addScene(scnCode);
        addScene(scnEstanteDerecha);
        addScene(scnFondo);
        addScene(scnInterruptor);
        addScene(scnLateral);
        addScene(scnMesa);
        addScene(scnPrincipal);
        addScene(scnRejilla);
        addScene(scnStante);
        addScene(scnTuberia);
        addScene(scnVidrio);
    }

    /**
     * Only the five scenes that override linkToScenes are linked. This runs after addScenes, so
     * every AccessTo target and neighbour field is already assigned; scnCajaFuerte's call creates
     * the hidden access to the dial.
     */
    @Override
    public void linkScenes() {
        scnPrincipal.linkToScenes();
        scnLateral.linkToScenes();
        scnFondo.linkToScenes();
        scnInterruptor.linkToScenes();
        scnCajaFuerte.linkToScenes();
    }
}
