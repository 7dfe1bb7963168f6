/*
 * Checks game rules directly. The private getEscalon of controlBotones, called by reflection, maps
 * a score to a step interval in ms and a button count. A single Boton counts down while lit,
 * triggers boom once step 9 runs out, and counts a touch only while it is lit.
 */
package com.calvono.hitredbutton;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Method;

public class ReglasTest extends JuegoPrueba {

    /**
     * The stage field is checked after each call, so it reflects the score just passed in: 19 is
     * still stage 2, while 50 makes it 3.
     */
    private void escalon(int puntos, int milis, int botones, int stage) throws Exception {
        Object control = lee(vista, "controlBotones");
        Method getEscalon = control.getClass().getDeclaredMethod("getEscalon", int.class);
        getEscalon.setAccessible(true);
        assertArrayEquals(new int[]{milis, botones}, (int[]) getEscalon.invoke(control, puntos));
        assertEquals(stage, (int) lee(vista, "stage"));
    }

    @Test
    public void cadaEscalonDaVelocidadYBotonesYCuentaUnStage() throws Exception {
        arranca();
        // For example, 0 points gives 300 ms and 1 button at stage 1, while 2749 gives 100 ms and
        // 10 buttons at stage 5.
        escalon(0, 300, 1, 1);
        escalon(10, 250, 1, 2);
        escalon(19, 250, 1, 2);
        escalon(50, 300, 2, 3);
        escalon(180, 250, 3, 4);
        escalon(2749, 100, 10, 5);
    }

    @Test
    public void elBotonCuentaAtrasHastaExplotarYUnToqueCuentaSoloEncendido() throws Exception {
        arranca();
        Boton boton = new Boton(vista, 100, 0, 0, new ColorBoton(1, 2, 3));
        // A touch on a button that is not lit is not counted.
        assertFalse(boton.hayToque(50, 50));
        boton.enciende(5);
        // Sleeping 10 ms before each controlaPaso lets the step time run out. The step climbs 1 to
        // 9, and boom stays false until the ninth has expired.
        for (int paso = 1; paso <= 9; paso++) {
            assertEquals(paso, boton.getPasoActual());
            assertFalse(lee(vista, "boom"));
            Thread.sleep(10);
            boton.controlaPaso();
        }
        assertEquals(9, boton.getPasoActual());
        assertTrue(lee(vista, "boom")); // agotado el paso 9 explota

        Boton otro = new Boton(vista, 100, 0, 0, new ColorBoton(1, 2, 3));
        otro.enciende(5);
        // A touch while lit moves the button to step 10. After apaga, the next enciende is ignored
        // and the step stays 0; only the following one lights it again at step 1.
        assertTrue(otro.hayToque(50, 50));
        assertEquals(10, otro.getPasoActual());
        otro.apaga();
        otro.enciende(5); // la orden siguiente al toque se ignora
        assertEquals(0, otro.getPasoActual());
        otro.enciende(5);
        assertEquals(1, otro.getPasoActual());
    }
}
