/*
 * Restores app preferences from a settings text file on first launch, or asks Trace to produce
 * that file when it is absent. initSharedPreferencesFromSettings reads the file through
 * getSettingsFileText. It feeds the text to a SAX parser whose content handler is a
 * SettingsFileParser, then logs whether that handler reports it finished. createSettingsFile works
 * under the opposite file-existence test.
 */
package com.mobile.skustack.utils;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.xml.SettingsFileParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SharedPreferencesUtils {

	
	/**
	 * READS THE SETTINGS.TXT FILE AS A STRING, THEN WRAPS IT BACK INTO A READER TO PASS IT INTO THE SAX PARSER,
	 * WHICH SETS THE SHARED PREFERENCES FROM THE VALUES KEPT IN THE SETTINGS.TXT FILE.
	 * 
	 * @param isFirstTimeOpening only parses the settings file when this is {@code TRUE} and the file exists
	 * */
	public static void initSharedPreferencesFromSettings(final boolean isFirstTimeOpening) {
		
		// Both conditions must hold. On later launches, or when no file exists, the method does
		// nothing and preferences are left as they are.
		if (isFirstTimeOpening && Trace.doesSettingsFileExist()) {
			Trace.logInfoWithMethodName("" +
					"isFirstTimeOpening = TRUE and Trace.doesSettingsFileExist() = TRUE. \n" +
					
					" Attempting to parse the settings.txt file and set all SharedPreferences to the values from the file..."
					,  new Object(){});
			
			SettingsFileParser myXmlParser = new SettingsFileParser();
			
			try {
				
				final String startParsingLogMessage = "Attempting to read & parse Settings files";
				ConsoleLogger.infoConsole(AppSettings.class, startParsingLogMessage);
				
				// Create Input Source from the settings file text
			    Class<AppSettings> clazz = AppSettings.class;

			    // The text comes back with its line breaks removed. A missing file yields an empty
			    // string, which the SAX parser rejects, so control reaches the catch below.
			    String settingsFileText = SharedPreferencesUtils.getSettingsFileText();
			    
			    ConsoleLogger.showInPage(clazz, settingsFileText);
			    
			    BufferedReader reader = new BufferedReader(new StringReader(settingsFileText));
			    InputSource is = new InputSource(reader);
			    
				final XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				
				xr.setContentHandler(myXmlParser);
				
				xr.parse(is);
			} catch (Exception e) {
				// Read and parse failures are only printed. Execution still continues to the
				// completion check below, which reports the outcome.
				e.printStackTrace();
			}
			
			
			
			// The handler's flag is read even after an exception, so a parse that stopped partway
			// reports false here.
			final boolean doneParsingSharedPreferences = myXmlParser.isDoneParsingSharedPreferences();
			
			final String parserCheckMessage = "isDoneParsingSharedPreferences: " + doneParsingSharedPreferences;
			
			ConsoleLogger.infoConsole(AppSettings.class, parserCheckMessage);
			
			if (myXmlParser.isDoneParsingSharedPreferences()) {
				Trace.logInfoWithMethodName("" +
						"Successfully parsed settings.txt file and reset all our settings based on those values"
						, new Object(){});
				
			} else {
				Trace.logInfoWithMethodName("" +
						"Failed to parse all of settings.txt file and reset all our settings." +
						" Some may have successfully been copied but something went wrong." +
						" (parser.isDoneParsingSharedPreferences() = FALSE)" +
						""
						, new Object(){});
			}
		}
	}
	
	public static void createSettingsFile(final boolean isFirstTimeOpening) {
		
		// Runs only when the settings file is missing, the reverse of the check in
		// initSharedPreferencesFromSettings. Producing the file is left to Trace.traceSettings.
		if (isFirstTimeOpening && ! Trace.doesSettingsFileExist()) {
			Trace.logInfoWithMethodName("" +
					"isFirstTimeOpening = TRUE and Trace.doesSettingsFileExist() = FALSE. \n" +
					
					" Attempting to create settings.txt file now"
					, new Object(){});
			
			Trace.traceSettings();
		}
	}
	
	private static String getSettingsFileText() {
		
		final StringBuilder builder = new StringBuilder();
		
		try {
			
			final File settingsFile = Trace.getSettingsFile();
			
			// A missing file gives empty text instead of an exception.
			if (! settingsFile.exists()) {
				return "";
			}
			
			final BufferedReader br = new BufferedReader(new FileReader(settingsFile));
			
			String line;

			// readLine drops line terminators and nothing is appended between lines, so the result
			// is one continuous string. An IOException partway returns whatever was read up to
			// that point.
			while ((line = br.readLine()) != null) {
			   builder.append(line);
			}
			
			br.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		final String settingsFileText = builder.toString();
		
		return settingsFileText;
	}

	
}
