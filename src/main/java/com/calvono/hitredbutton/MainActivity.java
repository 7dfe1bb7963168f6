package com.calvono.hitredbutton;

import android.app.Activity;
import android.os.Bundle;

/*
    Actividad de arranque: crea la escena en la pantalla de carga (-2) y muestra el JuegoView.
    El hilo del juego sigue a la superficie; aquí solo se pasa el ciclo de vida a la vista.
 */

public class MainActivity extends Activity {
    private ControlaValor escena;
    private JuegoView juegoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        escena = new ControlaValor(-2);
        juegoView = new JuegoView(this, escena);
        setContentView(juegoView);
    }

    // Al salir de la aplicación se pausa la partida y se guarda la posición de la música
    @Override
    protected void onPause() {
        super.onPause();
        juegoView.setPausa(true);
        juegoView.pausaMusica();
    }

    // Al volver la música sigue donde estaba
    @Override
    protected void onResume() {
        super.onResume();
        if (juegoView.isReproduciendoMusica())
            juegoView.playMusica(escena.getValor());
    }
}
