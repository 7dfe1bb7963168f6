package com.calvono.hitredbutton;

import android.graphics.Bitmap;
import android.graphics.Canvas;

//La clase BotonOpcion, Al recibir una imagen doble incrustada crea un objeto que dibuja una de las dos imágenes
// en función si el botón está activo o no. La imagen activa está a la izquierda y la inactiva a la derecha.

public class BotonOpcion extends BotonImagen{

    private Bitmap botonCon,botonSin;

    public BotonOpcion (int ancho, int alto, int x, int y, Bitmap imagenTodosBotones){
        // super takes its size from the whole double image. ancho and alto are then overwritten,
        // so the touch area covers only one half.
        super(imagenTodosBotones,x,y);
        this.ancho = ancho;
        this.alto = alto;
        // imagenTodosBotones must be at least 2*ancho wide and alto high, or createBitmap throws.
        this.botonCon = Bitmap.createBitmap(imagenTodosBotones,0,0,ancho,alto);
        this.botonSin = Bitmap.createBitmap(imagenTodosBotones,ancho,0,ancho,alto);
    }

    public void onDraw(Canvas canvas, boolean encendido) {
        if (encendido) {
            canvas.drawBitmap(this.botonCon, x, y, null);
        }else{
            canvas.drawBitmap(this.botonSin, x, y, null);
        }
    }

}
