/*
 * Tests the settings dialog from end to end. It seeds datos.dat with saved options and opens the
 * dialog from the menu. It then checks that each checkbox starts from its saved value, toggles
 * each one, and confirms both the in-memory data and the rewritten file. Finally it checks the
 * effect on a game started with GO: no click sound and plain buttons.
 */
package com.calvono.hitredbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.List;

public class AjustesTest extends JuegoPrueba {

    @Test
    public void losAjustesMuestranYGuardanCadaOpcion() throws Exception {
        // The file is written before arranca so that the game loads these options at start. As the
        // later assertions pair them, the keys m, f, c and i stand for music, effects, clock and
        // colours.
        Context contexto = RuntimeEnvironment.getApplication();
        try (FileOutputStream fout = contexto.openFileOutput("datos.dat", Context.MODE_PRIVATE)) {
            fout.write("{\"m\":true,\"f\":true,\"c\":false,\"i\":true}".getBytes());
        }
        arranca();
        tocaCentro(lee(vista, "btnSettings"));
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        // ids and guardadas are parallel arrays, indexed in the same option order as the file
        // keys.
        int[] ids = {R.id.switchMusica, R.id.switchEfectos, R.id.switchReloj, R.id.switchColores};
        boolean[] guardadas = {true, true, false, true};
        for (int i = 0; i < 4; i++) {
            CheckBox casilla = dialogo.findViewById(ids[i]);
            assertEquals(guardadas[i], casilla.isChecked());
            casilla.performClick();
            // Music is clicked twice, so it ends enabled. The other three end inverted: effects go
            // from true to false, the clock from false to true, and colours from true to false.
            if (i == 0) { // sin música se para al momento y al volver a activarla suena en el siguiente fotograma
                assertFalse(vista.getMusica().isPlaying());
                casilla.performClick();
                espera(() -> vista.getMusica().isPlaying(), "la música otra vez");
            }
        }
        GestionDatos.Datos datos = vista.getDatos().getDatos();
        assertTrue(datos.isMusicaActiva());
        assertFalse(datos.isEfectosActivos());
        assertTrue(datos.isRelojCuentaAtras());
        assertFalse(datos.isColoresBotonesInactivos());
        try (BufferedReader archivo = new BufferedReader(new InputStreamReader(contexto.openFileInput("datos.dat")))) {
            // endsWith checks only the option keys at the end of the saved line, whatever fields
            // come before them.
            assertTrue(archivo.readLine().endsWith("\"m\":true,\"f\":false,\"c\":true,\"i\":false}"));
        }
        dialogo.findViewById(R.id.btnOk).performClick();
        assertFalse(dialogo.isShowing());

        // Sin efectos no suena el clic de GO y sin colores los 25 botones son lisos
        tocaCentro(lee(vista, "btnGo"));
        espera(2);
        assertFalse(shadowOf((SoundPool) lee(vista, "sonidos")).wasResourcePlayed(R.raw.click));
        List<Boton> botones = lee(vista, "botones");
        assertEquals(25, botones.size());
        for (Boton b : botones)
            assertEquals(0xfff2ece4, this.<List<Bitmap>>lee(b, "sinReloj").get(0).getPixel(50, 50));
    }
}
