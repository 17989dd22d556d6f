package de.almenex.NasheTVBox;

import android.os.Handler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class UpdateCheckThread extends Thread {

	final LoginActivity activity;
	final Handler handler;

	UpdateCheckThread(LoginActivity act, Handler handler) {
		super();
		this.activity = act;
		this.handler = handler;
	}
	

    private static final String[] encodedStrings = new String[] {
        decrypt(stringToChars("")),
        decrypt(stringToChars("")),
        decrypt(stringToChars("")),
        decrypt(stringToChars("")),
    };
    
    private static String decrypt(char[] chars) {
        for (int i = 0, count = chars.length; count > i; i++) {
            chars[i] = (char) (chars[i] ^ "\u0003&s|Q"
                    .charAt(i % 5));
        }

        return new String(chars).intern();
    }

    private static char[] stringToChars(String str) {
        final char[] buf = str.toCharArray();

        if (buf.length < 2) {
            buf[0] ^= "Q".charAt(0);
        }

        return buf;
    }

	
    @Override
    public void run() {
        try {
            String url = String.format(encodedStrings[3], 
                    AppSettings2.decryptString(encodedStrings[0]), 
                    AppSettings2.getVersionCode(activity),
                    AppSettings2.getLanguageFormatted(activity)); 
            
        	Document doc = activity.downloadDocument(url);
        	if (doc != null) {
        		
                Element docEle = doc.getDocumentElement();
                
                String versionString = "";
             NodeList childList = docEle.getElementsByTagName(encodedStrings[1]);
             if (childList.getLength() > 0) {
                 for (int a = 0; a < childList.getLength(); a++) {
                    Node childNode = childList.item(a);
                    if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element child = (Element) childNode;
                        versionString = AppSettings2.getXmlText(encodedStrings[1], child);
                        break;
                    }
                 }
             }

                String notes = "";
                NodeList releaseChildList = docEle.getElementsByTagName(encodedStrings[2]);
                if (releaseChildList.getLength() > 0) {
                    for (int a = 0; a < releaseChildList.getLength(); a++) {
                        Node childNode = releaseChildList.item(a);
                        if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                            Element child = (Element) childNode;
                            notes = AppSettings2.getXmlText(encodedStrings[2], child);
                            break;
                        }
                    }
                }

        		LoginActivity.invokeShowStatus(activity, "", false);
        		
    			if (versionString.equals("")) {
    				activity.runOnUiThread(new LoginRefreshTask(this));
    			} else {
            		handler.post(new UpdatePromptRunnable(activity, versionString, notes));
    			}
           	} else {
           		activity.runOnUiThread(new ConnectionCheckRunnable(this));
           	}
		} catch (Exception e) {
			LoginActivity.invokeShowStatus(activity, "", false);
			activity.runOnUiThread(new ConnectionCheckRunnable(this));
		}
    }
}
