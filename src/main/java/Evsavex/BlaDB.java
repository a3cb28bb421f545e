package Evsavex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * The plugin's data store: keys and values kept in the file <name>.db. Each setValue writes the
 * whole store, so what was set survives a restart with its own types.
 */
public class BlaDB {
	
	private File datei;
	
	private HashMap<String, Object> werte = new HashMap<String, Object>();
	
	//Datei lesen, wenn es sie gibt
	
	public BlaDB(String name, String folder) {
		
		datei = new File(folder, name + ".db");
		
		if (datei.exists()) {
			
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(datei))) {
				
				werte = (HashMap<String, Object>) in.readObject();
				
			} catch (IOException | ClassNotFoundException e) {
				
				System.out.println("[JnR] " + datei + ": " + e);
				
			}
			
		}
		
	}
	
	//Wert setzen und alles speichern
	
	public void setValue(String key, Object value) {
		
		werte.put(key, value);
		datei.getParentFile().mkdirs();
		
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(datei))) {
			
			out.writeObject(werte);
			
		} catch (IOException e) {
			
			System.out.println("[JnR] " + datei + ": " + e);
			
		}
		
	}
	
	//Wert lesen, null wenn keiner gesetzt ist
	
	public Object getValue(String key) {
		
		return werte.get(key);
		
	}
	
}
