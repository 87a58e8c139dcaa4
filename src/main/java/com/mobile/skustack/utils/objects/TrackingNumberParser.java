/*
 * Sorts a scanned shipping label by carrier and cuts the scan down to the tracking number itself.
 * The constructor and parseTrackingNumber both store the raw scan and then run
 * setLabelTypeAndTruncate. That method first removes a USPS scan prefix, then picks a label type
 * from the leading characters and the length. It then calls the matching truncate method, which
 * rewrites trackingNumber in place. Results are read back with getTrackingNumber and getLabelType.
 */
package com.mobile.skustack.utils.objects;

import com.mobile.skustack.enums.TrackingNumberLabelType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;

public class TrackingNumberParser
{	
	/**
	 * Starts as Unidentified and changes only when a branch in setLabelTypeAndTruncate matches.
	 */
	private TrackingNumberLabelType labelType = TrackingNumberLabelType.Unidentified;
	public static final String FEDEX_2D_CONSTRAINT = "[)>";
	public static final String USPS_SCAN_PREFIX = "8772";
	private String trackingNumber = "";
	
	
	
	
	public TrackingNumberParser(String trackingNumber)
	{
		parseTrackingNumber(trackingNumber);
	}
	
	public void parseTrackingNumber(String trackingNumber)
	{
		this.trackingNumber = trackingNumber;
		setLabelTypeAndTruncate(trackingNumber);
	}
	
