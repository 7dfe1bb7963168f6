/*
 * Shared base for the game tests. Each test builds MainActivity through Robolectric, pulls the
 * view and the scene holder out by reflection, and records every scene change. It then drives the
 * real game thread by polling conditions while draining the main looper. Touches go to the view as
 * ACTION_DOWN events, and frames are read from the SombraSuperficie bitmap. After each test,
 * paraJuego stops the game thread and restores the default surface height.
 */
package com.calvono.hitredbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/*
    Ayuda común de las pruebas: arranca el juego como el usuario (MainActivity sobre la
    superficie de prueba), espera escenas con el hilo del propio juego y toca la pantalla.
 */

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SombraSuperficie.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class JuegoPrueba {
    protected ActivityController<MainActivity> controlador;
    protected JuegoView vista;
    protected ControlaValor escena;
    /**
     * A thread-safe list, because scene values can be added while the test thread is reading it.
     */
    protected final List<Integer> escenas = new CopyOnWriteArrayList<>();
    protected long inicio;
    /**
     * Written by the default uncaught-exception handler on whichever thread fails, and read by
     * espera on the test thread.
     */
    private volatile Throwable fallo;

    @Before
    public void preparaAnfitrion() {
        // Sin datos de medio MediaPlayer.create devuelve null en Robolectric
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // An exception from any thread, such as the game thread, is stored here so that espera
        // fails at once instead of waiting out its 60-second limit.
        Thread.setDefaultUncaughtExceptionHandler((hilo, e) -> fallo = e);
    }

    @After
    public void paraJuego() {
        if (vista != null) vista.stopJuego();
        // Undoes any height change a test made, such as the taller screen in ArranqueTest.
        SombraSuperficie.alto = 1920;
    }

    protected void arranca() {
        inicio = System.currentTimeMillis();
        // Only create runs here. The fields are read and the listener attached before start and
        // resume, so the listener sees every scene after the loading one.
        controlador = Robolectric.buildActivity(MainActivity.class).create();
        vista = lee(controlador.get(), "juegoView");
        escena = lee(controlador.get(), "escena");
        escena.setListener(escenas::add);
        // visible attaches the view, and the surface shadow then calls surfaceCreated and
        // surfaceChanged.
        controlador.start().postCreate(null).resume().visible();
        espera(0);
        espera(() -> vista.getMusica() != null && vista.getMusica().isPlaying(), "la música del menú");
    }

    // Hasta que el menú acaba de aparecer tras el fundido
    protected void esperaMenuVisible() {
        espera(() -> this.<Paint>lee(vista, "fundir").getAlpha() == 0, "el fundido del menú");
    }

    // El MediaPlayer de la música que suena
    protected MediaPlayer reproductor() {
        return lee(vista.getMusica(), "reproductor");
    }

    // Del menú a una partida con GO
    protected void empieza() {
        arranca();
        tocaCentro(lee(vista, "btnGo"));
        espera(2);
    }

    // Toca los botones encendidos (pasos 1 a 9)
    protected void tocaEncendidos() {
        // Only steps 1 to 9 count as lit. Step 0 is off and step 10 has already been touched.
        List<Boton> botones = lee(vista, "botones");
        for (Boton b : botones)
            if (b.getPasoActual() > 0 && b.getPasoActual() < 10) tocaCentro(b);
    }

    protected int puntos() {
        return lee(vista, "puntos");
    }

    protected void espera(int valor) {
        espera(() -> escena.getValor() == valor, "la escena " + valor);
    }

    protected void espera(BooleanSupplier condicion, String que) {
        // Gives up after 60 s with an assertion naming the thing that never arrived.
        long limite = System.currentTimeMillis() + 60000;
        while (!condicion.getAsBoolean()) {
            assertNull("el hilo del juego se paró", fallo);
            assertTrue("no llega " + que, System.currentTimeMillis() < limite);
            // Runs the pending main-looper tasks so that work posted to the main thread keeps
            // moving. There is a 2 ms pause between polls.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void toca(float x, float y) {
        // Sends only a down event, with no matching up. The down and event times are both 0.
        vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    // Toca el centro de un Btn, BtnPausa o Boton
    protected void tocaCentro(Object boton) {
        // Fields are read through Number, so int and float coordinates both work. The touch point
        // is x + width / 2 and y + height / 2.
        toca(((Number) lee(boton, "x")).floatValue() + ((Number) lee(boton, "width")).floatValue() / 2,
                ((Number) lee(boton, "y")).floatValue() + ((Number) lee(boton, "height")).floatValue() / 2);
    }

    protected Bitmap fotograma() {
        // The copy is made under the surface lock, so it never catches a frame that is half drawn.
        return ((SombraSuperficie) Shadow.extract(vista)).superficie.fotograma();
    }

    protected static void assertColor(int color, Bitmap imagen, int x, int y) {
        // Compares hex strings so that a failure message shows both colours in a readable form.
        assertEquals(Integer.toHexString(color), Integer.toHexString(imagen.getPixel(x, y)));
    }

    @SuppressWarnings("unchecked")
    protected static <T> T lee(Object objeto, String campo) {
        try {
            // getDeclaredField searches only the object's own class and not its superclasses.
            Field f = objeto.getClass().getDeclaredField(campo);
            f.setAccessible(true);
            return (T) f.get(objeto);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
