package com.calvono.hitredbutton;

/*
    Clase ColorBoton: guarda las componentes rojo, verde y azul (0 a 255)
    del color con el que se dibuja un botón apagado.
 */

public class ColorBoton {
    private int r, g, b;

    public ColorBoton(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }
}