	/**
	 * The checks run in a fixed order and the first true one wins, so a 34-character scan starting
	 * with 1Z is UPS, not FedEx Express. Any exception is logged and swallowed. A scan under two
	 * characters fails at the prefix substring before any branch runs, so the label type keeps its
	 * previous value.
	 */
	private void setLabelTypeAndTruncate(String trackingNumber)
    {
		try
		{
			// Must strip the 1st 4 digits of a USPS scan that carries the scan prefix
			trackingNumber = stripUspsScanPrefix(trackingNumber);

			this.trackingNumber = trackingNumber;	           
			String prefix = trackingNumber.substring(0, 2);	           
			boolean isUPSLabel = prefix.equalsIgnoreCase("1z");
			boolean isUSPSLabel = prefix.equalsIgnoreCase("91") || 
					prefix.equalsIgnoreCase("92") || prefix.equalsIgnoreCase("93") || prefix.equalsIgnoreCase("94") ||
					prefix.equalsIgnoreCase("95");
			// A 42 prefix counts as USPS only past 10 characters, so truncateUSPS, which drops the
			// first 8, still leaves text behind.
			boolean isUSPSWithPrefix = prefix.equalsIgnoreCase("42") && trackingNumber.length() > 10;
			// Ground needs both the 96 start and exactly 34 characters; any other 34-character
			// scan falls through to Express below.
			boolean isFedExGround = prefix.startsWith("96") && (trackingNumber.length() == 34);
			boolean isFedExExpress = trackingNumber.length() == 34;
			boolean isFedEx2D = false;
			
			if(trackingNumber.length() >= 3)
			{				
				String constraint = trackingNumber.substring(0, 3);
				isFedEx2D = constraint.equalsIgnoreCase(FEDEX_2D_CONSTRAINT);
			}

			if(isUPSLabel) 
			{
				this.labelType = TrackingNumberLabelType.UPS;
			}
			else if(isUSPSLabel)
			{
				this.labelType = TrackingNumberLabelType.USPS;
			}	           
			else if(isUSPSWithPrefix) 
			{
				this.labelType = TrackingNumberLabelType.USPS;
				truncateUSPS();
			}
			else if(isFedExGround)
			{
				this.labelType = TrackingNumberLabelType.FedEx_Ground;
				truncateFedExGround();
			}
			else if(isFedExExpress)
			{
				this.labelType = TrackingNumberLabelType.FedEx_Express;
				truncateFedExExpress();
			} 
			else if(isFedEx2D) 
			{
				this.labelType = TrackingNumberLabelType.FedEx_2D;
				truncateFedEx2D();
			}
			
			this.trackingNumber = StringUtils.trimAll4(this.trackingNumber);
			TrackingNumberLabelType labelType = this.labelType != null ? this.labelType : TrackingNumberLabelType.Unidentified;	           
			Trace.logInfoAndInfoConsoleWithMethodName("Tracking label scanned: LabelType = " + labelType.name() + ", Tracking# " + this.trackingNumber, new Object(){});
		}
		catch(NullPointerException npe) 
		{
			Trace.printStackTrace(this.getClass(), npe);
		}
		catch(StringIndexOutOfBoundsException sioobe) 
		{
			Trace.printStackTrace(this.getClass(), sioobe);
		}
		catch(Exception e) 
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	/**
     * If the original scan started with 8772, then we will strip that part off the beginning and process it as a USPS tracking number
     */
    private String stripUspsScanPrefix(String rawScan) 
    {
        String trimmed = StringUtils.trimAll(rawScan);
        // When the prefix rule does not apply, the untrimmed raw scan is returned; only the
        // stripped form is trimmed.
        String stripped = rawScan;
        
        // Example: a 26-character scan of 8772 followed by a 22-character number starting 94
        // becomes that 22-character number. If the remainder started with 42 instead, the raw scan
        // is returned unchanged.
        if(trimmed.length() == 26 && trimmed.startsWith(USPS_SCAN_PREFIX)) 
        {
            stripped = trimmed.substring(4);
            
            String constraint = stripped.substring(0, 2);
            boolean validUSPSLabel = constraint.equalsIgnoreCase("91") || 
                    constraint.equalsIgnoreCase("92") || constraint.equalsIgnoreCase("93") || constraint.equalsIgnoreCase("94") ||
                    constraint.equalsIgnoreCase("95");
            stripped = validUSPSLabel ? stripped : rawScan;
        }
        
        return stripped;
    }	
	

	/*
	 * Drops the first 8 characters of the USPS tracking number.
	 */
	private void truncateUSPS()
    { 		
		trackingNumber = StringUtils.trimAll(trackingNumber);
		trackingNumber = trackingNumber.substring(8);
		trackingNumber = StringUtils.trimAll(trackingNumber);
    }
	
	/**
	 * Keeps the last 12 characters in their original order. Reversing the scan and then reading
	 * reversed indices 11 down to 0 maps back to original indices 22 through 33 of a 34-character
	 * scan.
	 */
	private void truncateFedExGround() 
	{
		String uncompressedLabel = new StringBuilder(trackingNumber).reverse().toString();
		StringBuilder shorter = new StringBuilder();		
		
		int startIndex = 11;		
		for(int i = startIndex; i >= 0; i--) 
		{
			shorter.append(uncompressedLabel.charAt(i));
		}
		
		trackingNumber = shorter.toString();
		
		trackingNumber = StringUtils.trimAll(trackingNumber);
	}
	
	/**
	 * Makes the same last-12-character cut as truncateFedExGround; it is reached for 34-character
	 * scans that do not start with 96 or 1Z.
	 */
	private void truncateFedExExpress() 
    {
        String uncompressedLabel = new StringBuilder(trackingNumber).reverse().toString();
        StringBuilder shorter = new StringBuilder();        
        
        int startIndex = 11;        
        for(int i = startIndex; i >= 0; i--) 
        {
            shorter.append(uncompressedLabel.charAt(i));
        }
        
        trackingNumber = shorter.toString();
        
        trackingNumber = StringUtils.trimAll(trackingNumber);
    }	
	
	/**
	 * Takes the text from index 18 up to the first FDEG found at or after index 18. When FDEG is
	 * missing, indexOf returns -1 and substring throws; the caller catches that with the label
	 * type already set to FedEx_2D.
	 */
	private void truncateFedEx2D() 
	{					
		ConsoleLogger.infoConsole(this.getClass(), "trackingNumber = " + trackingNumber);

		final String trimmed = StringUtils.trimAll(trackingNumber);
		ConsoleLogger.infoConsole(this.getClass(), "trimmed = " + trimmed);

		final int startIndex = 18;
		final int endIndex = trackingNumber.indexOf("FDEG", startIndex);


		ConsoleLogger.infoConsole(this.getClass(), "startIndex = " + startIndex);
		ConsoleLogger.infoConsole(this.getClass(), "endIndex = " + endIndex);


		final String newUPC = trimmed.substring(startIndex, endIndex);

		ConsoleLogger.infoConsole(this.getClass(), "newUPC = " + newUPC);

		trackingNumber = StringUtils.trimAll(newUPC);


		ConsoleLogger.infoConsole(this.getClass(), "trackingNumber = " + trackingNumber);
	}
	
	public String getTrackingNumber()
	{
		return this.trackingNumber;
	}
	
	public TrackingNumberLabelType getLabelType()
	{
		return labelType;
	}
}
