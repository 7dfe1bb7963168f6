/*
 * Holds a bitmap at a fixed canvas position, draws it there unscaled and tests whether a touch
 * falls inside it; width and height come from the bitmap, but subclasses can overwrite them
 * through the protected fields.
 */
package com.calvono.hitredbutton;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BotonImagen {

    private Bitmap imagen;
    protected int x,y,ancho,alto;

    public BotonImagen(Bitmap imagenBoton, int x, int y){
        this.x = x;
        this.y = y;
        this.imagen = imagenBoton;
        this.ancho = imagenBoton.getWidth();
        this.alto = imagenBoton.getHeight();
    }
    public void onDraw(Canvas canvas){
        canvas.drawBitmap(imagen,x,y,null);
    }

    public int getX(){
        return this.x;
    }
    public int getY(){
        return this.y;
    }
    public int getAncho(){
        return this.ancho;
    }

    /**
     * All four bounds are strict, so a touch exactly on an edge, such as xtoque equal to x, does
     * not count.
     */
    public boolean hayToque(float xtoque, float ytoque){
        if (xtoque> x && xtoque < x+ancho){
            if (ytoque> y && ytoque < y+alto){
                return true;
            }
        }
        return false;
    }
}
