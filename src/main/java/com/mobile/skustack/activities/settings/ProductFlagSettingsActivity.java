/*
 * Settings screen for product problem flag types, with three sections: create a flag type from a
 * description and a type, delete a flag chosen through two linked spinners, and set a color for
 * each type. onCreate binds the views and passes one string array of types to each section's setup
 * method. The delete section's second spinner is rebuilt from ClientFlagTypes whenever a type is
 * chosen in the first one. The color section keeps its current color as the String tag of
 * setColorTypeCircle: setColorTypeCircleColor writes the tag and the tint together, and the
 * getters read the tag back for the picker and the web call. refreshDeleteDescTypeDescSpinner and
 * both setColorTypeCircleColor overloads are public, so code outside this class can rebuild the
 * list or retint the circle.
 */
package com.mobile.skustack.activities.settings;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.helpers.SupportActionBarHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.problem.ClientFlagTypeColors;
import com.mobile.skustack.models.products.problem.ClientFlagTypes;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.models.products.problem.ProductProblemFlag;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductFlagSettingsActivity extends CommonActivity
{
    /**
     * Holds the new flag's description; createNewFlag refuses to send a request while it is empty.
     */
    private EditText descriptionField;
    private Spinner createTypeSpinner;

    private Spinner deleteDescTypeSpinner;
    /**
     * Lists the descriptions of flags in ClientFlagTypes whose type matches the selection in
     * deleteDescTypeSpinner.
     */
    private Spinner deleteDescTypeDescSpinner;
    private Button deleteDescTypeButton;
    private Button createNewFlagTypeButton;

    private Spinner setColorTypeSpinner;
    private Button setColorTypeButton;
    /**
     * Its tag holds the current color as a hex String, and that tag is the value
     * setProblemTypeColor sends; tapping it opens the color picker.
     */
    private ImageView setColorTypeCircle;

    public ProductFlagSettingsActivity(){};

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_product_flags);
        SupportActionBarHelper.init(ProductFlagSettingsActivity.this);
        descriptionField = findViewById(R.id.descriptionField);
        createTypeSpinner = findViewById(R.id.createTypeSpinner);
        createNewFlagTypeButton = findViewById(R.id.createNewFlagTypeButton);
        setColorTypeSpinner = findViewById(R.id.setColorTypeSpinner);
        setColorTypeButton = findViewById(R.id.setColorTypeButton);
        setColorTypeCircle = findViewById(R.id.setColorTypeCircle);
        deleteDescTypeSpinner = findViewById(R.id.deleteDescTypeSpinner);
        deleteDescTypeDescSpinner = findViewById(R.id.deleteDescTypeDescSpinner);
        deleteDescTypeButton = findViewById(R.id.deleteDescTypeButton);
        // The same array feeds all three spinners, and the color section turns a spinner position
        // into a type ID with fromValue(int), so the array order is what maps a position to a
        // type.
        final String[] items = getResources().getStringArray(R.array.productProblemType);
        this.setupCreateSection(items);
        this.setupDeleteSection(items);
        this.setupColorSection(items);
    }

    private void setupCreateSection(final String[] TYPE_ITEMS)
    {
        ViewUtils.setSpinner(ProductFlagSettingsActivity.this, createTypeSpinner, TYPE_ITEMS);
        createNewFlagTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                createNewFlag();
            }
        });
    }

    private void setupDeleteSection(final String[] TYPE_ITEMS)
    {
        ViewUtils.setSpinner(ProductFlagSettingsActivity.this, deleteDescTypeSpinner, TYPE_ITEMS);
        deleteDescTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The shown type text is passed on, and the String overload turns it into a type
                // ID.
                String selectedItem = (String) deleteDescTypeSpinner.getItemAtPosition(position);
                setDeleteDescTypeDescSpinner(selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
        // Fills the description spinner for the first type right away, so the list is populated
        // before the user picks a type.
        setDeleteDescTypeDescSpinner(TYPE_ITEMS[0]);
        deleteDescTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFlag();
            }
        });
    }

    private void setupColorSection(final String[] TYPE_ITEMS)
    {
        ViewUtils.setSpinner(ProductFlagSettingsActivity.this, setColorTypeSpinner, TYPE_ITEMS);
        setColorTypeCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker();
            }
        });
        setColorTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setProblemTypeColor();
            }
        });
        setColorTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 becomes fromValue(0) and so on, which holds only while the array
                // order matches the type IDs' int values.
                final ProductProblem.ProductProblemTypeID TYPE_ID = ProductProblem.ProductProblemTypeID.fromValue(position);
                final ProductProblemFlag.ProductProblemFlagColor FLAG_COLOR = ClientFlagTypeColors.getInstance().get(TYPE_ID);
                // When no color is saved for the chosen type, the circle keeps whatever color it
                // showed before.
                if(FLAG_COLOR != null)
                {
                    setColorTypeCircleColor(FLAG_COLOR.getColor());
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        //Sets the initial color to the saved Picking flag color, or the default color if none is saved.
        final ProductProblemFlag.ProductProblemFlagColor FLAG_COLOR = ClientFlagTypeColors.getInstance().get(ProductProblem.ProductProblemTypeID.Picking);
        setColorTypeCircleColor(FLAG_COLOR != null ? FLAG_COLOR.getColor() : ClientFlagTypeColors.DEFAULT_FLAG_COLOR_HEX);
    }

    private void showColorPicker()
    {
        // The default applies only if reading the tag throws; setupColorSection tags the circle
        // during onCreate, so the tag is normally set by this point.
        final String START_COLOR = this.getColorTypeCircleColor(ClientFlagTypeColors.DEFAULT_FLAG_COLOR_HEX);
        final Map<String, Object> DATA_PASS_THROUGH = new HashMap<>();
        DATA_PASS_THROUGH.put("startColor", START_COLOR);
        // The picker gets its initial color under the key "startColor".
        DialogManager.getInstance().show(this, DialogManager.DIALOG_COLOR_PICKER, DATA_PASS_THROUGH);
    }

    /**
     * Any failure converting the text to a type ID is logged, and the description spinner keeps
     * its previous items.
     */
    private void setDeleteDescTypeDescSpinner(final String FLAG_TYPE_DESC)
    {
        try
        {
            final ProductProblem.ProductProblemTypeID TYPE_ID = ProductProblem.ProductProblemTypeID.fromValue(FLAG_TYPE_DESC);
            setDeleteDescTypeDescSpinner(TYPE_ID);
        }
        catch (Exception x)
        {
            Trace.printStackTrace(this.getClass(), x);
        }
    }

    /**
     * Scans every flag in ClientFlagTypes and keeps, in encounter order, the descriptions whose
     * type equals FLAG_TYPE_ID. For example, three flags of which two have this type give a
     * two-item spinner. When nothing matches, an empty array is passed to setSpinner.
     */
    private void setDeleteDescTypeDescSpinner(final ProductProblem.ProductProblemTypeID FLAG_TYPE_ID)
    {
        try
        {
            List<String> values = new ArrayList<>();
            for(ProductProblemFlag productProblemFlag : ClientFlagTypes.getInstance())
            {
                if(productProblemFlag.getProductProblemType() == FLAG_TYPE_ID)
                {
                    String desc = productProblemFlag.getProblemDescription();
                    values.add(desc);
                }
            }
            final int LENGTH = values.size();
            final String[] ITEMS = new String[LENGTH];
            for(int i = 0; i < LENGTH; i++)
            {
                String val = values.get(i);
                ITEMS[i] = val;
            }
            ViewUtils.setSpinner(ProductFlagSettingsActivity.this, deleteDescTypeDescSpinner, ITEMS);
        }
        catch (NullPointerException e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
        catch (ClassCastException e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
        catch (Exception x)
        {
            Trace.printStackTrace(this.getClass(), x);
        }
    }

    public void deleteFlag()
    {
        // Matching goes by description alone, across all types, so each flag whose description
        // equals the selected one gets its own delete call.
        int position = deleteDescTypeDescSpinner.getSelectedItemPosition();
        String description = (String) deleteDescTypeDescSpinner.getItemAtPosition(position);
        for(ProductProblemFlag productProblemFlag : ClientFlagTypes.getInstance())
        {
            String desc = productProblemFlag.getProblemDescription();
            if(desc.equals(description))
            {
                WebServiceCaller.productProblemFlagTypeDelete(ProductFlagSettingsActivity.this, productProblemFlag);
            }
        }
    }

    /**
     * Rebuilds the description list only when the deleted flag's type is the type currently shown,
     * because only then does the visible list contain that flag.
     */
    public void refreshDeleteDescTypeDescSpinner(ProductProblemFlag deleteFlag)
    {
        int position = deleteDescTypeSpinner.getSelectedItemPosition();
        String type = (String) deleteDescTypeSpinner.getItemAtPosition(position);
        ProductProblem.ProductProblemTypeID deleteFlagType = ProductProblem.ProductProblemTypeID.fromValue(type);
        if(deleteFlagType == deleteFlag.getProductProblemType())
        {
            setDeleteDescTypeDescSpinner(type);
        }
    }

    private void createNewFlag()
    {
        //Create field cannot be blank
        if(descriptionField.length() == 0)
        {
            ToastMaker.error(ProductFlagSettingsActivity.this, this.getString(R.string.Forgot_Description_Error));
        }
        else //Create field has a string
        {
            try
            {
                // The request sends the description text and the selected type's display text, not
                // a numeric ID, under keys taken from string resources.
                final HashMap<String, Object> PARAMS = new HashMapBuilder<String, Object>()
                    .add(getString(R.string.ProblemDescription), StringUtils.getStringFromEditText(descriptionField))
                    .add(getString(R.string.ProblemType), createTypeSpinner.getSelectedItem().toString())
                    .build();
                // The EditText itself travels with the call in a map kept separate from the
                // request parameters.
                final Map<String, Object> DATA = new HashMap<>();
                DATA.put(getString(R.string.descriptionField), descriptionField);
                // Closes the keyboard before the request starts.
                EditTextUtils.closeKeyboardForField(ProductFlagSettingsActivity.this, descriptionField);
                WebServiceCaller.productProblemFlagTypeCreate(ProductFlagSettingsActivity.this, PARAMS, DATA);
            }
            catch (Exception x)
            {
                // A spinner with no selection makes getSelectedItem() return null, and the
                // resulting exception ends up here with no request sent.
                Trace.printStackTrace(this.getClass(), x);
            }
        }
    }

    /**
     * Calls a webservice method to set the color of a Product Problem/Flag Type.
     */
    private void setProblemTypeColor()
    {
        // Only a logged-in user may change colors; otherwise the user gets a toast and the attempt
        // is logged.
        if(CurrentUser.getInstance().isLoggedIn())
        {
            try
            {
                // The empty default marks a failed read. A null tag comes back as null instead,
                // and COLOR.length() then throws into the catch below.
                final String COLOR = this.getColorTypeCircleColor();
                if(COLOR.length() == 0)
                {
                    ToastMaker.genericErrorCheckLogFiles(ProductFlagSettingsActivity.this);
                    Trace.logErrorWithMethodName(ProductFlagSettingsActivity.this, "Did not call WebService to set the flag color (ProductProblemFlagTypeColor_SetColor). We weren't able to get the color tagged to the circle ImageView (setColorTypeCircle). The tag of the ImageView is the current color of it, and in this case, the method getColorTypeCircleColor() returned ''. The color should be set as tag like so: setColorTypeCircle.setTag(color). Either the tag was never set/changed or ProductFlagSettingsActivity.getColorTypeCircleColor() threw Exception, resulting to an empty String. We terminated ProductFlagSettingsActivity.setProblemTypeColor() at this point.", new Object(){});
                }
                else
                {
                    // The type ID comes from the spinner position through the same fromValue(int)
                    // mapping that the selection listener uses.
                    WebServiceCaller.setProductProblemFlagColor(ProductFlagSettingsActivity.this, COLOR, ProductProblem.ProductProblemTypeID.fromValue(setColorTypeSpinner.getSelectedItemPosition()));
                }
            }
            catch (Exception x)
            {
                Trace.printStackTrace(this.getClass(), x);
            }
        }
        else
        {
            ToastMaker.mustBeLoggedInToPerformAction(ProductFlagSettingsActivity.this);
            Trace.logErrorWithMethodName(ProductFlagSettingsActivity.this, "Could not set flag color because the user is not logged in!", new Object(){});
        }
    }

    /**
     * Returns the Tag of "setColorTypeCircle"
     */
    private String getColorTypeCircleColor()
    {
        // The empty-string default is what lets setProblemTypeColor detect a tag that could not be
        // read.
        return this.getColorTypeCircleColor("");
    }

    /**
     * Returns the Tag of "setColorTypeCircle", or the given default if reading it fails
     */
    private String getColorTypeCircleColor(final String defaultColor)
    {
        // The default is returned only when the cast below throws, for example when the tag is not
        // a String.
        String color = defaultColor;
        try
        {
            color = (String)setColorTypeCircle.getTag();
        }
        catch (Exception x)
        {
            Trace.printStackTrace(this.getClass(), x);
        }
        return color;
    }

    public void setColorTypeCircleColor(String color)
    {
        // The tag is written together with the tint so that the value sent to the server matches
        // the color on screen.
        setColorTypeCircle.setTag(color);
        ViewUtils.setImageViewColorTint(setColorTypeCircle, color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setColorTypeCircleColor(int color)
    {
        // Converts the int color to a hex String with ColorsUtils, then stores and tints through
        // the String overload.
        final String COLOR_HEX = ColorsUtils.colorToHexString(color);
        ConsoleLogger.infoConsole(this.getClass(), "color = " + color);
        ConsoleLogger.infoConsole(this.getClass(), "colorHex = " + COLOR_HEX);
        this.setColorTypeCircleColor(COLOR_HEX);
    }

    public ImageView getSetColorTypeCircle()
    {
        return this.setColorTypeCircle;
    }
}
