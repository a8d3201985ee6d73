/*
 * Serializable platform record giving an id and a name, plus integer minimum and maximum bounds
 * for speed, volume and intonation.
 */
package ai.cyvato.si_script.bean.tts;

import java.io.Serializable;

public class DuofenTtsChildPlatformBean implements Serializable {


    public int platformId;
    public String platformName;

    public int speedMin;
    public int speedMax;

    public int volumeMin ;
    public int volumeMax ;

    public int intonationMin ;
    public int intonationMax ;



}
