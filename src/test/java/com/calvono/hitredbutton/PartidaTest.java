/*
 * Plays real games through the touch path. The tests cover starting with GO, climbing stages by
 * touching lit buttons, pausing and coming back from an app pause, losing when a button runs out,
 * and winning at 2750 points. Each test checks the scene order, sounds, music and saved scores.
 */
package com.calvono.hitredbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PartidaTest extends JuegoPrueba {

    @Test
    public void goCreaLaRejillaYLosAciertosSubenDeEscalon() {
        empieza();
        // After loading (-1) and the menu (0), GO passes through scene 1 into the game scene, 2.
        assertEquals(Arrays.asList(-1, 0, 1, 2), escenas);
        List<Boton> botones = lee(vista, "botones");
        Set<Integer> colores = new HashSet<>();
        for (Boton b : botones)
            colores.add(this.<List<Bitmap>>lee(b, "sinReloj").get(0).getPixel(50, 50));
        // With no saved settings, all 25 buttons differ in centre colour. In AjustesTest, turning
        // colours off makes them all the same.
        assertEquals(25, colores.size());
        assertTrue(shadowOf((SoundPool) lee(vista, "sonidos")).wasResourcePlayed(R.raw.click));
        espera(() -> vista.getMusica().isPlaying() && shadowOf(reproductor()).getSourceResId() == R.raw.musicapartida,
                "la música de partida");

        // Each poll touches every lit button again until the score reaches 10.
        espera(() -> {
            tocaEncendidos();
            return puntos() >= 10;
        }, "10 aciertos");
        // As ReglasTest shows, 10 points is where stage 2 begins.
        espera(() -> this.<Integer>lee(vista, "stage") == 2, "el escalón 2");
        espera(() -> {
            Bitmap f = fotograma();
            int blancos = 0;
            // Counts pure white pixels in rows 800–999, sampling every other column. More than 200
            // means the stage caption has been drawn.
            for (int y = 800; y < 1000; y++)
                for (int x = 0; x < 1080; x += 2)
                    if (f.getPixel(x, y) == 0xffffffff) blancos++;
            return blancos > 200;
        }, "el rótulo Stage 2");
    }

    @Test
    public void laPausaSigueElChispazoYSalirPausaLaMusica() throws Exception {
        empieza();
        // The pause button leads to scene 4. After 600 ms, a tap low in the centre resumes through
        // scene 6 back to 2. subList(4, 7) skips the first four scenes: -1, 0, 1 and 2.
        tocaCentro(lee(vista, "btnPausa"));
        espera(4);
        Thread.sleep(600);
        toca(540, 1800);
        espera(2);
        assertEquals(Arrays.asList(4, 6, 2), escenas.subList(4, 7));
        // El chispazo cortado sigue tras la pausa
        assertTrue(System.currentTimeMillis() - this.<Long>lee(vista, "comienzoChispazo") < 500);

        espera(() -> vista.getMusica().isPlaying(), "la música de partida");
        // Advances the main looper clock five seconds before the position to keep is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MediaPlayer pausado = reproductor();
        int posicion = pausado.getCurrentPosition();
        // Pausing the activity stops the music. Resuming plays the same track from the saved
        // position on a new player, and the old player is left in state END.
        controlador.pause();
        assertFalse(pausado.isPlaying());
        espera(4);
        controlador.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reproductor().isPlaying());
        assertEquals(R.raw.musicapartida, shadowOf(reproductor()).getSourceResId());
        assertEquals(posicion, reproductor().getCurrentPosition());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(pausado).getState()); // el pausado se libera
    }

    @Test
    public void unBotonSinTocarExplotaYVuelveAlMenuConLaPuntuacion() {
        empieza();
        espera(() -> {
            tocaEncendidos();
            return puntos() >= 3;
        }, "3 aciertos");
        espera(0);
        // Missing a button goes to scene 3, then 7, then back to the menu (0). The countdown and
        // boom sounds must both have played.
        assertEquals(Arrays.asList(3, 7, 0), escenas.subList(4, 7));
        SoundPool sonidos = lee(vista, "sonidos");
        assertTrue(shadowOf(sonidos).wasResourcePlayed(R.raw.cuentaatras));
        assertTrue(shadowOf(sonidos).wasResourcePlayed(R.raw.boom));
        assertEquals(puntos(), vista.getDatos().getDatos().getUltimosPuntos());
        // Starting with no saved record, the final score becomes both the last score and the
        // record.
        assertEquals(puntos(), vista.getDatos().getDatos().getRecord());

        // El menú muestra ya la banda de puntos
        esperaMenuVisible();
        Bitmap menu = fotograma();
        // Once a score exists, the pixel at (20, 1500) differs from the background at (20, 600).
        // ArranqueTest, with no record, sees plain background there.
        assertNotEquals(menu.getPixel(20, 1500), menu.getPixel(20, 600));
    }

    @Test
    public void a2750AciertosSeGanaYSeGuarda() {
        empieza();
        espera(() -> {
            tocaEncendidos();
            return escena.getValor() == 5;
        }, "la partida ganada");
        espera(0);
        // Winning ends with scene 5 followed by the menu.
        assertEquals(Arrays.asList(5, 0), escenas.subList(escenas.size() - 2, escenas.size()));
        assertTrue(puntos() >= 2750);
        assertEquals(puntos(), vista.getDatos().getDatos().getRecord());
    }
}
