/*
 * Creates a note tag subtype with the "RMANoteTagSubType_Create" SOAP method, behind a loading
 * dialog that cannot be dismissed. The server answers with a primitive id. That id is set on the
 * NoteTagSubType the caller passed in the "subType" extra. When the call was started from
 * WriteNoteSetTagTypeActivity, the updated subtype is handed to its addSubType.
 */
package com.mobile.skustack.webservice.rma;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WriteNoteSetTagTypeActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.notes.NoteTagSubType;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class RMANoteTagSubType_Create extends WebService {

    public RMANoteTagSubType_Create(Context context, Map<String, Object> properties) {
        this(context, properties, new HashMap<String, Object>());
    }

    public RMANoteTagSubType_Create(Context context, Map<String, Object> properties, Map<String, Object> extras) {
        super(context, "RMANoteTagSubType_Create", properties, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        initLoadingDialog(ResourceUtils.getString(R.string.creating_tag_type));

        // Turns off dismissal by an outside touch and by the back key, so the user waits for the
        // server reply.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object responseAsObject) {

        // The log call is wrapped so that a failing toString is only printed and parsing carries
        // on. This includes the NullPointerException from a null reply, which then fails the
        // instanceof test below, so nothing else happens.
        try {
            ConsoleLogger.infoConsole(getClass(), "result.toString = " + responseAsObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (responseAsObject instanceof SoapPrimitive) {
            SoapPrimitive sp = (SoapPrimitive) responseAsObject;
            long id = SoapUtils.convertPrimitiveToLong(sp);

            try {
                ConsoleLogger.infoConsole(getClass(), "sp.toString = " + sp.toString());
            }catch(Exception e) {e.printStackTrace();}

            try {
                ConsoleLogger.infoConsole(getClass(), "id = " + id);
            }catch(Exception e) {e.printStackTrace();}

            // Precondition: the caller must put a NoteTagSubType under "subType". Otherwise the
            // cast fails, or setId throws on null.
            NoteTagSubType subType = (NoteTagSubType)getExtra("subType");
            subType.setId(id);

            if (getContext() instanceof WriteNoteSetTagTypeActivity) {
                ((WriteNoteSetTagTypeActivity) getContext()).addSubType(0, subType);
            }

        }
    }
}
