/*
 * Draws a pause image at a fixed position and reports whether a touch lands inside its rectangle,
 * whose size is read once from the image in the constructor.
 */
package com.calvono.hitredbutton;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class BtnPausa {

    private Bitmap imagen;
    private int x,y,width,height;

    public BtnPausa(Bitmap imagenPausa, int x, int y){
        this.imagen = imagenPausa;
        this.width = imagenPausa.getWidth();
        this.height = imagenPausa.getHeight();
        this.x = x;
        this.y = y;

    }

    // Dibuja el signo de pausa
    public void onDraw(Canvas canvas){
        // Source and destination have the same size, so the whole bitmap is drawn unscaled with
        // its corner at x, y; both Rects are allocated again on every draw.
        Rect origen = new Rect(0,0,this.width,this.height);
        Rect destino = new Rect(x,y,x+width,y+height);

        canvas.drawBitmap(this.imagen,origen,destino,null);
    }

    /**
     * Strict comparisons leave the border pixels out of the hit area.
     */
    public boolean hayToque(float xtoque, float ytoque){
        if (xtoque>x && xtoque<x+width){
            if (ytoque>y && ytoque<y+height){
                return true;
            }
        }
        return false;
    }

    public int getHeight(){
        return this.height;
    }
}
