/*
 * Tests GestionDatos against real files in the app's private storage. It covers default values
 * when nothing is stored, saving through setters and reloading in a fresh instance, the run
 * counter, migration from the older config.hrb file, and keeping in-memory values when datos.dat
 * is not valid JSON.
 */
package com.calvono.hitredbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GestionDatosTest {
    private final Context contexto = RuntimeEnvironment.getApplication();

    // Un GestionDatos como lo crea JuegoView al cargar
    private GestionDatos carga() {
        GestionDatos datos = new GestionDatos(new JuegoView(contexto, new ControlaValor(-1)));
        datos.leeArchivo();
        return datos;
    }

    /**
     * MODE_PRIVATE replaces the whole file, so the given line becomes its entire content.
     */
    private void escribe(String archivo, String linea) throws Exception {
        try (FileOutputStream fout = contexto.openFileOutput(archivo, Context.MODE_PRIVATE)) {
            fout.write(linea.getBytes());
        }
    }

    @Test
    public void sinArchivoEmpiezaEnCeroYLoGuardadoVuelveAlCargar() {
        GestionDatos primera = carga();
        assertEquals(0, primera.getDatos().getRecord());
        // Reading with no file present already creates datos.dat.
        assertTrue(contexto.getFileStreamPath("datos.dat").exists());
        primera.setPuntos(20);
        primera.setMusicaActiva(false);
        primera.setEfectosActivos(false);
        primera.setRelojCuentaAtras(false);
        primera.setColoresBotonesInactivos(false);

        GestionDatos segunda = carga();
        GestionDatos.Datos d = segunda.getDatos();
        assertEquals(20, d.getRecord());
        assertEquals(20, d.getUltimosPuntos());
        assertFalse(d.isMusicaActiva() || d.isEfectosActivos() || d.isRelojCuentaAtras() || d.isColoresBotonesInactivos());
        segunda.setPuntos(5); // una puntuación menor solo cambia LAST SCORE
        // Because 5 is below the record of 20, a fresh load shows last score 5 while the record
        // stays 20.
        assertEquals(5, carga().getDatos().getUltimosPuntos());
        assertEquals(20, carga().getDatos().getRecord());
    }

    @Test
    public void lasEjecucionesSeCuentanHastaCuatroMientrasNoSeVota() throws Exception {
        // This first load only creates the file. Each later load adds one, so the five loads in
        // the loop give 1, 2, 3, 4 and 4.
        carga();
        for (int ejecucion = 1; ejecucion <= 5; ejecucion++)
            assertEquals(Math.min(ejecucion, 4), carga().getDatos().getEjecuciones());
        // With v set to true, the stored count of 2 is read back unchanged instead of being
        // increased.
        escribe("datos.dat", "{\"v\":true,\"e\":2}");
        assertEquals(2, carga().getDatos().getEjecuciones());
    }

    @Test
    public void elConfigHrbAntiguoSeLeeUnaVezSeBorraYSeGuardaEnDatosDat() throws Exception {
        File config = new File(contexto.getFilesDir(), "config.hrb");
        // This older content must load as record 10 with effects on, music off and clock on. The
        // old file is deleted after that first read, and the second load gets the record from
        // datos.dat alone.
        escribe("config.hrb", "36q1q0q1");
        GestionDatos.Datos d = carga().getDatos();
        assertEquals(10, d.getRecord());
        assertTrue(d.isEfectosActivos() && !d.isMusicaActiva() && d.isRelojCuentaAtras());
        assertFalse(config.exists());
        assertEquals(10, carga().getDatos().getRecord());

        contexto.deleteFile("datos.dat");
        // datos.dat is deleted first, so the old file is the only source again. This shorter form
        // must also give record 10.
        escribe("config.hrb", "3610");
        d = carga().getDatos();
        assertEquals(10, d.getRecord());
        assertTrue(d.isEfectosActivos() && !d.isMusicaActiva());

        contexto.deleteFile("datos.dat");
        // Content that cannot be read leaves the record at 0, but the old file is still removed.
        escribe("config.hrb", "9xq");
        assertEquals(0, carga().getDatos().getRecord());
        assertFalse(config.exists());
    }

    @Test
    public void unDatosDatQueNoEsJsonDejaLosValoresEnMemoria() throws Exception {
        GestionDatos datos = carga();
        datos.setPuntos(7);
        // The file is overwritten with text that is not JSON after 7 has been saved. Rereading it
        // must keep 7 in memory instead of going back to defaults.
        escribe("datos.dat", "esto no es json");
        datos.leeArchivo();
        assertEquals(7, datos.getDatos().getRecord());
    }
}
