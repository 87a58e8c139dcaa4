/*
 * Builds a QR login label from a Login2DBarcode. The barcode object is turned into JSON, and that
 * text becomes the QR payload. Two text lines follow with the team name and the user name. All
 * components are added by the constructor. The QR part comes first, and only then is the shared
 * xTextPosition computed, which both text lines use as their x.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.Login2DBarcode;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;

public class Login2DBarcodeLabel_BT extends PrinterQRLabel_BT{

    /**
     * Source for the QR payload and both text lines; when null, the label gets no components at
     * all.
     */
    private Login2DBarcode login2DBarcode;


    public Login2DBarcodeLabel_BT(Login2DBarcode login2DBarcode, boolean useZpl){
        super(useZpl);
        this.login2DBarcode = login2DBarcode;
        addComponentsToLabel();
    }

    /**
     * A null barcode stops here before any generator runs, because every generator dereferences
     * it; otherwise each generator may return null to skip its own piece.
     */
    private void addComponentsToLabel(){

        if(login2DBarcode == null){
            Trace.logError("The Product object is null. Tne label was not created, we cannot add the label components b/c @param login2DBarcode  = null. We terminated method addComponentsToLabel() before any logic ran");
            return;
        }

        final PrinterLabel2DBarcodeComponent_BT qrComponent = generateQRBarcodeComponent();
        if(qrComponent != null) addComponent(qrComponent);

        // Must be set after the QR part and before the text lines, since both lines take their x
        // from it.
        xTextPosition = setXTextPosition();

        final PrinterLabelTextComponent_BT teamNameComponent = generateTeamNameComponent();
        if(teamNameComponent != null) addComponent(teamNameComponent);

        final PrinterLabelTextComponent_BT userNameComponent = generateUserNameComponent();
        if(userNameComponent != null) addComponent(userNameComponent);

    }

    /**
     * Serializes the login barcode to JSON as the payload. If serialization throws, the exception
     * is only logged and data keeps its earlier value, so the empty check then decides whether a
     * component is made. A supplied PNG of the code is passed along when present.
     */
    @Override
    protected PrinterLabel2DBarcodeComponent_BT generateQRBarcodeComponent(){
        try {
            data = login2DBarcode.toJSON().toString();
            ConsoleLogger.infoConsole(getClass(), "loginBarcodeData:" + data);
        }
        catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }

        if(data.isEmpty()){
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateBarcodeComponent(). data.length() == 0", new Object() {});
            return null;
        }

        if(login2DBarcode.getQrCodePNG() != null){
            ConsoleLogger.infoConsole(getClass(), "using qr code png");
            return new PrinterLabel2DBarcodeComponent_BT(data, 0, 0, 0, login2DBarcode.getQrCodePNG());
        }
        else{
            ConsoleLogger.infoConsole(getClass(), "using regular qr code");
            return new PrinterLabel2DBarcodeComponent_BT(data, 0, 0, 0);
        }
    }

    /**
     * Localized team prefix plus the team name at y 35; an empty name returns null and the line is
     * skipped.
     */
    protected PrinterLabelTextComponent_BT generateTeamNameComponent(){

        final String teamName = login2DBarcode.getTeamName();

        if(teamName.isEmpty()) {
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateTeamNameComponent(). teamName.length() == 0", new Object() {});
            return null;
        }

        return new PrinterLabelTextComponent_BT(ResourceUtils.getString(R.string.teamName) + teamName, xTextPosition, 35, false);
    }

    /**
     * Same pattern for the user name, one row lower at y 65.
     */
    protected PrinterLabelTextComponent_BT generateUserNameComponent(){

        final String userName = login2DBarcode.getUserName();

        if(userName.isEmpty()) {
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateTeamNameComponent(). teamName.length() == 0", new Object() {});
            return null;
        }

        return new PrinterLabelTextComponent_BT(ResourceUtils.getString(R.string.user) + userName, xTextPosition, 65, false);
    }

}
