/*
 * Bundle-backed holder for a video's string properties, filled either through the Bundle
 * constructor or fillObject, both of which store the Bundle and then call autoFillProperties. getP
 * returns a value or an empty string; setP only replaces existing keys.
 */
package cam.om.objects;

import android.os.Bundle;

public class VideoObject {
	/**
	 * Left null by the no-argument constructor until fillObject runs; getP and setP need it set.
	 */
	Bundle abstractProperties;
	
	static String[] propNames = new String[]{
		"idioma_original",
		"hastags",
		"streaming",
		"ciudad",
		"descripcion",
		"nombre",
		"@tipo#nombre",
		"@tipo#nombre_plural",
		"@tipo#slug",
		"@tipo#descripcion",
		"@tipo#orden",
		"@programa#nombre",
		"@programa#slug",
		"@programa#imagen_url",
		"@programa#descripcion",
		"archivo_url",
		"fecha",
		"entrevistado",
		"corresponsal",
		"titulo",
		"tags",
		"entrevistador",
		"pais",
		"slug",
		"geotag",
		"tema",
		"duracion",
		"idioma",
		"personajes",
		"thumbnail_grande",
		"thumbnail_mediano",
		"thumbnail_pequeno",
		"imagen_url",
		"descarga_url",
		"audio_url",
		"nitf_url",
		"navegador_url",
		"subtitulos_url",
		"api_url",
		"metodo_preferido",
		"id_youtube"
	};
	
	public String[] getPropNames(){return propNames;}
	
	
	public void fillObject (Bundle b){
		abstractProperties = b;
		autoFillProperties();
	}
	
	public VideoObject (){
		
	}
	/**
	 * Same effect as the no-argument constructor followed by fillObject(b).
	 */
	public VideoObject (Bundle b){

		abstractProperties = b;
		autoFillProperties();
	}
	
	public void autoFillProperties(){}
	
	public Bundle getBundle(){return abstractProperties;}
	
	public String getP(String propName) {
		return(abstractProperties.containsKey(propName)?abstractProperties.getString(propName):"");
	}
	
	public boolean setP(String propName,String propVal){
		if(abstractProperties.containsKey(propName)){
			abstractProperties.putString(propName, propVal);
			return true;
		}
		return false;
	
	}
}
