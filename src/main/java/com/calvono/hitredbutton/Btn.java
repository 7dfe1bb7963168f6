package com.calvono.hitredbutton;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/*
    Clase Btn, clase que crea objetos generales que pueden ser dibujados en pantalla y usados para comprobar toques en objetos/botones a partir de una imagen.
    Los métodos principales:
        onDraw(): Dibuja el objeto en pantalla.
        hayToque(x,y): El método recibe las coordenadas del toque y devuelve true o false dependiendo de si ha sido el objeto pulsado.
 */

// Btn el caso más sencillo.
public class Btn {
    private Bitmap imagen;
    private int width;
    private int height;

    /**
     * Position starts at 0,0 until setX and setY are called. Floats allow fractional positions.
     */
    private float x;
    private float y;


    /**
     * The touch area is the full bitmap size, fixed here.
     */
    public Btn(Bitmap imagen){
        this.imagen = imagen;
        this.width = imagen.getWidth();
        this.height = imagen.getHeight();
    }

    public void onDraw(Canvas canvas){
        canvas.drawBitmap(this.imagen,this.x,this.y,null);
    }

    public boolean hayToque(float xtoque, float ytoque){

        // Borders are excluded, as in the other button classes.
        if (xtoque> x && xtoque < (x+width)){
            if (ytoque> y && ytoque < (y+height)){
                return true;
            }
        }
        return false;
    }

    public int getWidth(){
        return this.width;
    }

    public int getHeight(){
        return this.height;
    }

    public void setX(float x){
        this.x = x;
    }

    public void setY(float y){
        this.y = y;
    }
}
