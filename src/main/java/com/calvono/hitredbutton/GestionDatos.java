/*
 * Keeps the player's scores and settings in one Datos object and stores it as a single JSON line
 * in the app-private file datos.dat using Gson. leeArchivo has to run before the data is relied
 * on: it loads datos.dat, or imports and deletes a legacy config.hrb, or starts from defaults, and
 * in the last two cases writes datos.dat at once. Each setter on this class changes one field and
 * then rewrites the whole file. getDatos hands out the live object, so changes made directly on it
 * reach the file only at the next guardaArchivo.
 */
package com.calvono.hitredbutton;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class GestionDatos {

    private Datos datos = new Datos();

    private JuegoView vista;

    public GestionDatos(JuegoView vista){

        this.vista = vista;

    }

    /**
     * Each field is written under its one-letter SerializedName key, so the JSON keys, not the
     * Java field names, must stay stable for existing files to keep their values.
     */
    public class Datos{
        @SerializedName("u")
        private int ultimosPuntos;
        @SerializedName("r")
        private int record;
        @SerializedName("v")
        private boolean votado;
        @SerializedName("p")
        private long primeraEjecucion;
        @SerializedName("e")
        private int ejecuciones;
        @SerializedName("m")
        private boolean musicaActiva;
        @SerializedName("f")
        private boolean efectosActivos;
        @SerializedName("c")
        private boolean relojCuentaAtras;
        @SerializedName("i")
        private boolean coloresBotonesInactivos;


        /**
         * Defaults: scores and execution count at zero, not voted, all four switches on, and
         * primeraEjecucion stamped with the time the object is created.
         */
        public Datos(){
            this.ultimosPuntos=0;
            this.record=0;
            this.votado=false;
            this.primeraEjecucion=0;
            this.musicaActiva=this.efectosActivos=this.relojCuentaAtras=this.coloresBotonesInactivos = true;
            this.primeraEjecucion = System.currentTimeMillis();
        }

        public int getUltimosPuntos() {
            return ultimosPuntos;
        }

        public void setUltimosPuntos(int ultimosPuntos) {
            this.ultimosPuntos = ultimosPuntos;
        }

        public int getRecord() {
            return record;
        }

        public void setRecord(int record) {
            this.record = record;
        }

        public boolean isVotado() {
            return votado;
        }

        public void setVotado(boolean votado) {
            this.votado = votado;
        }

        public long getPrimeraEjecucion() {
            return primeraEjecucion;
        }

        public void setPrimeraEjecucion(long primeraEjecucion) {
            this.primeraEjecucion = primeraEjecucion;
        }

        public int getEjecuciones() {
            return ejecuciones;
        }

        public void setEjecuciones(int ejecuciones) {
            this.ejecuciones = ejecuciones;
        }

        public boolean isMusicaActiva() {
            return musicaActiva;
        }

        public void setMusicaActiva(boolean musicaActiva) {
            this.musicaActiva = musicaActiva;
        }

        public boolean isEfectosActivos() {
            return efectosActivos;
        }

        public void setEfectosActivos(boolean efectosActivos) {
            this.efectosActivos = efectosActivos;
        }

        public boolean isRelojCuentaAtras() {
            return relojCuentaAtras;
        }

        public void setRelojCuentaAtras(boolean relojCuentaAtras) {
            this.relojCuentaAtras = relojCuentaAtras;
        }

        public boolean isColoresBotonesInactivos() {
            return coloresBotonesInactivos;
        }

        public void setColoresBotonesInactivos(boolean coloresBotonesInactivos) {
            this.coloresBotonesInactivos = coloresBotonesInactivos;
        }
    }

    /**
     * The record rises only when the new score is strictly higher: with record 12, puntos 15 sets
     * it to 15, while puntos 12 leaves it unchanged. The last score is always overwritten and
     * saved.
     */
    public void setPuntos(int puntos) {
        datos.setUltimosPuntos(puntos);
        if (puntos> datos.getRecord()) datos.setRecord(puntos);

        guardaArchivo();

    }

    public void setVotado(boolean valor){
        datos.setVotado(valor);
        guardaArchivo();
    }

    public void setMusicaActiva(boolean valor){
        datos.setMusicaActiva(valor);
        guardaArchivo();
    }

    public void setEfectosActivos(boolean valor){
        datos.setEfectosActivos(valor);
        guardaArchivo();
    }

    public void setRelojCuentaAtras(boolean valor){
        datos.setRelojCuentaAtras(valor);
        guardaArchivo();
    }

    public void setColoresBotonesInactivos(boolean valor){
        datos.setColoresBotonesInactivos(valor);
        guardaArchivo();
    }


    // Lee los datos de datos.dat. Si no existe, migra los datos del antiguo config.hrb
    // (borrándolo después) o parte de un récord 0, y guarda el resultado en datos.dat.
    public void leeArchivo() {

        // Three branches in priority order: the current file, then the legacy file, then no data
        // at all.
        if(vista.getContext().getFileStreamPath("datos.dat").exists()) {

            try (InputStreamReader fin = new InputStreamReader(vista.getContext().openFileInput("datos.dat")); // Abrimos el archivo
                 BufferedReader bf = new BufferedReader(fin)) { // Leemos el archivo

                String stringJSON = bf.readLine(); // Nos devuelve la cadena JSON.

                if (stringJSON != null) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    // Replaces the whole Datos object with the parsed one; an empty file leaves
                    // the current defaults in place.
                    this.datos = gson.fromJson(stringJSON, Datos.class);
                }
                // Mientras no se haya votado se cuentan las ejecuciones, hasta un máximo de 4.
                if (!this.datos.isVotado()) {
                    // The count stops at 4, and the file is rewritten on load only while the
                    // player has not voted.
                    if (this.datos.getEjecuciones()<4) this.datos.setEjecuciones(this.datos.getEjecuciones()+1);
                    this.guardaArchivo();
                }
            } catch (Exception e) {
                //Si no se puede leer se mantienen los datos actuales
            }

            //Si no existe, buscamos el archivo de configuración antiguo.
        } else if((new File (vista.getContext().getFilesDir(), "config.hrb")).exists()) {

            // Fetched before reading so the same file can be deleted after the try block, whether
            // the read succeeded or not.
            File archivoConfig = vista.getContext().getFileStreamPath("config.hrb");

            //Leemos datos antiguos guardando los variables correspondientes.
            try (InputStreamReader archivo = new InputStreamReader(vista.getContext().openFileInput("config.hrb")); // Abrimos el archivo
                 BufferedReader fin = new BufferedReader(archivo)) {

                // El récord se guardaba codificado como record*3+6
                String stringOpciones = fin.readLine();

                if (stringOpciones != null) {

                    // Legacy format is four fields separated by q: encoded record, then 0 or 1
                    // flags for effects, music and countdown. For example "42q1q0q1" gives record
                    // (42-6)/3 = 12, effects on, music off, countdown on.
                    String[] opciones = stringOpciones.split("q");
                    if (opciones.length == 4) {
                        this.datos.setRecord((Integer.parseInt(opciones[0]) - 6) / 3);
                        this.datos.setEfectosActivos(1 == Integer.parseInt(opciones[1]));
                        this.datos.setMusicaActiva(1 == Integer.parseInt(opciones[2]));
                        this.datos.setRelojCuentaAtras(1 == Integer.parseInt(opciones[3]));

                    } else if (stringOpciones.length() > 2) {
                        // Formato sin separador: récord seguido de un dígito de efectos y otro de música
                        this.datos.setRecord((Integer.parseInt(stringOpciones.substring(0, stringOpciones.length() - 2).trim()) - 6) / 3);
                        // For example "4210" gives record (42-6)/3 = 12 from "42", effects from
                        // the 1 and music from the 0; the countdown flag keeps its default.
                        this.datos.setEfectosActivos(1 == Integer.parseInt(stringOpciones.substring(stringOpciones.length() - 2, stringOpciones.length() - 1)));
                        this.datos.setMusicaActiva(1 == Integer.parseInt(stringOpciones.substring(stringOpciones.length() - 1)));
                    } else {
                        // Two characters or fewer cannot hold a record plus two flags, so only the
                        // record is reset.
                        this.datos.setRecord(0);
                    }
                } else {
                    this.datos.setRecord(0);
                }
            } catch (Exception e) {
                // A parse failure, such as a non-numeric field, resets only the record; flags
                // already set before the failure are kept.
                this.datos.setRecord(0);
            }
            //El archivo antiguo se borra tras leerlo
            archivoConfig.delete();
            //Datos recuperados los guardamos en archivo nuevo.
            this.guardaArchivo();

        } else {
            // With no file of either kind, datos.dat is created at once so the next launch takes
            // the first branch.
            this.datos.setRecord(0); //Sin datos previos el récord empieza en 0
            this.guardaArchivo();
        }
    }


    // Guarda los datos en datos.dat como JSON
    public synchronized void guardaArchivo(){

        // Serializes the whole object and replaces the file's contents in private mode;
        // synchronized so two threads cannot write at the same time. Any failure is swallowed, so
        // callers cannot tell whether the save happened.
        try {
            Gson gson = new GsonBuilder().serializeNulls().create();
            String stringJSON = gson.toJson(this.datos, Datos.class);
            FileOutputStream fout = vista.getContext().openFileOutput("datos.dat", Context.MODE_PRIVATE);
            fout.write(stringJSON.getBytes());
            fout.close();

        }catch (Exception e){
            //Si no se puede guardar se ignora
        }
    }

    /**
     * The live instance is returned, so edits through it change the state that the next save
     * writes.
     */
    public Datos getDatos(){

        return this.datos;
    }
}
