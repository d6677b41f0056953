/*
 * Reads a UTF-8 "key=value" text asset into a map. The InputStream overload keeps every non-empty
 * line not starting with "#", and the Context overload splits each kept line on "=". Both
 * overloads log errors and return null.
 */
package com.rallavia.bubble.pay.mm;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TxtConfigurationUtil {
	public static List<String> readTxtConfiguration(InputStream pInputStream){

		try {
            InputStreamReader read = new InputStreamReader(pInputStream, "utf-8");//考虑到编码格式
            BufferedReader bufferedReader = new BufferedReader(read);
            List<String> lineList = new ArrayList<String>();
            String lineTxt = null;
            while((lineTxt = bufferedReader.readLine()) != null){
                // Blank lines and "#" comments are dropped, but a line of only spaces is kept.
                if(lineTxt.length() > 0 && !lineTxt.startsWith("#") ){
                	lineList.add(lineTxt);
                }
            }   
            read.close();
            return lineList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Map<String, String> readTxtConfiguration(Context pContext, String pFileName){
		try {
			InputStream is = pContext.getAssets().open(pFileName);
			List<String> configurationContentList = readTxtConfiguration(is);
			if(configurationContentList != null && configurationContentList.size()>0){
				Map<String, String> configurationMap = new HashMap<String, String>();
				for (String string : configurationContentList) {
					// The key is the text before the first "=" and the value is only the next
					// piece. "a=b=c" gives a to b, and "key=" gives key to an empty value. A
					// duplicate key keeps its last value.
					String[] lineArray = string.split("=");
					String key = lineArray[0];
					String value = "";
					if(lineArray.length > 1){
						value = lineArray[1];
					}
					configurationMap.put(key, value);
				}
				return configurationMap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on any error, or when the file has no usable lines.
		return null;
	}
}
