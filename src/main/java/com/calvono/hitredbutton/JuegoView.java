/*
 * Runs a tap-the-lit-button game on a SurfaceView with its own loop thread. Each pass of the loop
 * calls controla, which advances a scene state machine held in escena, and most scenes then call
 * pinta, which locks the surface and calls draw to render the same scene. Touches arrive on the UI
 * thread and change pausa, puntos and the scene, while explota starts the losing sequence, so both
 * threads share these fields without locking. Scene -2 must run before -1, because carga sizes
 * everything from the canvas dimensions that cargaLoading measures.
 */
package com.calvono.hitredbutton;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.Random;

public class JuegoView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Base text size in pixels, one twentieth of the canvas width (54 on a 1080-wide canvas). It
     * also sets the size of the settings button.
     */
    private int sizeLetra;
    private Random rand = new Random(System.currentTimeMillis());
    /**
     * Set only at the very end of carga. Until then touches are ignored and scene -1 keeps
     * waiting.
     */
    private boolean cargado = false;
    private boolean loadingCargado = false;
    /**
     * Taken when the view is built. Scene -1 moves to the menu only once 3000 ms have passed since
     * then, so the loading screen stays up for at least that long after construction.
     */
    private long comienzo = System.currentTimeMillis();
    private GestionDatos datos;
    private volatile boolean correPrincipal = false;
    /**
     * The loop thread that is current. An older thread stops when this field points to a different
     * thread.
     */
    private volatile Thread hilo;
    private ControlaValor escena;
    private BotonImagen botonClock, botonMusica, botonFX;
    private LoopMediaPlayer musica;
    private boolean reproduciendoMusica = false;
    private int posicionMusica = 0;
    private float densidad;
    private Paint pincelHits, pincelTituloPuntos, pincelPuntosInicio, bordeHits, copyright, chispazo, fundir,
            bordeMensaje, pincelMensaje;
    private FondoJuego fondoJuego;
    private ImagenFondo bidon, explosion;
    /**
     * Ten x,y shake offsets for the explosion image, used one per frame. pasosExplosion cycles
     * from 0 to 9 to match the rows.
     */
    private int[][] explotando = {{-5, 5}, {5, 0}, {-10, 5}, {5, -10}, {0, 0}, {-10, 10}, {0, -5}, {5, 10}, {5, -10}, {0, 0}};
    private int pasosExplosion = 0;
    /**
     * Up to 20 simultaneous streams. The sound IDs stay -1 until carga loads them.
     */
    private SoundPool sonidos = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    private int sonidoBoom = -1, sonidoChispazo = -1, sonidoClick = -1, sonidoCuentaatras = -1, sonidoDesactivada = -1;
    private Bitmap loading, titulo, fondoPuntos, placaMenu, tapaBotones;
    private Btn btnGo, btnSettings;
    private BtnPausa btnPausa;
    private BotonOpcion altavozMusica, altavozFX, botonConfiguracion;
    /**
     * 16 dp converted to pixels and rounded: density 3 gives 48.5, truncated to 48. Half of it is
     * the outline width of the centred messages.
     */
    private int dpPixel;
    /**
     * Top offset in pixels shared by the hit counter and the pause button.
     */
    private static int margenSuperior = 6;
    private int anchoBoton;
    private int xTapaBotones, yComienzoBotones;
    private int centroHorizontal, centroVertical, xRecord, xPuntosInicio, xPlacaMenu, yRecord, yTituloRecords,
            yFondoPuntos, yTitulo, yPlacaMenu, desplazamientoTapaBotones;

    /**
     * comienzoChispazo marks the start of the 500 ms flash. comienzaExplosion marks the boom.
     * comienzaYouWin is -1 until the win cover has fully slid in. chispazoQuedaPausa keeps the
     * flash time already spent when a pause cuts it short.
     */
    private long comienzoChispazo, comienzaExplosion, comienzaYouWin, chispazoQuedaPausa = 0;
    /**
     * The scene a touch returns to when leaving the pause screen.
     */
    private int escenaPosPausa;
    /**
     * The last speed step returned by getEscalon. Starting at -1 makes the first call always
     * register a change.
     */
    private int pasoVelocidadAnterior = -1;
    /**
     * Both stay -1 until cargaLoading measures a locked canvas.
     */
    private int anchoCanvas = -1, altoCanvas = -1;
    private int puntos = 0, stage = 1, partidas = 0;
    /**
     * pintando keeps pinta from nesting. While publi is true the lost scene never returns to the
     * menu.
     */
    private boolean boom = false, pausa = false, pintando = false, publi = false;
    /**
     * Raised by the settings dialog. The next frame pinta draws starts the music from the loop
     * thread.
     */
    private boolean ponMusica = false;

    private ArrayList<Boton> botones = new ArrayList<>();
    private ControlBotones controlBotones = new ControlBotones();

    /**
     * Monitor that serialises startJuego and stopJuego.
     */
    private Object bloqueo = new Object();

    public JuegoView(Context contexto, ControlaValor escena) {
        super(contexto);
        this.escena = escena;
        densidad = contexto.getResources().getDisplayMetrics().density;
        // 16 dp in whole pixels, rounded half up by adding 0.5 before truncation.
        dpPixel = (int) ((16 * densidad) + 0.5);
        // Registering the callback lets surfaceCreated start the loop once the surface exists.
        getHolder().addCallback(this);
    }

    /**
     * Starts the loop thread only if none is running. It calls controla continuously until
     * stopJuego clears correPrincipal or a newer loop thread replaces it.
     */
    public void startJuego() {
        synchronized (bloqueo) {
            if (!correPrincipal) {
                correPrincipal = true;
                hilo = new Thread() {
                    @Override
                    public void run() {
                        // No sleep separates iterations. Per-frame counters such as the fade
                        // alpha, pasosExplosion and the win cover offset therefore move once per
                        // pass, not once per unit of time.
                        while (correPrincipal && hilo == this) {
                            controla();
                        }
                    }
                };
                hilo.start();
            }
            // Wakes any thread waiting on bloqueo after the flag changes.
            bloqueo.notifyAll();
        }
    }

    /**
     * Only clears the flag. The loop thread finishes its current controla call and then leaves the
     * while loop; nothing joins it.
     */
    public void stopJuego() {
        synchronized (bloqueo) {
            if (correPrincipal) {
                correPrincipal = false;
            }
            bloqueo.notifyAll();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new surface restarts the loop if it is not already running.
        if (!correPrincipal) {
            startJuego();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int formato, int ancho, int alto) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the loop once the surface is gone, so no further canvas is locked.
        if (correPrincipal)
            stopJuego();
    }

    /**
     * Draws one frame only when the locked canvas has the height measured by cargaLoading, so a
     * frame of any other height is posted without being drawn. Exceptions are swallowed, and the
     * finally block still posts a locked canvas. Music requested through ponMusica is started
     * here, after drawing, on the loop thread, using the current scene to choose the track.
     */
    private void pinta() {
        if (!pintando) {
            pintando = true;
            Canvas lienzo = null;
            try {
                lienzo = getHolder().lockCanvas();

                if (lienzo != null) {
                    if (lienzo.getHeight() == altoCanvas) {
                        draw(lienzo);
                        if (ponMusica) {
                            ponMusica = false;
                            playMusica(escena.getValor());
                        }
                    }
                }
            } catch (Exception e) {

            } finally {
                if (lienzo != null) {
                    getHolder().unlockCanvasAndPost(lienzo);
                }
            }
            pintando = false;
        }
    }

    /**
     * Renders according to the current scene. Java matches every explicit case before default, so
     * default covers scene 0 and any value not listed; scenes 1 and 6 never reach it because
     * controla does not call pinta for them.
     */
    @Override
    public void draw(Canvas lienzo) {
        super.draw(lienzo);

        switch (escena.getValor()) {
            case -2: // cargando la pantalla de carga
                // The loading image is drawn only once cargaLoading has created bidon and loading.
                if (loadingCargado) {
                    bidon.onDraw(lienzo, 0, 0);
                    lienzo.drawBitmap(loading, 0, lienzo.getHeight() - loading.getHeight() - 2, null);
                }
                break;
            case -1: // cargando recursos
                bidon.onDraw(lienzo, 0, 0);
                lienzo.drawBitmap(loading, 0, lienzo.getHeight() - loading.getHeight() - 2, null);
                break;
            default: // menú de inicio
                bidon.onDraw(lienzo, 0, 0);
                // Fades the black overlay out by 20 alpha per frame. Coming back from a finished
                // game at 255, it steps 255, 235, … 15 and then snaps to 0, so the menu is fully
                // visible after 13 frames.
                fundido(false, lienzo);
                lienzo.drawBitmap(titulo, 0, yTitulo, null);
                // The score band appears only after a record has been saved.
                if (datos.getDatos().getRecord() != 0) {
                    lienzo.drawBitmap(fondoPuntos, 0, yFondoPuntos, null);
                    lienzo.drawText("BEST", xRecord, yTituloRecords, pincelTituloPuntos);
                    lienzo.drawText("LAST SCORE", xPuntosInicio, yTituloRecords, pincelTituloPuntos);
                    lienzo.drawText(datos.getDatos().getRecord() + "", xRecord, yRecord, pincelPuntosInicio);
                    lienzo.drawText(datos.getDatos().getUltimosPuntos() + "", xPuntosInicio, yRecord,
                            pincelPuntosInicio);
                }
                lienzo.drawBitmap(placaMenu, xPlacaMenu, yPlacaMenu, null);
                btnGo.onDraw(lienzo);
                btnSettings.onDraw(lienzo);
                // Right-aligned at the full width so the text ends at the right edge. The baseline
                // is raised by the paint's descent so descenders stay on screen.
                lienzo.drawText("by Pat Sample  ", lienzo.getWidth(),
                        lienzo.getHeight() - copyright.descent(), copyright);
                break;
            case 7: // partida perdida
                if (!publi) {
                    // Alpha is checked before fundido runs, so the fully black frame is drawn once
                    // before the menu takes over. While publi is true nothing is drawn beyond the
                    // base view.
                    if (fundir.getAlpha() == 255) {
                        escena.setValor(0);
                    }
                    fundido(true, lienzo);
                }
                break;
            case 5: // partida ganada
                pintaJugando(lienzo);
                // The cover bitmap slides over the grid from the right as controla lowers
                // xTapaBotones.
                lienzo.drawBitmap(tapaBotones, xTapaBotones, yComienzoBotones, null);
                // The fade to black starts one second after the cover settles. When it reaches 255
                // the next frame switches to the menu.
                if (comienzaYouWin > -1) {
                    if (System.currentTimeMillis() - comienzaYouWin > 1000) {
                        if (fundir.getAlpha() == 255) {
                            escena.setValor(0);
                        }
                        fundido(true, lienzo);
                    }
                }
                break;
            case 3: // explosión
                lienzo.drawColor(Color.parseColor("#00b9fc"));
                // Each frame shifts the explosion by the current shake offset. After 1660 ms the
                // fade to black starts; with fundir reset to 0 by controla it reaches 255 in 13
                // frames, while controla ends the scene at 2000 ms.
                explosion.onDraw(lienzo, explotando[pasosExplosion][0], explotando[pasosExplosion][1]);
                if (System.currentTimeMillis() - comienzaExplosion > 1660) {
                    fundido(true, lienzo);
                }
                break;
            case 2: // jugando
                pintaJugando(lienzo);
                // The stage label shows only during the first 500 ms of a flash.
                if (System.currentTimeMillis() - comienzoChispazo <= 500) {
                    mensaje(lienzo, "Stage " + stage);
                }
                break;
            case 4: // pausa
                pintaJugando(lienzo);
                mensaje(lienzo, "Touch to continue");
                break;
        }
    }

    /**
     * Draws the game screen shared by the playing, pause and win scenes: background, grid, hit
     * counter and pause button.
     */
    private void pintaJugando(Canvas lienzo) {
        fondoJuego.onDraw(lienzo);
        for (Boton b : botones)
            b.onDraw(lienzo);
        // The flash overlay covers the grid band only in scene 2, so pause and win frames never
        // show it even within the 500 ms.
        if (System.currentTimeMillis() - comienzoChispazo <= 500 && escena.getValor() == 2) {
            lienzo.drawRect(0, yComienzoBotones, anchoCanvas, fondoJuego.getyAbajo(), chispazo);
        }
        // Each text is drawn first with the black stroke paint and then with the white fill paint
        // at the same spot, which gives outlined text. With sizeLetra 54 and density 3, "Hits "
        // ends 144 px from the right edge and the number ends 9 px from it.
        lienzo.drawText("Hits ", lienzo.getWidth() - ((int) (sizeLetra * 2.5) + densidad * 3),
                margenSuperior - bordeHits.ascent(), bordeHits);
        lienzo.drawText(Integer.toString(puntos), lienzo.getWidth() - densidad * 3,
                margenSuperior - bordeHits.ascent(), bordeHits);
        lienzo.drawText("Hits ", lienzo.getWidth() - ((int) (sizeLetra * 2.5) + densidad * 3),
                margenSuperior - pincelHits.ascent(), pincelHits);
        lienzo.drawText(Integer.toString(puntos), lienzo.getWidth() - densidad * 3,
                margenSuperior - pincelHits.ascent(), pincelHits);
        btnPausa.onDraw(lienzo);
    }


    /**
     * Advances the scene machine by one step on the loop thread. Scenes 1 and 6 only set up state
     * and switch scene, without drawing.
     */
    public void controla() {
        switch (escena.getValor()) {
            case -1: // cargando recursos
                // carga runs once, on the first pass. Later passes wait for the 3000 ms counted
                // from construction.
                if (!cargado) {
                    carga();
                } else {
                    if (System.currentTimeMillis() - comienzo > 3000) {
                        escena.setValor(0);
                    }
                }
                pinta();
                break;
            case -2: // cargando la pantalla de carga
                // The first pass measures the canvas and prepares the loading image. The next pass
                // draws it once and moves on to resource loading.
                if (!loadingCargado) {
                    cargaLoading();
                } else {
                    pinta();
                    escena.setValor(-1);
                }
                break;
            default: // menú de inicio
                // With music off playMusica leaves reproduciendoMusica false, so it is called
                // again on every menu pass and picks up the setting as soon as it changes.
                if (!reproduciendoMusica)
                    playMusica(0);
                pinta();
                break;
            case 1: // comienza la partida
                // Resets all per-game state. Setting xTapaBotones to the canvas width parks the
                // win cover just off screen to the right, and a fresh comienzoChispazo opens the
                // game with a 500 ms flash.
                stopMusica();
                boom = false;
                puntos = 0;
                creaBotones();
                apagaTodosBotones();
                comienzaExplosion = 0;
                pausa = false;
                chispazoQuedaPausa = 0;
                comienzoChispazo = System.currentTimeMillis();
                xTapaBotones = anchoCanvas;
                comienzaYouWin = -1;
                suena(sonidoChispazo, 2);
                partidas++;
                stage = 1;
                if (!pausa)
                    escena.setValor(2);
                else
                    hacePausa(2);
                break;
            case 2: // jugando
                if (!pausa) {
                    if (!boom) {

                        if (!reproduciendoMusica)
                            playMusica(2);

                        // 2750 is the end of the last difficulty row, so reaching it wins the
                        // game.
                        if (puntos < 2750) {
                            // Besides returning {lit time in ms, buttons to keep lit}, getEscalon
                            // may raise the stage and restart the flash.
                            int[] escalon = controlBotones.getEscalon(puntos);
                            if (System.currentTimeMillis() - comienzoChispazo > 500) {
                                if (!pausa) {
                                    // Each button advances its own step, then the lit ones are
                                    // counted and random buttons are lit to make up the shortfall.
                                    // For example, at 200 points the row is {300, 3, 150}; with
                                    // one button lit, two more are lit for 250 ms each. Picks are
                                    // not checked against buttons already lit, but activos is
                                    // counted again on every pass.
                                    int activos = 0;
                                    for (Boton b : botones) {
                                        b.controlaPaso();
                                        if (b.getPasoActual() > 0)
                                            activos++;
                                    }
                                    int aCrear = escalon[1] - activos;
                                    for (int i = 0; i < aCrear; i++) {
                                        botones.get(rand.nextInt(botones.size())).enciende(escalon[0]);
                                    }
                                }
                            } else {
                                // During a flash the grid stays dark.
                                if (!pausa)
                                    apagaTodosBotones();
                            }
                        } else {
                            stopMusica();
                            escena.setValor(5);
                            // The score is saved as the game is won, before the win animation
                            // plays.
                            datos.setPuntos(puntos);
                            suena(sonidoDesactivada, 3);
                        }
                    } else {
                        // explota starts this branch. The 960 ms delay lets the countdown sound
                        // play before the boom sound, the switch to the explosion scene and the
                        // fade reset.
                        if (System.currentTimeMillis() - comienzaExplosion > 960) {
                            if (reproduciendoMusica)
                                stopMusica();
                            suena(sonidoBoom, 3);
                            apagaTodosBotones(); // para que se apague si está encendido
                            escena.setValor(3);
                            pasosExplosion = 0;
                            fundir.setAlpha(0);
                        }
                    }
                    pinta();
                } else {
                    // Si la pausa corta el chispazo se guarda el tiempo ya pasado en él
                    long pasadoChispazo = System.currentTimeMillis() - comienzoChispazo;
                    if (pasadoChispazo <= 500)
                        chispazoQuedaPausa = pasadoChispazo;
                    hacePausa(6);
                }
                break;
            case 3: // explosión
                if (!pausa) {
                    if (System.currentTimeMillis() - comienzaExplosion < 1660) {
                        pinta();
                        // The frame index wraps after 9 so it always stays inside the ten rows of
                        // explotando.
                        if (pasosExplosion < 9) {
                            pasosExplosion++;
                        } else {
                            pasosExplosion = 0;
                        }
                    } else {
                        if (System.currentTimeMillis() - comienzaExplosion < 2000) {
                            pinta();
                        } else {
                            escena.setValor(7);
                        }
                    }
                } else
                    hacePausa(3);
                break;
            case 7: // partida perdida
                pinta();
                if (!publi) {
                    // Draw may already have switched to the menu when its fade finished. This 3000
                    // ms check is a fallback counted from the boom. With publi true the scene
                    // stays here.
                    if (System.currentTimeMillis() - comienzaExplosion > 3000) {
                        escena.setValor(0);
                    }
                }
                break;
            case 5: // partida ganada
                if (!pausa) {
                    // The cover moves left by a fortieth of the width on each pass, so it covers
                    // the grid after 40 passes (27 px per pass on a 1080-wide canvas). If the
                    // width does not divide evenly it stops at the first value at or below 0.
                    if (xTapaBotones > 0) {
                        xTapaBotones -= desplazamientoTapaBotones;
                    } else {
                        // The timestamp is set only once, and draw waits one second from it before
                        // fading.
                        if (comienzaYouWin == -1)
                            comienzaYouWin = System.currentTimeMillis();
                    }
                    pinta();
                } else
                    hacePausa(0);
                break;
            case 4: // pausa
                // Only redraws. Leaving the pause happens in onTouchEvent.
                pinta();
                break;
            case 6: // vuelta de la pausa
                if (chispazoQuedaPausa != 0) {
                    comienzoChispazo = System.currentTimeMillis() - chispazoQuedaPausa;
                    chispazoQuedaPausa = 0;
                }
                escena.setValor(2);
                break;
        }
    }

    /**
     * Records where to resume and shows the pause screen. pausa stays true until a touch clears
     * it.
     */
    private void hacePausa(int escenaPos) {
        pausa = true;
        escenaPosPausa = escenaPos;
        escena.setValor(4);
    }

    /**
     * Draws a centred message with the same outline-then-fill technique as the hit counter.
     * StaticLayout needs a TextPaint, so each paint is copied into one before building its layout.
     */
    private void mensaje(Canvas lienzo, String texto) {

        TextPaint pincelTexto = new TextPaint();

        lienzo.save();

        // Moves the origin to the canvas centre and raises it by the message paint's ascent (a
        // negative value), so the line starts about one text height above the vertical centre.
        lienzo.translate(centroHorizontal, centroVertical +
                pincelMensaje.ascent());

        pincelTexto.set(bordeMensaje);
        StaticLayout sl = new StaticLayout(texto, pincelTexto,
                anchoCanvas, Layout.Alignment.ALIGN_NORMAL,
                1, 0, false);
        sl.draw(lienzo);

        pincelTexto.set(pincelMensaje);
        sl = new StaticLayout(texto, pincelTexto,
                anchoCanvas, Layout.Alignment.ALIGN_NORMAL,
                1, 0, false);
        sl.draw(lienzo);

        lienzo.restore();

    }

    @Override
    public boolean onTouchEvent(MotionEvent evento) {
        // Touches are consumed but ignored until resources are loaded and the loop is running.
        // Returning true keeps the gesture's later events coming to this view.
        if (!cargado || !correPrincipal)
            return true;
        switch (evento.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = evento.getX();
                float y = evento.getY();
                switch (escena.getValor()) {
                    case 0: // menú de inicio
                        // The settings button is tested first, so a touch that falls on it and on
                        // the start button opens settings.
                        if (btnSettings.hayToque(x, y))
                            configuracion();
                        else if (btnGo.hayToque(x, y)) {
                            // Scene 1 sets up a new game on the next loop pass.
                            suena(sonidoClick, 2);
                            escena.setValor(1);
                        }
                        break;
                    case 2: // jugando
                        if (!pausa) {
                            // A pause touch only raises pausa. The next controla pass saves the
                            // flash state and shows the pause screen. The same touch is still
                            // tested against the grid.
                            if (btnPausa.hayToque(x, y)) {
                                pausa = true;
                            }
                            if (!boom) {
                                // Every button under the touch scores a point and is switched off.
                                for (Boton b : botones) {
                                    if (b.hayToque(x, y)) {
                                        suena(sonidoClick, 1);
                                        puntos++;
                                        b.apaga();
                                    }
                                }
                            }
                        } else {
                            // A touch that arrives while pausa is set but scene 2 is still showing
                            // just clears the flag.
                            pausa = false;
                        }
                        break;
                    case 4: // pausa
                        if (evento.getAction() == MotionEvent.ACTION_DOWN) {
                            // The scene saved by hacePausa: 6 after a pause during play, 3 during
                            // the explosion, 0 during the win animation.
                            escena.setValor(escenaPosPausa);
                            pausa = false;
                        }
                        break;
                }
                break;
        }
        return true;
    }

    /**
     * Starts the losing sequence once per game, since boom stays set until the next game begins.
     * It saves the score right away, and its timestamp drives the 960 ms delay in controla and the
     * later explosion timings.
     */
    public void explota() {
        if (!boom) {
            boom = true;
            suena(sonidoCuentaatras, 3);
            comienzaExplosion = System.currentTimeMillis();
            if (reproduciendoMusica)
                stopMusica();
            datos.setPuntos(puntos);
        }
    }

    /**
     * Builds everything except the loading screen: saved data, paints, size-matched bitmaps,
     * layout positions and sounds. All sizes come from anchoCanvas, altoCanvas and the centres
     * that cargaLoading measured.
     */
    private void carga() {
        ArrayList<losRecursos> losRecursos = new ArrayList<>();
        losRecursos recursos = null;
        datos = new GestionDatos(this);
        datos.leeArchivo();

        // For example, a 1080-wide canvas gives 54 px text, 108 px messages and 36 px credit text.
        sizeLetra = anchoCanvas / 20;
        Typeface typeFace = Typeface.createFromAsset(this.getContext().getAssets(), "typefaces/Acme-Regular.ttf");
        pincelHits = new Paint();
        pincelHits.setTypeface(typeFace);
        pincelHits.setTextSize(sizeLetra);
        pincelHits.setTextAlign(Paint.Align.RIGHT);
        pincelHits.setColor(Color.WHITE);

        bordeHits = new Paint();
        bordeHits.setTypeface(typeFace);
        bordeHits.setTextSize(sizeLetra);
        bordeHits.setTextAlign(Paint.Align.RIGHT);
        bordeHits.setStrokeWidth(4 * densidad);
        bordeHits.setColor(Color.BLACK);
        bordeHits.setStyle(Paint.Style.STROKE);

        copyright = new Paint();
        copyright.setColor(Color.parseColor("#CCCCCC"));
        copyright.setTypeface(typeFace);
        copyright.setTextSize((sizeLetra / 3) * 2);
        copyright.setTextAlign(Paint.Align.RIGHT);

        fundir = new Paint();
        // Fully transparent black. fundido changes only its alpha to fade the screen.
        fundir.setARGB(0, 0, 0, 0);

        bordeMensaje = new Paint();
        bordeMensaje.setTypeface(typeFace);
        bordeMensaje.setTextSize(sizeLetra * 2);
        bordeMensaje.setTextAlign(Paint.Align.CENTER);
        bordeMensaje.setStrokeWidth(dpPixel / 2);
        bordeMensaje.setColor(Color.BLACK);
        bordeMensaje.setStyle(Paint.Style.STROKE);

        pincelMensaje = new Paint();
        pincelMensaje.setTypeface(typeFace);
        pincelMensaje.setTextSize(sizeLetra * 2);
        pincelMensaje.setTextAlign(Paint.Align.CENTER);
        pincelMensaje.setColor(Color.WHITE);

        pincelTituloPuntos = new Paint();
        pincelTituloPuntos.setAntiAlias(true);
        pincelTituloPuntos.setColor(Color.argb(255, 150, 150, 150));
        pincelTituloPuntos.setTypeface(typeFace);
        pincelTituloPuntos.setTextSize(anchoCanvas / 20);
        pincelTituloPuntos.setTextAlign(Paint.Align.CENTER);

        pincelPuntosInicio = new Paint();
        pincelPuntosInicio.setAntiAlias(true);
        pincelPuntosInicio.setColor(Color.WHITE);
        pincelPuntosInicio.setTypeface(typeFace);
        pincelPuntosInicio.setTextSize(anchoCanvas / 10);
        pincelPuntosInicio.setTextAlign(Paint.Align.CENTER);


        chispazo = new Paint();
        chispazo.setARGB(150, 140, 156, 255);

        // Columns: canvas width this row is meant for, grid button size, start button size, pause
        // button size, then menu plate width and height.
        losRecursos.add(new losRecursos(240, 37, 45, 18, 144, 57));
        losRecursos.add(new losRecursos(320, 50, 60, 25, 192, 76));
        losRecursos.add(new losRecursos(480, 75, 90, 37, 289, 114));
        losRecursos.add(new losRecursos(540, 84, 101, 42, 325, 128));
        losRecursos.add(new losRecursos(600, 94, 113, 47, 361, 142));
        losRecursos.add(new losRecursos(720, 112, 135, 56, 434, 171));
        losRecursos.add(new losRecursos(768, 120, 145, 60, 462, 182));
        losRecursos.add(new losRecursos(800, 125, 151, 67, 482, 190));
        losRecursos.add(new losRecursos(1080, 168, 202, 84, 650, 256));
        losRecursos.add(new losRecursos(1200, 187, 225, 94, 723, 285));
        losRecursos.add(new losRecursos(1536, 240, 289, 120, 925, 364));
        losRecursos.add(new losRecursos(1600, 250, 301, 125, 964, 380));

        // el mayor ancho que cabe en el canvas
        for (losRecursos r : losRecursos) {
            // A 1080-wide canvas picks the 1080 row, and a 1000-wide one picks the 800 row, the
            // widest that still fits.
            if (r.getAncho() <= anchoCanvas) {
                if (recursos == null || (recursos.getAncho() < r.getAncho())) {
                    recursos = r;
                }
            }
        }

        int r_btnGo, r_btnPausa, r_placa;
        // Selects the drawables drawn for the chosen width. The 1600 row falls into default.
        switch (recursos.getAncho()) {
            case 240: {
                r_btnGo = R.drawable.btngo240;
                r_btnPausa = R.drawable.btnpausa240;
                r_placa = R.drawable.placa240;
                break;
            }
            case 320: {
                r_btnGo = R.drawable.btngo320;
                r_btnPausa = R.drawable.btnpausa320;
                r_placa = R.drawable.placa320;
                break;
            }
            case 480: {
                r_btnGo = R.drawable.btngo480;
                r_btnPausa = R.drawable.btnpausa480;
                r_placa = R.drawable.placa480;
                break;
            }
            case 540: {
                r_btnGo = R.drawable.btngo540;
                r_btnPausa = R.drawable.btnpausa540;
                r_placa = R.drawable.placa540;
                break;
            }
            case 600: {
                r_btnGo = R.drawable.btngo600;
                r_btnPausa = R.drawable.btnpausa600;
                r_placa = R.drawable.placa600;
                break;
            }
            case 720: {
                r_btnGo = R.drawable.btngo720;
                r_btnPausa = R.drawable.btnpausa720;
                r_placa = R.drawable.placa720;
                break;
            }
            case 768: {
                r_btnGo = R.drawable.btngo768;
                r_btnPausa = R.drawable.btnpausa768;
                r_placa = R.drawable.placa768;
                break;
            }
            case 800: {
                r_btnGo = R.drawable.btngo800;
                r_btnPausa = R.drawable.btnpausa800;
                r_placa = R.drawable.placa800;
                break;
            }
            case 1080: {
                r_btnGo = R.drawable.btngo1080;
                r_btnPausa = R.drawable.btnpausa1080;
                r_placa = R.drawable.placa1080;
                break;
            }
            case 1200: {
                r_btnGo = R.drawable.btngo1200;
                r_btnPausa = R.drawable.btnpausa1200;
                r_placa = R.drawable.placa1200;
                break;
            }
            case 1536: {
                r_btnGo = R.drawable.btngo1536;
                r_btnPausa = R.drawable.btnpausa1536;
                r_placa = R.drawable.placa1536;
                break;
            }
            default: {
                r_btnGo = R.drawable.btngo1600;
                r_btnPausa = R.drawable.btnpausa1600;
                r_placa = R.drawable.placa1600;
                break;
            }
        }

        // A translucent black band 7/40 of the height tall, placed at 9/40 of it. On 1080x1920 the
        // band is 336 px tall at y 432, the titles sit at y 576, the numbers at y 672, and the
        // columns centre at x 270 and 810.
        fondoPuntos = Bitmap.createBitmap(anchoCanvas, (altoCanvas / 40) * 7, Bitmap.Config.ARGB_8888);
        Canvas fondoPuntosCanvas = new Canvas(fondoPuntos);
        fondoPuntosCanvas.drawARGB(150, 0, 0, 0);
        yFondoPuntos = (altoCanvas / 40) * 9;
        yTituloRecords = (altoCanvas / 20) * 6;
        yRecord = (altoCanvas / 20) * 7;
        xRecord = anchoCanvas / 4;
        xPuntosInicio = (anchoCanvas / 4) * 3;
        Bitmap temporal = BitmapFactory.decodeResource(getResources(), R.drawable.titulo);
        // The title is stretched to the full width with its aspect ratio kept, and it is placed
        // half its own height below the top.
        float factorTitulo = (float) anchoCanvas / temporal.getWidth();
        titulo = Bitmap.createScaledBitmap(temporal, anchoCanvas, ((int)(temporal.getHeight()*factorTitulo)), false);
        yTitulo = titulo.getHeight() / 2;
        placaMenu = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), r_placa),
                recursos.getAnchoPlacaMenu(), recursos.getAltoPlacaMenu(), false);
        // The plate is centred and sits half its own height below the band. For the 1080 row on
        // 1080x1920: 650x256 at x 215, y 896.
        xPlacaMenu = centroHorizontal - (placaMenu.getWidth() / 2);
        yPlacaMenu = yFondoPuntos + fondoPuntos.getHeight() + (placaMenu.getHeight() / 2);
        btnGo = new Btn(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), r_btnGo),
                recursos.getAnchoBtnGrande(), recursos.getAnchoBtnGrande(), false));
        // The start button is square and centred on the plate. For the 1080 row it is 202 px at x
        // 439, y 923.
        btnGo.setX(centroHorizontal - (btnGo.getWidth() / 2));
        btnGo.setY(yPlacaMenu + ((placaMenu.getHeight() / 2) - (btnGo.getHeight() / 2)));
        temporal = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), r_btnPausa),
                recursos.getAnchoBtnPausa(), recursos.getAnchoBtnPausa(), false);
        // The pause button is centred at the top, margenSuperior pixels down.
        btnPausa = new BtnPausa(temporal, ((anchoCanvas / 2) - (temporal.getWidth() / 2)), margenSuperior);
        anchoBoton = recursos.getAnchoBoton();
        // The grid band starts at one sixth of the height (320 on a 1920-high canvas). The
        // background receives the band's top and its bottom measured from the top of the screen.
        yComienzoBotones = altoCanvas / 3 / 2;
        fondoJuego = new FondoJuego(this, yComienzoBotones, altoCanvas - yComienzoBotones);
        // The win cover is exactly as tall as the grid band, opaque, and slides in at
        // desplazamientoTapaBotones per pass.
        tapaBotones = Bitmap.createBitmap(anchoCanvas, fondoJuego.getyAbajo() - yComienzoBotones, Bitmap.Config.ARGB_8888);
        Canvas canvasTemporal = new Canvas(tapaBotones);
        canvasTemporal.drawARGB(255, 180, 200, 200);
        desplazamientoTapaBotones = anchoCanvas / 40;
        explosion = new ImagenFondo(this, "explosion");
        // A square button one sizeLetra wide, inset a quarter of sizeLetra from the plate's
        // bottom-right corner. For the 1080 row it sits at x 798.
        btnSettings = new Btn(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btnsettings), sizeLetra, sizeLetra, true));
        btnSettings.setX(xPlacaMenu + placaMenu.getWidth() - sizeLetra - sizeLetra / 4);
        btnSettings.setY(yPlacaMenu + placaMenu.getHeight() - sizeLetra - sizeLetra / 4);

            // SoundPool loads asynchronously. The returned IDs are what suena later plays.
            sonidoBoom = sonidos.load(getContext(), R.raw.boom, 0);
            sonidoChispazo = sonidos.load(getContext(), R.raw.chispazo, 0);
            sonidoClick = sonidos.load(getContext(), R.raw.click, 0);
            sonidoCuentaatras = sonidos.load(getContext(), R.raw.cuentaatras, 0);
            sonidoDesactivada = sonidos.load(getContext(), R.raw.desactivada, 0);

        cargado = true;

    }

    /**
     * Locks the canvas only to read its size and centre, then posts it back unchanged. After that
     * it builds the loading background and scales the loading image to the full width with its
     * aspect ratio kept; a 540-wide image on a 1080-wide canvas is doubled in both directions.
     */
    private void cargaLoading() {
        Canvas lienzo = null;
        try {
            lienzo = getHolder().lockCanvas();

            if (lienzo != null) {
                anchoCanvas = lienzo.getWidth();
                altoCanvas = lienzo.getHeight();
                centroVertical = altoCanvas/2;
                centroHorizontal = anchoCanvas/2;
            }
        }
        catch(Exception e)
        {

        }
        finally
        {
            if (lienzo != null)
            {
                getHolder().unlockCanvasAndPost(lienzo);
            }
        }
        bidon = new ImagenFondo(this, "bidon");
        Bitmap temporal = BitmapFactory.decodeResource(getResources(), R.drawable.loading);
        float factor = (float)anchoCanvas/temporal.getWidth();
        loading = Bitmap.createScaledBitmap(temporal, anchoCanvas, ((int)(temporal.getHeight()*factor)), false);
        loadingCargado = true;
    }

    /**
     * Steps the overlay alpha by 20 per frame and then paints the whole canvas with it. Fading in
     * goes 0, 20, … 220, 240 and snaps to 255 once the value reaches 234 or more, taking 13
     * frames. Fading out mirrors this down to 0.
     */
    private void fundido(boolean aparece, Canvas lienzo) {
        if (aparece) {
            if (fundir.getAlpha() < 234) {
                fundir.setAlpha(fundir.getAlpha() + 20);
            } else {
                if (fundir.getAlpha() != 255)
                    fundir.setAlpha(255);
            }
        } else {
            if (fundir.getAlpha() > 20) {
                fundir.setAlpha(fundir.getAlpha() - 20);
            } else {
                if (fundir.getAlpha() != 0)
                    fundir.setAlpha(0);
            }
        }
        lienzo.drawPaint(fundir);
    }

    /**
     * Plays only when effects are enabled in the saved data: full volume on both sides, no loop,
     * normal rate. The boom and countdown sounds use priority 3, above clicks.
     */
    private void suena(int id, int prioridad) {
        if (datos.getDatos().isEfectosActivos()) {
            sonidos.play(id, 1, 1, prioridad, 0, 1);
        }
    }

    /**
     * Builds the 25-button grid for a new game. With coloured buttons enabled, each cell draws a
     * colour from the 25 remaining and removes it, so no colour repeats. Otherwise every button
     * gets the first colour.
     */
    private void creaBotones() {
        ArrayList<ColorBoton> coloresRestantes = new ArrayList<>();
        coloresRestantes.add(new ColorBoton(242, 236, 228));
        coloresRestantes.add(new ColorBoton(255, 128, 0));
        coloresRestantes.add(new ColorBoton(255, 191, 0));
        coloresRestantes.add(new ColorBoton(255, 255, 0));
        coloresRestantes.add(new ColorBoton(191, 255, 0));
        coloresRestantes.add(new ColorBoton(128, 255, 0));
        coloresRestantes.add(new ColorBoton(64, 255, 0));
        coloresRestantes.add(new ColorBoton(255, 153, 204));
        coloresRestantes.add(new ColorBoton(0, 255, 64));
        coloresRestantes.add(new ColorBoton(0, 255, 128));
        coloresRestantes.add(new ColorBoton(0, 255, 191));
        coloresRestantes.add(new ColorBoton(255, 204, 153));
        coloresRestantes.add(new ColorBoton(0, 191, 255));
        coloresRestantes.add(new ColorBoton(0, 128, 255));
        coloresRestantes.add(new ColorBoton(0, 64, 255));
        coloresRestantes.add(new ColorBoton(255, 153, 102));
        coloresRestantes.add(new ColorBoton(64, 0, 255));
        coloresRestantes.add(new ColorBoton(128, 0, 255));
        coloresRestantes.add(new ColorBoton(191, 0, 255));
        coloresRestantes.add(new ColorBoton(255, 0, 255));
        coloresRestantes.add(new ColorBoton(255, 0, 191));
        coloresRestantes.add(new ColorBoton(255, 0, 128));
        coloresRestantes.add(new ColorBoton(255, 51, 153));
        coloresRestantes.add(new ColorBoton(204, 102, 255));
        coloresRestantes.add(new ColorBoton(153, 77, 0));

        // The grid is 5x5 cells, each anchoCanvas/5 wide and (altoCanvas - altoCanvas/3)/5 high,
        // so five rows share two thirds of the height. xComienzo centres a button horizontally in
        // its cell and yComienzo vertically. On 1080x1920 with anchoBoton 168: cells are 216x256,
        // offsets 24 and 44, and the first button is at 24, 364.
        int xComienzo = (anchoCanvas / 5) / 2 - anchoBoton / 2;
        int yComienzo = (altoCanvas - (altoCanvas / 3)) / 5 / 2 - anchoBoton / 2;
        // Removes the previous game's buttons before filling the grid again.
        botones.clear();
        for (int fila = 0; fila < 5; fila++) {
            for (int columna = 0; columna < 5; columna++) {
                if (datos.getDatos().isColoresBotonesInactivos()) {
                    int nuevoColor = rand.nextInt(coloresRestantes.size());
                    botones.add(new Boton(this, anchoBoton, xComienzo + ((anchoCanvas / 5) * columna), (yComienzo + ((altoCanvas - (altoCanvas / 3)) / 5 * fila)) + yComienzoBotones, coloresRestantes.get(nuevoColor)));
                    coloresRestantes.remove(nuevoColor);
                } else
                    botones.add(new Boton(this, anchoBoton, (xComienzo + (((anchoCanvas / 5) * columna))), yComienzo + ((altoCanvas - (altoCanvas / 3)) / 5 * fila) + yComienzoBotones, new ColorBoton(242, 236, 228)));
            }
        }

    }

    /**
     * Switches off only the buttons whose step is not 0.
     */
    private void apagaTodosBotones() {
        for (Boton b : botones)
            if (b.getPasoActual() != 0)
                b.apaga();

    }

    /**
     * Keeps the current position so the next playMusica resumes from it. reproduciendoMusica stays
     * as it was, so the loop does not restart the track by itself.
     */
    public void pausaMusica() {
        if (musica != null) {
            posicionMusica = musica.getCurrentPosition();
            musica.pause();
        } else {
            posicionMusica = 0;
        }
    }

    /**
     * Rewinds and clears reproduciendoMusica, so the next menu or game pass starts a track again.
     */
    private void stopMusica() {
        if (musica != null) {
            musica.pause();
            musica.seekTo(0);
        }
        posicionMusica = 0;
        reproduciendoMusica = false;
    }

    /**
     * Creates a new player only when none exists or the current one is not playing, releasing the
     * stopped one. Scenes 2 and 4 use the game track, any other the menu track. Starts at the
     * position kept by pausaMusica and then clears it. With music off it does nothing, not even
     * set reproduciendoMusica.
     */
    public void playMusica(int escena) {
        if (datos.getDatos().isMusicaActiva()) {
            // The flag is raised even when the existing player is already playing, which stops the
            // loop from calling again.
            reproduciendoMusica = true;
            if (musica == null || !musica.isPlaying()) {
                if (musica != null)
                    musica.release();
                // música de partida al jugar o en pausa
                if (escena == 2 || escena == 4) {
                    musica = LoopMediaPlayer.create(getContext(), R.raw.musicapartida);
                } else {
                    musica = LoopMediaPlayer.create(getContext(), R.raw.musicamenu);
                }
                musica.setVolume(1, 1);
                musica.seekTo(posicionMusica);
                musica.start();
                posicionMusica = 0;
            }
        }
    }

    /**
     * Runs on the UI thread after a menu touch. The dialog cannot be cancelled and closes only
     * through its OK button. Each checkbox writes its setting through datos as soon as it changes.
     */
    private void configuracion() {
        LayoutInflater factory = LayoutInflater.from(getContext());
        final AlertDialog dialogo = new AlertDialog.Builder(getContext()).create();
        final View menuView = factory.inflate(R.layout.dialogo_settings, null);

        dialogo.setView(menuView, 0, 0, 0, 0);
        dialogo.setCancelable(false);
        Button btnSettings = menuView.findViewById(R.id.btnOk);
        final CheckBox checkBoxMusica = menuView.findViewById(R.id.switchMusica);
        final CheckBox checkBoxEfectos = menuView.findViewById(R.id.switchEfectos);
        final CheckBox checkBoxReloj = menuView.findViewById(R.id.switchReloj);
        final CheckBox checkBoxColores = menuView.findViewById(R.id.switchColores);
        checkBoxMusica.setChecked(datos.getDatos().isMusicaActiva());
        checkBoxEfectos.setChecked(datos.getDatos().isEfectosActivos());
        checkBoxReloj.setChecked(datos.getDatos().isRelojCuentaAtras());
        checkBoxColores.setChecked(datos.getDatos().isColoresBotonesInactivos());
        checkBoxMusica.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning music off stops it at once. Turning it on raises ponMusica, so the loop
                // thread starts the track that suits the current scene on its next drawn frame.
                datos.setMusicaActiva(isChecked);
                if (!datos.getDatos().isMusicaActiva()) {
                    stopMusica();
                } else {
                    setPonMusica(true);
                }
            }
        });
        checkBoxEfectos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                datos.setEfectosActivos(isChecked);
            }
        });
        checkBoxReloj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                datos.setRelojCuentaAtras(isChecked);
            }
        });

        checkBoxColores.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                datos.setColoresBotonesInactivos(isChecked);
            }
        });

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });

        dialogo.show();
    }



    /**
     * Maps the score to a lit time and a number of buttons to keep lit.
     */
    private class ControlBotones {

        /**
         * The five lit times in ms, indexed by the speed step 0 to 4 within a row.
         */
        private int[] escalonesMilis = {300, 250, 200, 150, 100};
        int[][] escalones = {{50, 1, 0}, {150, 2, 50}, {300, 3, 150}, {500, 4, 300}, {750, 5, 500},
                {1050, 6, 750}, {1400, 7, 1050}, {1800, 8, 1400}, {2250, 9, 1800}, {2750, 10, 2250}}; //puntos fin, botones activos, puntos comienzo

        /**
         * Picks the row with the greatest start not above puntos. The speed step is the points
         * into that row divided by ten times the row's button count. Each row spans fifty points
         * per button, so the step stays between 0 and 4 while puntos is below 2750, which is the
         * only range controla uses.
         */
        private int[] getEscalon(int puntos) {
            int[] actual = {50, 1, 0};
            for (int[] c : escalones) {
                if (c[2] <= puntos && actual[2] < c[2]) {
                    if (actual[2] != c[2]) {
                        actual = c;
                    }
                }
            }
            int pasoVelocidad = puntos - actual[2];
            // Zero points into a row gives step 0 without dividing.
            if (pasoVelocidad > 0) {
                pasoVelocidad /= (actual[1] * 10);
            }
            // Each change of step counts as a new stage. It restarts the flash, which blanks the
            // grid for 500 ms and shows "Stage N". pasoVelocidadAnterior belongs to the outer view
            // and is not reset per game. The puntos > 9 guard keeps step 0 at the start of a game
            // from counting as a stage.
            if (pasoVelocidadAnterior != pasoVelocidad) {
                pasoVelocidadAnterior = pasoVelocidad;
                if (puntos > 9 && puntos < 2750) {
                    comienzoChispazo = System.currentTimeMillis();
                    suena(sonidoChispazo, 2);
                    stage++;
                }
            }
            // At 10 points the row is {50, 1, 0} and the step is 10/10 = 1, so buttons stay lit
            // 250 ms, one at a time, and the change from step 0 makes this stage 2. At 299 points
            // the step is 149/30 = 4, giving 100 ms.
            return new int[]{escalonesMilis[pasoVelocidad], actual[1]};
        }
    }

    /**
     * One row of the size table in carga: the canvas width it suits and the pixel sizes used at
     * that width.
     */
    private class losRecursos {
        private int ancho, anchoBoton, anchoBtnGrande, anchoBtnPausa, anchoPlacaMenu, altoPlacaMenu;

        public losRecursos(int ancho, int anchoBoton, int anchoBtnGrande, int anchoBtnPausa, int anchoPlacaMenu, int altoPlacaMenu) {
            this.ancho = ancho;
            this.anchoBoton = anchoBoton;
            this.anchoBtnGrande = anchoBtnGrande;
            this.anchoBtnPausa = anchoBtnPausa;
            this.anchoPlacaMenu = anchoPlacaMenu;
            this.altoPlacaMenu = altoPlacaMenu;
        }

        public int getAncho() {
            return ancho;
        }

        public int getAnchoBoton() {
            return anchoBoton;
        }

        public int getAnchoBtnGrande() {
            return anchoBtnGrande;
        }

        public int getAnchoBtnPausa() {
            return anchoBtnPausa;
        }

        public int getAnchoPlacaMenu() {
            return anchoPlacaMenu;
        }

        public int getAltoPlacaMenu() {
            return altoPlacaMenu;
        }
    }

    /**
     * Lets other code request a pause. In scene 2 the next controla pass then goes to the pause
     * screen.
     */
    public void setPausa(boolean valor) {
        pausa = valor;
    }

    public boolean isReproduciendoMusica() {
        return reproduciendoMusica;
    }

    public int getAnchoCanvas() {
        return anchoCanvas;
    }

    public int getAltoCanvas() {
        return altoCanvas;
    }

    /**
     * Adds a point outside the touch path.
     */
    public void sumaPunto(){
        puntos++;
    }

    public void setPonMusica(boolean valor){
        ponMusica = valor;
    }

    public boolean isCargado(){
        return cargado;
    }

    /**
     * While true, the lost scene never returns to the menu, neither by fade nor by timeout.
     */
    public boolean isPubli(){
        return publi;
    }

    public void setPubli(boolean valor){
        publi = valor;
    }

    public boolean isCorrePrincipal(){
        return correPrincipal;
    }

    /**
     * Null until playMusica first creates a player.
     */
    public LoopMediaPlayer getMusica(){
        return musica;
    }

    public GestionDatos getDatos(){
        return datos;
    }

    public int getPartidas(){
        return partidas;
    }

    public Random getRand(){
        return rand;
    }

    /**
     * Holds a size together with either a resource id or a name, depending on the constructor
     * used. The field that is not set keeps its default value, 0 or null.
     */
    private class Recurso {
        private int dimension, ancho, alto, id;
        private String nombre;

        public Recurso(int dimension, int ancho, int alto, int id){
            this.dimension = dimension;
            this.ancho = ancho;
            this.alto = alto;
            this.id = id;
        }

        public Recurso(int dimension, int ancho, int alto, String nombre){
            this.dimension = dimension;
            this.ancho = ancho;
            this.alto = alto;
            this.nombre = nombre;
        }

        public int getDimension() {
            return dimension;
        }

        public int getAncho() {
            return ancho;
        }

        public int getAlto() {
            return alto;
        }

        public int getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }
    }

}
