/*
 * Builds the game background from two grids of image tiles, top and bottom, each loaded from
 * drawable resources named prefix_row_column and scaled so eight columns span the canvas width.
 * The top grid is placed so that its four rows end at yIdeal, while the bottom grid starts at
 * yFija. onDraw fills the canvas with flat grey and then draws every tile at its stored offset
 * plus its grid's vertical origin.
 */
package com.calvono.hitredbutton;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;

/*Clase FondoJuego:
    Carga dos imágenes troceadas, una arriba y otra abajo,
    y se encarga de dibujar el fondo del juego
 */

public class FondoJuego {

    private ArrayList<Trocito> trozosArriba = new ArrayList<>();
    private ArrayList<Trocito> trozosAbajo = new ArrayList<>();

    private int yArriba,yAbajo;
    JuegoView vista;

    public FondoJuego(JuegoView vista, int yIdeal, int yFija){
        this.vista = vista;
        this.yAbajo = yFija;

        creaImagen(this.trozosArriba,"fondo_juego_arriba");
        // Four rows of the first tile's height are subtracted, so the top grid ends at yIdeal; for
        // example tile height 100 and yIdeal 900 give yArriba 500. This has to come after
        // creaImagen fills trozosArriba, since get(0) reads from it.
        this.yArriba = yIdeal - this.trozosArriba.get(0).getAltura()*4;

        creaImagen(this.trozosAbajo,"fondo_juego_abajo");

    }
    /**
     * Fills listado with 32 tiles, 4 rows of 8 columns, each holding its pixel offset inside the
     * assembled picture.
     */
    private void creaImagen(ArrayList<Trocito> listado, String prefijo){

        int cy = 0;
        int cx = 0;
        for (int i=0; i<=3; i++){ //4 filas
            for (int j=0; j<=7; j++){ //8 Columnas
                String nombre = prefijo+"_"+i+"_"+j;
                int idImagen =vista.getResources().getIdentifier(nombre,"drawable",vista.getContext().getPackageName());
                Bitmap imagen = BitmapFactory.decodeResource(vista.getResources(),idImagen);
                // The canvas width is divided by 8 as an int before the cast, so 1080 gives 135
                // per tile; the height is scaled by the same ratio to keep each tile's aspect.
                float proporcion = ((float) (vista.getAnchoCanvas()/8)/imagen.getWidth());
                imagen = Bitmap.createScaledBitmap(imagen,vista.getAnchoCanvas()/8, (int) (imagen.getHeight()*proporcion),false);

                // Offsets use the scaled tile's own size, so the grid lines up only while all
                // tiles share width and height; cx and cy advance in step with j and i.
                listado.add(new Trocito(imagen, imagen.getWidth()*cx, imagen.getHeight()*cy));
                if (cx<7){
                    cx++;
                }else{
                    cy++;
                    cx=0;
                }
            }
        }
    }

    // Trozo de imagen con su posición relativa dentro de la imagen completa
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

        public int getAltura(){
            return this.imagen.getHeight();
        }
    }

    public void onDraw(Canvas canvas){

        Iterator<Trocito> itr = this.trozosArriba.iterator();
        // The grey fill erases the previous frame and shows through wherever the two grids leave a
        // gap.
        canvas.drawARGB(255,152,152,152);

        while(itr.hasNext()) {
            Trocito t = itr.next();
            canvas.drawBitmap(t.getImagen(),t.getX(),t.getY()+this.yArriba, null);
        }
        itr =this.trozosAbajo.iterator();
        while(itr.hasNext()) {
            Trocito t = itr.next();
            canvas.drawBitmap(t.getImagen(),t.getX(),t.getY()+this.yAbajo, null);
        }
    }

    public int getyAbajo(){
        return this.yAbajo;
    }

    public int getyArriba(){
        return this.yArriba;
    }

}
