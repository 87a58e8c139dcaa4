/*
 * Prints a login QR label from a Login2DBarcode: the QR encodes the object's JSON form, and the
 * text shows the team name and the user name. The constructor stores the barcode and calls
 * createLabel(); addComponentsToLabel() then runs the QR, team and user generators in that order.
 * The team line replaces the barcodeText contents and the user line is appended after it, so that
 * order must hold.
 */
package com.mobile.skustack.models.printerlabels.rtc;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.Login2DBarcode;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;

public class Login2DBarcodeQRLabel_RTC extends PrinterLabel_RTC {


    /** reference to the login barcode object */
    private Login2DBarcode login2DBarcode;


    public Login2DBarcodeQRLabel_RTC(Login2DBarcode loginBarcode){
        this.login2DBarcode = loginBarcode;
        // The barcode is stored before createLabel(), because the generators read it.
        createLabel();
    }

    protected void addComponentsToLabel(){
        // check to see if the login barcode is null
        if (login2DBarcode == null){
            Trace.logError("The Product object is null. Tne label was not created, we cannot add the " +
                    "label components b/c @param login2DBarcode  = null. We terminated method addComponentsToLabel() before any logic ran");
            return;
        }
        // The QR generator runs first and sets data, which generateQR() may use.
        generateQRBarcodeComponent();
        generateTeamNameComponent();
        generateUserNameComponent();
    }


    protected void generateQRBarcodeComponent(){
        try {
            // Serialization errors are caught and logged, which leaves data at its prior value;
            // the emptiness check below then decides whether to go on.
            String loginBarcodeData = login2DBarcode.toJSON().toString();
            data = loginBarcodeData;
            ConsoleLogger.infoConsole(getClass(), "loginBarcodeData:" + loginBarcodeData);
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
        // When data is empty, no image is set, but the team and user lines are still generated.
        if (data.isEmpty()){
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateBarcodeComponent(). " +
                    "data.length() == 0", new Object(){});
            return;
        }
        // A ready-made PNG on the barcode object takes priority; a QR is generated from data only
        // when there is none.
        Bitmap qr = login2DBarcode.getQrCodePNG();
        if (qr != null) {
            ConsoleLogger.infoConsole(getClass(), "using qr code png");
        }else{
            ConsoleLogger.infoConsole(getClass(), "using regular qr code");
            qr = generateQR();
        }
        ImageView barcode = (ImageView) view.findViewById(R.id.barcode);
        barcode.setImageBitmap(qr);
    }


    protected void generateTeamNameComponent() {
        String teamName = login2DBarcode.getTeamName();
        // getTeamName() must not return null; an empty name skips the team line.
        if (teamName.isEmpty()) {
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateTeamNameComponent(). " +
                    "teamName.length() == 0", new Object(){});
            return;
        }
        // setTextView replaces barcodeText, so this line starts the block.
        setTextView(R.id.barcodeText, ResourceUtils.getString(R.string.teamName) + teamName);
    }


    protected void generateUserNameComponent() {
        // getUserName() must not return null; an empty name skips the user line on both views.
        String username = login2DBarcode.getUserName();
        if (username.isEmpty()) {
            Trace.logErrorAndErrorConsoleWithMethodName("Failed to generateTeamNameComponent(). " +
                    "teamName.length() == 0", new Object(){});
            return;
        }
        TextView text = (TextView) view.findViewById(R.id.barcodeText);
        String currentValue = text.getText().toString();
        // The user text is appended under the existing barcodeText, and the same text, built from
        // two string resources and the name, goes into text2.
        String newValue = currentValue + "\n" + ResourceUtils.getString(R.string.teamName)
                + ResourceUtils.getString(R.string.user) + username;
        setTextView(R.id.barcodeText, newValue);
        setTextView(R.id.text2, ResourceUtils.getString(R.string.teamName)
                + ResourceUtils.getString(R.string.user) + username);
    }

}
