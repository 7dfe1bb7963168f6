/*
 * Loads an 8 by 8 grid of tiles from drawable resources named prefix_row_column, scales them and
 * draws them as one picture shifted by offsets passed on each draw. The scale factor is chosen
 * once from the first tile: on canvases up to 1.78 times taller than wide it fits eight tiles
 * across the width, on taller ones eight tiles down the height. Tile positions come from the
 * scaled tile size and a running row and column counter.
 */
package com.calvono.hitredbutton;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;

public class ImagenFondo {
    private ArrayList<Trocito> trozos = new ArrayList<>();
    private int filaActual,columnaActual;

    public ImagenFondo (JuegoView vista, String prefijo){
        this.filaActual=0;
        this.columnaActual=0;

        int idImagen =vista.getResources().getIdentifier(prefijo+"_0_0","drawable",vista.getContext().getPackageName());
        Bitmap imagen = BitmapFactory.decodeResource(vista.getResources(),idImagen);
        float proporcion ;
        // For example 1080x1920 gives 1.777, taking the width branch, while 1080x2340 gives about
        // 2.17, taking the height branch.
        if ((float)vista.getAltoCanvas()/vista.getAnchoCanvas()<=1.78){
            // The canvas size is divided by 8 as an int before the cast to float, so 1080 gives
            // exactly 135.
            proporcion=(float)(vista.getAnchoCanvas()/8);
            proporcion=proporcion/imagen.getWidth();
        }else{
            proporcion=(float)(vista.getAltoCanvas()/8);
            proporcion=proporcion/imagen.getHeight();
        }

        for (int i=0; i<=7; i++){ //8 filas
            for (int j=0; j<=7; j++){ //8 Columnas
                String nombre = prefijo+"_"+i+"_"+j;
                idImagen =vista.getResources().getIdentifier(nombre,"drawable",vista.getContext().getPackageName());
                imagen = BitmapFactory.decodeResource(vista.getResources(),idImagen);
                // The scaled width is always an eighth of the canvas width; only the height
                // follows proporcion, so in the height branch tiles can change their aspect.
                imagen = Bitmap.createScaledBitmap(imagen,vista.getAnchoCanvas()/8, (int) (imagen.getHeight()*proporcion),false);
                trozos.add(new Trocito(imagen, imagen.getWidth()*this.columnaActual, imagen.getHeight()*this.filaActual));
                if (this.columnaActual<7){
                    this.columnaActual++;
                }else{
                    this.filaActual++;
                    this.columnaActual=0;
                }
            }
        }
    }

    // Dibuja todos los trocitos desplazados por los valores recibidos
    public void onDraw(Canvas canvas, int desplazamientoX, int desplazamientoY){
        // Every tile gets the same offset, so negative values move the whole picture up or to the
        // left.
        Iterator<Trocito> itr = this.trozos.iterator();

        while(itr.hasNext()) {
            Trocito t = itr.next();
            canvas.drawBitmap(t.getImagen(),t.getX()+desplazamientoX,t.getY()+desplazamientoY,null);
        }
    }

    private class Trocito{
        private Bitmap imagen;
        private int x,y;


        public Trocito(Bitmap imagen, int x, int y) {
            this.imagen = imagen;
            this.x = x;
            this.y = y;
        }

        public Bitmap getImagen(){
            return this.imagen;
        }

        public int getX(){
            return this.x;
        }

        public int getY(){
            return this.y;
        }
    }
}
