/*
 * Start-up tests. The first checks that the loading scene leads to the menu, that the menu music
 * loops, and that sampled pixels of the first menu frame have the expected colours. The second
 * checks that the menu background still reaches the bottom of a taller surface.
 */
package com.calvono.hitredbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;

import org.junit.Test;

import java.io.FileOutputStream;
import java.util.Arrays;

public class ArranqueTest extends JuegoPrueba {

    @Test
    public void cargaYLlegaAlMenuConSuMusicaYSusPiezas() throws Exception {
        arranca();
        // The listener is attached after onCreate has set -2, so only the later steps are
        // recorded: -1 for loading, then 0 for the menu.
        assertEquals(Arrays.asList(-1, 0), escenas);
        // At least 3000 ms have passed since arranca, so the loading stage is not skipped.
        assertTrue(System.currentTimeMillis() - inicio >= 3000);
        MediaPlayer musica = reproductor();
        assertEquals(R.raw.musicamenu, shadowOf(musica).getSourceResId());
        assertTrue(musica.isLooping());

        Bitmap menu = fotograma();
        // The frame is saved under target for inspection by eye only; nothing reads it back.
        try (FileOutputStream png = new FileOutputStream("target/menu.png")) {
            menu.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        assertColor(Color.parseColor("#2b3a55"), menu, 20, 600); // sin récord no hay banda de puntos
        assertColor(Color.parseColor("#c62828"), menu, 20, 200); // título
        assertColor(Color.parseColor("#8fa3bf"), menu, 230, 910); // placa
        assertColor(Color.parseColor("#2e9e44"), menu, 445, 930); // GO
        assertColor(Color.parseColor("#37474f"), menu, 800, 1087); // ajustes
        // Counts pixels with red above 150 in the strip x 600–1079, y 1870–1919. More than 100
        // means some text was drawn there.
        int letras = 0; // el crédito abajo a la derecha
        for (int x = 600; x < 1080; x++)
            for (int y = 1870; y < 1920; y++)
                if (Color.red(menu.getPixel(x, y)) > 150) letras++;
        assertTrue(letras > 100);
    }

    @Test
    public void elFondoDelMenuCubreUnaPantallaMasAlta() {
        // 2052 / 1080 = 1.9. paraJuego puts the height back to 1920, and row 2040 lies below that
        // default height.
        SombraSuperficie.alto = 2052; // alto/ancho = 1,9
        arranca();
        esperaMenuVisible();
        assertColor(Color.parseColor("#2b3a55"), fotograma(), 20, 2040);
    }
}
